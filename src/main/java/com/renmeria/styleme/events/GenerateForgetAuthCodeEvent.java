package com.renmeria.styleme.events;

/**
 * Event holding one result code passed at construction; it does not extend FlagEvent.
 */
public class GenerateForgetAuthCodeEvent extends BaseEvent {

    public String resultCode;

    public GenerateForgetAuthCodeEvent(String resultCode) {
        this.resultCode = resultCode;
    }
}
