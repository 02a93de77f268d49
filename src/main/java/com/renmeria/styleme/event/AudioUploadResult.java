/*
 * API result extended with the uploaded audio model as a public field.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.UploadAudioModel;

public class AudioUploadResult extends ApiResult {
    public UploadAudioModel audio;
}
