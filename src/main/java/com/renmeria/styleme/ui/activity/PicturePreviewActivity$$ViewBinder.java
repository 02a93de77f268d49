/*
 * Links the preview activity to its pager. bind first runs the parent binding, then finds the
 * required view by id and stores it in pictureVp. unbind clears that field after the parent's
 * unbind.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import com.renmeria.styleme.R;

// Generated code from Butter Knife. Do not modify!
public class PicturePreviewActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.PicturePreviewActivity> extends com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.picture_vp, "field 'pictureVp'");
    target.pictureVp = finder.castView(view, R.id.picture_vp, "field 'pictureVp'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.pictureVp = null;
  }
}
