/*
 * Declares a click callback that passes along the clicked topic view.
 */
package com.renmeria.styleme.ui;

import android.view.View;

public interface TopicClickCallback {
    void onTopicClick(View view);
}
