package com.renmeria.styleme.events;

/**
 * Empty event subclass with no fields; only its type distinguishes it.
 */
public class LogoutEvent extends BaseEvent {
}
