/*
 * Binds the admin screen's count label, list, add button, container and spacer into
 * SettingManagerActivity after the base binder has run, and forwards taps on add to its onClick.
 * unbind nulls the same five fields. Every lookup is required, so a missing id makes bind throw.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class SettingManagerActivity$$ViewBinder<T extends SettingManagerActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.mCount = finder.castView((View) finder.findRequiredView(source, R.id.count, "field 'mCount'"), R.id.count, "field 'mCount'");
    target.mRecy = finder.castView((View) finder.findRequiredView(source, R.id.refresh_recy, "field 'mRecy'"), R.id.refresh_recy, "field 'mRecy'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.add, "field 'mAdd' and method 'onClick'");
    target.mAdd = finder.castView(view, R.id.add, "field 'mAdd'");
    // The listener is debounced, so a quick double tap on add opens the user list once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    target.mGlobal = finder.castView((View) finder.findRequiredView(source, R.id.global, "field 'mGlobal'"), R.id.global, "field 'mGlobal'");
    // mSpace is declared as a plain View, so it is stored without castView.
    target.mSpace = (View) finder.findRequiredView(source, R.id.space, "field 'mSpace'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCount = null;
    target.mRecy = null;
    target.mAdd = null;
    target.mGlobal = null;
    target.mSpace = null;
  }
}
