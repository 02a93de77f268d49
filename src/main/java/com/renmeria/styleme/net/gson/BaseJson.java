/*
 * Common msg and code fields, inherited by this package's response wrappers.
 */
package com.renmeria.styleme.net.gson;

public class BaseJson {
    public String msg;
    public String code;
}
