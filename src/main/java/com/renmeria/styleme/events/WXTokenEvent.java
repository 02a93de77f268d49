package com.renmeria.styleme.events;

import com.renmeria.styleme.models.WXTokenModel;

/**
 * FlagEvent result that also carries a WXTokenModel in a public field.
 */
public class WXTokenEvent extends FlagEvent {

    public WXTokenModel model;

}
