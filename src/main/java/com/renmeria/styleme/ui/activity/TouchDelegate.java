/*
 * Touch listener that routes each touch event and its view to CameraDecorActivity.access$3600 for
 * the captured activity.
 */
package com.renmeria.styleme.ui.activity;

import android.view.MotionEvent;
import android.view.View;

final class TouchDelegate implements View.OnTouchListener {
    private final CameraDecorActivity activity;

    private TouchDelegate(CameraDecorActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(CameraDecorActivity activity) {
        return new TouchDelegate(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The boolean goes back to the framework: true marks the event as consumed, false lets
        // other handlers see it.
        return CameraDecorActivity.access$3600(activity, view, event);
    }
}
