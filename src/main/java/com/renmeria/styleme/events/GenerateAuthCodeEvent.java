package com.renmeria.styleme.events;

/**
 * FlagEvent adding a resultCode; its type field hides the inherited one.
 */
public class GenerateAuthCodeEvent extends FlagEvent {

    public String type;
    public String resultCode;
}
