package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

/**
 * Binds messagePtrsmrv after the base bindings. The view is required, so a missing id fails during
 * bind; unbind clears the field.
 */
public class MessageActivity$$ViewBinder<T extends MessageActivity> extends BaseActivity$$ViewBinder<T> {
 @Override
 public void bind(final ButterKnife.Finder finder, final T target, Object source) {
   super.bind(finder, target, source);
   View view;
   view = finder.findRequiredView(source, R.id.message_ptrsmrv, "field 'messagePtrsmrv'");
   target.messagePtrsmrv = finder.castView(view, R.id.message_ptrsmrv, "field 'messagePtrsmrv'");
 }

 @Override
 public void unbind(T target) {
   super.unbind(target);
   target.messagePtrsmrv = null;
 }
}
