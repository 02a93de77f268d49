/*
 * Declares no fields and extends nothing, so it carries no data.
 */
package com.renmeria.styleme.net.gson;

public class ObjectGson {
}
