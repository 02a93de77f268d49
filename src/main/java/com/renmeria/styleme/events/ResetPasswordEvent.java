package com.renmeria.styleme.events;

/**
 * FlagEvent subclass with no added fields; its status lives in the inherited isSuccess and msg.
 */
public class ResetPasswordEvent extends FlagEvent {

}
