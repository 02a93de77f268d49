/*
 * Binds the RecyclerView with id user_list_rv into FindUserListActivity.userListRv after the base
 * binder's fields. Unbind nulls it so the activity stops referencing the view.
 */
package com.renmeria.styleme.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class FindUserListActivity$$ViewBinder<T extends FindUserListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.user_list_rv, "field 'userListRv'");
    target.userListRv = finder.castView(view, R.id.user_list_rv, "field 'userListRv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.userListRv = null;
  }
}
