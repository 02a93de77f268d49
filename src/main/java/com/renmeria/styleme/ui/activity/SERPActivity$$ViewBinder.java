/*
 * Binds the results RecyclerView to the mRecyc field and clears it again on unbind.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class SERPActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.SERPActivity> extends com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyc'");
    target.mRecyc = finder.castView(view, R.id.recyclerview, "field 'mRecyc'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRecyc = null;
  }
}
