/*
 * Binds the custom recycler view and the followers container into FollowerListActivity's
 * mRecyclerView and mFollowersLl after the base binder's fields. Unbind clears both so the
 * activity drops its references to these views.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomUltimateView;

public class FollowerListActivity$$ViewBinder<T extends FollowerListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.followers_ll, "field 'mFollowersLl'");
    target.mFollowersLl = finder.castView(view, R.id.followers_ll, "field 'mFollowersLl'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRecyclerView = null;
    target.mFollowersLl = null;
  }
}
