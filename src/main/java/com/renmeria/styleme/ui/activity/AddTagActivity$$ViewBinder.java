/*
 * Wires the add-tag screen's views into an AddTagActivity's fields and routes clicks on the create
 * row and the toolbar's right text to its onClick. Unbind clears those fields again. In both
 * directions the parent binder handles the base class's views first.
 */
package com.renmeria.styleme.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.ClearEditText;
import com.renmeria.styleme.ui.view.flowlayout.TagFlowLayout;

public class AddTagActivity$$ViewBinder<T extends AddTagActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tag_cet_search, "field 'mCetSearch'");
    target.mCetSearch = finder.castView(view, R.id.tag_cet_search, "field 'mCetSearch'");
    view = finder.findRequiredView(source, R.id.tag_tv_hot, "field 'mTvHot'");
    target.mTvHot = finder.castView(view, R.id.tag_tv_hot, "field 'mTvHot'");
    // The create row is both a field and a click source, so one lookup serves both. The longer
    // description names both uses in the failure message when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tag_tv_create, "field 'mTvCreate' and method 'onClick'");
    target.mTvCreate = finder.castView(view, R.id.tag_tv_create, "field 'mTvCreate'");
    // Clicks go through a debouncing listener, so rapid repeat taps do not each reach onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tag_fl_tags, "field 'mFlTags'");
    target.mFlTags = finder.castView(view, R.id.tag_fl_tags, "field 'mFlTags'");
    view = finder.findRequiredView(source, R.id.tag_rv_tags, "field 'mRvTags'");
    target.mRvTags = finder.castView(view, R.id.tag_rv_tags, "field 'mRvTags'");
    // The toolbar text gets only a click handler and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.toolbar_righttxt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCetSearch = null;
    target.mTvHot = null;
    target.mTvCreate = null;
    target.mFlTags = null;
    target.mRvTags = null;
  }
}
