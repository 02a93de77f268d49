/*
 * Click listener that sends each click on its view to onItemClicked of the CameraDecorActivity
 * given to create.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

final class ClickDelegateK implements View.OnClickListener {
  private final CameraDecorActivity activity;

  private ClickDelegateK(CameraDecorActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this factory is the only way to build one.
   */
  public static View.OnClickListener create(CameraDecorActivity activity) {
      return new ClickDelegateK(activity);
  }

  @Override public void onClick(View view) {
    activity.onItemClicked(view);
  }
}
