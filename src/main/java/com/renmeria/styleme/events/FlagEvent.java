package com.renmeria.styleme.events;

/**
 * Base result event with a success flag that starts as true, a message, a type string and an
 * untyped payload object.
 */
public class FlagEvent extends BaseEvent {
    public Object object;

    public String type;

    public boolean isSuccess = true;

    public String msg;

    public void setNetworkFailure() {
        isSuccess = false;
        // The fixed failure text is a Chinese network-error message.
        msg = "网络错误!";
    }

    public void setNetworkFailure(String msg) {
        isSuccess = false;
        this.msg = msg;
    }

    /**
     * Resets only the flag; msg keeps any failure text set earlier.
     */
    public void setSuccess() {
        isSuccess = true;
    }

}
