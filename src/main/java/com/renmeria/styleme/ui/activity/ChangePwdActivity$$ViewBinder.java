/*
 * Binds ChangePwdActivity's title, submit button and three password inputs to their views by ID,
 * and sends submit-button clicks to the activity's onClick. bind fills the fields after the base
 * binder has run, and unbind clears them again, so the two calls belong together.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.ClearEditText;

public class ChangePwdActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.ChangePwdActivity>
        extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound first, so the parent's views are ready before this subclass adds its
    // own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.commit_change_pwd_bt, "field 'mCommiBt' and method 'onClick'");
    target.mCommiBt = finder.castView(view, R.id.commit_change_pwd_bt, "field 'mCommiBt'");
    // The debouncing listener drops clicks that come in quick succession, so one tap does not
    // queue the password change twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.old_pwd_cet, "field 'mOldPwdCet'");
    target.mOldPwdCet = finder.castView(view, R.id.old_pwd_cet, "field 'mOldPwdCet'");
    view = finder.findRequiredView(source, R.id.new_pwd_cet, "field 'mNewPwdCet'");
    target.mNewPwdCet = finder.castView(view, R.id.new_pwd_cet, "field 'mNewPwdCet'");
    view = finder.findRequiredView(source, R.id.new2_pwd_cet, "field 'mNew2PwdCet'");
    target.mNew2PwdCet = finder.castView(view, R.id.new2_pwd_cet, "field 'mNew2PwdCet'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields after unbinding stops the activity from holding on to its views.
    target.mTitle = null;
    target.mCommiBt = null;
    target.mOldPwdCet = null;
    target.mNewPwdCet = null;
    target.mNew2PwdCet = null;
  }
}
