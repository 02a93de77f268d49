/*
 * Declares a wardrobe click callback that receives the clicked view, the full item list and the
 * clicked index.
 */
package com.renmeria.styleme.ui;

import android.view.View;

import com.renmeria.styleme.models.WardrobeDataModel;

import java.util.ArrayList;

public interface WardrobeClickCallback {
    void onWardrobeClick(View view, ArrayList<WardrobeDataModel> wardrobeDataModelArrayList, int position);
}
