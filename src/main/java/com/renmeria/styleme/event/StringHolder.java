/*
 * Wraps one string; the constructor overwrites the empty default, even with null.
 */
package com.renmeria.styleme.event;

public class StringHolder extends BaseViewData{
    public String value = "";

    public StringHolder(String value) {
        this.value = value;
    }
}
