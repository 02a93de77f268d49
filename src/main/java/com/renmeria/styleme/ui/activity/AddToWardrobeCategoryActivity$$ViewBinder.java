/*
 * Binds the picture view and the horizontal category list of an AddToWardrobeCategoryActivity
 * after the base class's views. On unbind it clears both fields after the base fields are
 * released.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.HorizontalRecyclerView;

public class AddToWardrobeCategoryActivity$$ViewBinder<T extends AddToWardrobeCategoryActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup fails when its id is missing from the layout, and the failure message names the
    // field.
    view = finder.findRequiredView(source, R.id.pic_cdv, "field 'picCdv'");
    target.picCdv = finder.castView(view, R.id.pic_cdv, "field 'picCdv'");
    view = finder.findRequiredView(source, R.id.wardrobe_type_hrv, "field 'wardrobeTypeHrv'");
    target.wardrobeTypeHrv = finder.castView(view, R.id.wardrobe_type_hrv, "field 'wardrobeTypeHrv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.picCdv = null;
    target.wardrobeTypeHrv = null;
  }
}
