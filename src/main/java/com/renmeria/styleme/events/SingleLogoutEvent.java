package com.renmeria.styleme.events;

/**
 * Event carrying one result string supplied at construction in a public field.
 */
public class SingleLogoutEvent extends BaseEvent {

    public String result;

    public SingleLogoutEvent(String result) {
        this.result = result;
    }

}
