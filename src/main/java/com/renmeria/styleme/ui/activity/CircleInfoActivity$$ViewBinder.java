/*
 * Binds CircleInfoActivity's views after the superclass binding has run. Each required view is
 * looked up by id in the source and cast into the target's field. The back and share buttons also
 * get debouncing click listeners that forward to onClickView. unbind calls super and then clears
 * the same five fields, so an unbound activity keeps no references to these views.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class CircleInfoActivity$$ViewBinder<T extends CircleInfoActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails when the id is missing, so the layout must contain every id bound
    // here. The one view object found is used both for the field cast and for the click listener.
    view = finder.findRequiredView(source, R.id.left, "field 'mMybackIb' and method 'onClickView'");
    target.mMybackIb = finder.castView(view, R.id.left, "field 'mMybackIb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mCircleName = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mCircleName'"), R.id.title, "field 'mCircleName'");
    view = finder.findRequiredView(source, R.id.right, "field 'mMyshareIb' and method 'onClickView'");
    target.mMyshareIb = finder.castView(view, R.id.right, "field 'mMyshareIb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mTitleUnder = finder.castView(finder.findRequiredView(source, R.id.title_under, "field 'mTitleUnder'"), R.id.title_under, "field 'mTitleUnder'");
    target.mRefreshRecy = finder.castView(finder.findRequiredView(source, R.id.refresh_recy, "field 'mRefreshRecy'"), R.id.refresh_recy, "field 'mRefreshRecy'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mMybackIb = null;
    target.mCircleName = null;
    target.mMyshareIb = null;
    target.mTitleUnder = null;
    target.mRefreshRecy = null;
  }
}
