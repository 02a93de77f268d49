/*
 * Response holder extending BaseJson whose result field holds the parsed UploadAudioModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.UploadAudioModel;

public class UploadAudioGson extends BaseJson {
    public UploadAudioModel result;
}
