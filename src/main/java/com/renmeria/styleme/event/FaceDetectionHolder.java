/*
 * Wraps one face detection model so it can travel as view data; the constructor stores the
 * reference as given.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.FaceDetectionModel;

public class FaceDetectionHolder extends BaseViewData{
    public FaceDetectionModel face;

    public FaceDetectionHolder(FaceDetectionModel faceDetectionAPIModel) {
        this.face = faceDetectionAPIModel;
    }
}
