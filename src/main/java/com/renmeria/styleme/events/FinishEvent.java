package com.renmeria.styleme.events;

public class FinishEvent extends BaseEvent {
    /**
     * The empty default is always overwritten by the constructor argument, even when that argument
     * is null.
     */
    public String tag = "";

    public FinishEvent(String tag) {
        this.tag = tag;
    }

}
