/*
 * Click listener that passes each click and its view to CameraDecorActivity.access$4300 for the
 * activity captured at creation.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

final class ClickDelegateAccess4300 implements View.OnClickListener {
    private final CameraDecorActivity activity;

    private ClickDelegateAccess4300(CameraDecorActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CameraDecorActivity activity) {
        return new ClickDelegateAccess4300(activity);
    }

    @Override
    public void onClick(View view) {
        // The listener keeps no state of its own; all handling happens in the activity.
        CameraDecorActivity.access$4300(activity, view);
    }
}
