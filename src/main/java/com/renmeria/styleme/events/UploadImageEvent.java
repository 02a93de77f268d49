package com.renmeria.styleme.events;

import com.renmeria.styleme.models.SaveModel;

/**
 * FlagEvent carrying a SaveModel and a fromTag string as public fields.
 */
public class UploadImageEvent extends FlagEvent {

    public SaveModel model;
    public String fromTag;

}
