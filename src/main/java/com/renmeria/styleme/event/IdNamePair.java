/*
 * Pairs an int code with a message, both public and set by the constructor.
 */
package com.renmeria.styleme.event;

public class IdNamePair extends BaseViewData {
    public int code;
    public String message;


    public IdNamePair(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
