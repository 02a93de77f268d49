/*
 * Generated view binder that fills the four view fields of a PublishActivity from the layout and
 * clears them again. It extends the base activity's binder and calls it first in each method so
 * that the inherited fields are handled too.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class PublishActivity$$ViewBinder<T extends PublishActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // findRequiredView fails with the quoted field name if the id is missing, so every listed view
    // must exist in the layout.
    target.templateVp = finder.castView((View) finder.findRequiredView(source, R.id.template_vp, "field 'templateVp'"), R.id.template_vp, "field 'templateVp'");
    target.indicatorCi = finder.castView((View) finder.findRequiredView(source, R.id.indicator_ci, "field 'indicatorCi'"), R.id.indicator_ci, "field 'indicatorCi'");
    target.imageIv = finder.castView((View) finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'"), R.id.image_iv, "field 'imageIv'");
    target.blurIv = finder.castView((View) finder.findRequiredView(source, R.id.blur_iv, "field 'blurIv'"), R.id.blur_iv, "field 'blurIv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to the detached views.
    target.templateVp = null;
    target.indicatorCi = null;
    target.imageIv = null;
    target.blurIv = null;
  }
}
