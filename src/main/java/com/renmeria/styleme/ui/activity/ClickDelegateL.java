/*
 * Click listener that forwards each click, with its view, to onViewClicked of the
 * CameraDecorActivity captured at creation.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

final class ClickDelegateL implements View.OnClickListener {
  private final CameraDecorActivity activity;

  private ClickDelegateL(CameraDecorActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns a new listener per call, each tied to one activity.
   */
  public static View.OnClickListener create(CameraDecorActivity activity) {
      return new ClickDelegateL(activity);
  }

  @Override public void onClick(View view) {
    activity.onViewClicked(view);
  }
}
