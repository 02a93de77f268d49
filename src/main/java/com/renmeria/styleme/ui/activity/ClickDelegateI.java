/*
 * Click listener bound to one CameraDecorActivity that hands every click to its onOptionClicked
 * with the clicked view.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

final class ClickDelegateI implements View.OnClickListener {
  private final CameraDecorActivity activity;

  private ClickDelegateI(CameraDecorActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call returns a new listener holding the given activity.
   */
  public static View.OnClickListener create(CameraDecorActivity activity) {
      return new ClickDelegateI(activity);
  }

  @Override public void onClick(View view) {
    activity.onOptionClicked(view);
  }
}
