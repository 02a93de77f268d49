package com.renmeria.styleme.events;

import com.renmeria.styleme.models.TagModel;

/**
 * FlagEvent result that also carries a TagModel in a public field.
 */
public class CreateTagEvent extends FlagEvent {

    public TagModel model;

}
