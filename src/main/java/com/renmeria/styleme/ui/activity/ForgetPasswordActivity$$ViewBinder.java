/*
 * Binds the forgotten-password screen. bind fills the phone and code inputs and the two text
 * buttons from the layout by id. It routes clicks on both buttons to the activity's single
 * onClick, which tells them apart by view id. unbind nulls the four fields after the base unbind;
 * the click listeners stay attached to their views.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.phone_cet, "field 'mPhoneCet'");
    target.mPhoneCet = finder.castView(view, R.id.phone_cet, "field 'mPhoneCet'");
    view = finder.findRequiredView(source, R.id.auth_code_cet, "field 'mAuthCodeCet'");
    target.mAuthCodeCet = finder.castView(view, R.id.auth_code_cet, "field 'mAuthCodeCet'");
    view = finder.findRequiredView(source, R.id.auth_code_tv, "field 'mAauthCodeTv' and method 'onClick'");
    target.mAauthCodeTv = finder.castView(view, R.id.auth_code_tv, "field 'mAauthCodeTv'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a rapid double tap does not run onClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.find_password_tv, "field 'mFindPasswordTv' and method 'onClick'");
    target.mFindPasswordTv = finder.castView(view, R.id.find_password_tv, "field 'mFindPasswordTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mPhoneCet = null;
    target.mAuthCodeCet = null;
    target.mAauthCodeTv = null;
    target.mFindPasswordTv = null;
  }
}
