package com.renmeria.styleme.events;

import com.renmeria.styleme.models.RefreshDiscoverModel;

/**
 * Event holding one RefreshDiscoverModel behind a getter and setter; the model is null until
 * setModel is called.
 */
public class RefreshDiscoverEvent extends BaseEvent {

    private RefreshDiscoverModel model;

    public RefreshDiscoverModel getModel() {
        return model;
    }

    public void setModel(RefreshDiscoverModel model) {
        this.model = model;
    }
}
