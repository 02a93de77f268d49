/*
 * Carries the outcome of an API call. success starts true, and the mark methods flip it,
 * optionally setting message.
 */
package com.renmeria.styleme.event;

public class ApiResult extends BaseViewData {
    public boolean success;
    public String message;
    public String tip;
    public String detail;

    public ApiResult() {
        super();
        success = true;
    }

    public void markFailed() {
        success = false;
        message = "网络错误!";
    }

    public void markFailedWith(String message) {
        success = false;
        this.message = message;
    }


    /**
     * Leaves message as it was, so text from an earlier failure stays.
     */
    public void markSucceeded() {
        success = true;
    }

}
