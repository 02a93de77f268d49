/*
 * Copies the required photo_vrv view of GoodsPhotosFragment into mPhotoVrv after the base binder
 * runs, and clears that field after the base unbind.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class GoodsPhotosFragment$$ViewBinder<T extends GoodsPhotosFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.photo_vrv, "field 'mPhotoVrv'");
    target.mPhotoVrv = finder.castView(view, R.id.photo_vrv, "field 'mPhotoVrv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mPhotoVrv = null;
  }
}
