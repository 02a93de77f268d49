/*
 * Response wrapper whose string result starts as "0" before parsing.
 */
package com.renmeria.styleme.net.gson;

public class ProductGson extends BaseJson {
    public String result = "0";
}
