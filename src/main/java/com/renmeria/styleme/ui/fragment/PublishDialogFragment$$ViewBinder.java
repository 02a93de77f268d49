/*
 * Binds the five views of a PublishDialogFragment from its inflated view and routes taps on each
 * of them to the fragment's onClick.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class PublishDialogFragment$$ViewBinder<T extends PublishDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a missing id fails at bind time. The same view object gets both the
   * field and the listener, so onClick receives that view and can switch on its id.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.publish_ll_requirement, "field 'mIvRequirement' and method 'onClick'");
    target.mIvRequirement = finder.castView(view, R.id.publish_ll_requirement, "field 'mIvRequirement'");
    // DebouncingOnClickListener ignores a tap that follows another too closely, so a rapid second
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_ll_match, "field 'mIvMatch' and method 'onClick'");
    target.mIvMatch = finder.castView(view, R.id.publish_ll_match, "field 'mIvMatch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_ll_camera, "field 'mIvCamera' and method 'onClick'");
    target.mIvCamera = finder.castView(view, R.id.publish_ll_camera, "field 'mIvCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_ll_wardrobe, "field 'mIvWardrobe' and method 'onClick'");
    target.mIvWardrobe = finder.castView(view, R.id.publish_ll_wardrobe, "field 'mIvWardrobe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_ib_cancel, "field 'mIbCancel' and method 'onClick'");
    target.mIbCancel = finder.castView(view, R.id.publish_ib_cancel, "field 'mIbCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here. The click listeners stay on the views, which the fragment no
   * longer refers to afterwards.
   */
  @Override public void unbind(T target) {
    target.mIvRequirement = null;
    target.mIvMatch = null;
    target.mIvCamera = null;
    target.mIvWardrobe = null;
    target.mIbCancel = null;
  }
}
