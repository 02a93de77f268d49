/*
 * Declares a click callback that passes along the clicked follower view.
 */
package com.renmeria.styleme.ui;

import android.view.View;

public interface FollowerClickCallback {
    void onFollowerClick(View view);
}
