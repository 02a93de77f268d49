package com.renmeria.styleme.events;

/**
 * Empty abstract supertype of the event classes, extended directly or through FlagEvent.
 */
public abstract class BaseEvent {

}
