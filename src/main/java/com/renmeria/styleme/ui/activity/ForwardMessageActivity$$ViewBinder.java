/*
 * Binds the forward screen's single refresh-list field by id after the base binder runs, failing
 * if the id is missing, and nulls it again on unbind.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class ForwardMessageActivity$$ViewBinder<T extends ForwardMessageActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.group_list_rrv, "field 'groupListRrv'");
    target.groupListRrv = finder.castView(view, R.id.group_list_rrv, "field 'groupListRrv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.groupListRrv = null;
  }
}
