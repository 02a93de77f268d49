package com.renmeria.styleme.events;

import com.renmeria.styleme.models.FaceDetectionModel;

public class FaceDetectionEvent extends BaseEvent {

    public FaceDetectionModel faceDetectionModel;

    /**
     * Event wrapping one FaceDetectionModel, set by the constructor and exposed as a public
     * mutable field.
     */
    public FaceDetectionEvent(FaceDetectionModel faceDetectionModel) {
        this.faceDetectionModel = faceDetectionModel;
    }

}
