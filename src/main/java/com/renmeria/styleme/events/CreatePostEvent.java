package com.renmeria.styleme.events;

import com.renmeria.styleme.models.PostModel;

/**
 * FlagEvent result that also carries a PostModel in a public field.
 */
public class CreatePostEvent extends FlagEvent {

    public PostModel model;

}
