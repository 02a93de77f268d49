package com.renmeria.styleme.events;

/**
 * FlagEvent whose own type field hides the inherited FlagEvent.type.
 */
public class CheckAuthCodeEvent extends FlagEvent {

    public String type;
}
