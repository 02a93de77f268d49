/*
 * Click callback that passes the clicked view, the whole WardrobeDataModel list and an int
 * position.
 */
package com.renmeria.styleme.ui;

import android.view.View;

import com.renmeria.styleme.models.WardrobeDataModel;

import java.util.ArrayList;

public interface OnWardrobeClickListener {
    void onWardrobeClick(View view, ArrayList<WardrobeDataModel> models, int position);
}
