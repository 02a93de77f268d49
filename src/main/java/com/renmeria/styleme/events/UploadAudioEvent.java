package com.renmeria.styleme.events;

import com.renmeria.styleme.models.UploadAudioModel;

/**
 * FlagEvent result that also carries an UploadAudioModel in a public field.
 */
public class UploadAudioEvent extends FlagEvent {

    public UploadAudioModel model;

}
