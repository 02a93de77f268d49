/*
 * Click listener that forwards each click, with the clicked view, to
 * CameraDecorActivity.access$4200 for the activity it was created with.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

final class ClickDelegateAccess4200 implements View.OnClickListener {
    private final CameraDecorActivity activity;

    /**
     * Private, so instances come only from create.
     */
    private ClickDelegateAccess4200(CameraDecorActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CameraDecorActivity activity) {
        return new ClickDelegateAccess4200(activity);
    }

    @Override
    public void onClick(View view) {
        CameraDecorActivity.access$4200(activity, view);
    }
}
