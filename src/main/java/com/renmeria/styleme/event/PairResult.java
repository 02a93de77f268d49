/*
 * API result adding one key and value string pair.
 */
package com.renmeria.styleme.event;

public class PairResult extends ApiResult {
    public String key;
    public String value;

}
