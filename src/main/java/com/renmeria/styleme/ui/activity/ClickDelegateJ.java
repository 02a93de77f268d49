/*
 * Forwards every click to the captured CameraDecorActivity's onButtonClicked, passing the clicked
 * view unchanged.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

final class ClickDelegateJ implements View.OnClickListener {
    private final CameraDecorActivity activity;

    private ClickDelegateJ(CameraDecorActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a fresh listener per call; its activity reference is fixed for its lifetime.
     */
    public static View.OnClickListener create(CameraDecorActivity activity) {
        return new ClickDelegateJ(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onButtonClicked(view);
    }
}
