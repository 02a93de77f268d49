/*
 * Generic response wrapper whose result type the caller chooses through T.
 */
package com.renmeria.styleme.net.gson;

public class CommonJsonResult<T> extends BaseJson {
    public T result;
}
