package com.renmeria.styleme.events;

import com.renmeria.styleme.models.LoginModel;

/**
 * FlagEvent result that also carries a LoginModel in a public field.
 */
public class RegisterEvent extends FlagEvent {

    public LoginModel model;

}
