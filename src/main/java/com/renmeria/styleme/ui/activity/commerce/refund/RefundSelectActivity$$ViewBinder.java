/*
 * Attaches debounced click listeners to RefundSelectActivity's two option rows so that either
 * click reaches its onClick. No views are stored in fields, so unbind only runs the base unbind.
 */
package com.renmeria.styleme.ui.activity.commerce.refund;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder;

public class RefundSelectActivity$$ViewBinder<T extends RefundSelectActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each row is looked up only to receive a listener, and findRequiredView fails if either id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.retrun_goods_money_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.return_money_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

  }
}
