/*
 * Binds FindUserActivity's search field and web view from the layout into the target's fields,
 * after the base binder has bound its own. If either id is missing from the inflated layout,
 * findRequiredView fails during bind.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class FindUserActivity$$ViewBinder<T extends FindUserActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_name_et, "field 'searchNameEt'");
    target.searchNameEt = finder.castView(view, R.id.search_name_et, "field 'searchNameEt'");
    view = finder.findRequiredView(source, R.id.personalized_shows_wv, "field 'personalizedShowsWv'");
    target.personalizedShowsWv = finder.castView(view, R.id.personalized_shows_wv, "field 'personalizedShowsWv'");
  }

  /**
   * Nulls both fields after the base unbind so the activity no longer holds these views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.searchNameEt = null;
    target.personalizedShowsWv = null;
  }
}
