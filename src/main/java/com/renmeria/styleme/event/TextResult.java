/*
 * API result adding one text string.
 */
package com.renmeria.styleme.event;

public class TextResult extends ApiResult {
    public String text;
}
