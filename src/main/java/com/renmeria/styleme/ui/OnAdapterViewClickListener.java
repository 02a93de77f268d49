/*
 * Click callback that passes only the clicked view.
 */
package com.renmeria.styleme.ui;

import android.view.View;

public interface OnAdapterViewClickListener {
    void onAdapterViewClick(View view);
}
