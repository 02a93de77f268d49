/*
 * Binds the BindPhoneActivity views after the base class binding has run. Each required view is
 * looked up by id in the source and cast to its field type. The auth-code view and the confirm
 * view also send debounced clicks to target.onClick. unbind clears the same five fields after the
 * superclass unbind.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class BindPhoneActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.BindPhoneActivity> extends com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds first, so the base activity's own fields are set before this subclass's
    // fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field in that
    // error message.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.phone_cet, "field 'mPhoneCet'");
    target.mPhoneCet = finder.castView(view, R.id.phone_cet, "field 'mPhoneCet'");
    view = finder.findRequiredView(source, R.id.auth_code_cet, "field 'mAuthCodeCet'");
    target.mAuthCodeCet = finder.castView(view, R.id.auth_code_cet, "field 'mAuthCodeCet'");
    view = finder.findRequiredView(source, R.id.auth_code_tv, "field 'mAuthCodeTv' and method 'onClick'");
    target.mAuthCodeTv = finder.castView(view, R.id.auth_code_tv, "field 'mAuthCodeTv'");
    // DebouncingOnClickListener drops clicks that arrive too soon after the previous one, so a
    // double tap sends a single onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // The view with id find_password_tv is stored in the field mSureTv.
    view = finder.findRequiredView(source, R.id.find_password_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.find_password_tv, "field 'mSureTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields drops the activity's references to the views after unbinding.
    target.mTitle = null;
    target.mPhoneCet = null;
    target.mAuthCodeCet = null;
    target.mAuthCodeTv = null;
    target.mSureTv = null;
  }
}
