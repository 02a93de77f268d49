/*
 * Binds the two password fields and the submit text view, whose debounced click calls the
 * activity's no-argument onClick; unbind clears all three fields.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class ResetPasswordActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.ResetPasswordActivity> extends com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.password1_cet, "field 'mPassword1Cet'");
    target.mPassword1Cet = finder.castView(view, R.id.password1_cet, "field 'mPassword1Cet'");
    view = finder.findRequiredView(source, R.id.password2_cet, "field 'mPassword2Cet'");
    target.mPassword2Cet = finder.castView(view, R.id.password2_cet, "field 'mPassword2Cet'");
    view = finder.findRequiredView(source, R.id.find_password_tv, "field 'mFindPasswordTv' and method 'onClick'");
    target.mFindPasswordTv = finder.castView(view, R.id.find_password_tv, "field 'mFindPasswordTv'");
    // The handler takes no argument, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * The base fields are unbound first, then the three fields owned by this screen are cleared.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mPassword1Cet = null;
    target.mPassword2Cet = null;
    target.mFindPasswordTv = null;
  }
}
