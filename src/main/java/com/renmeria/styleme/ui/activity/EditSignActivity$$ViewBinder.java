/*
 * Binds EditSignActivity's input box and character counter into its fields after the parent
 * binding. It sends taps on the toolbar's right text to onClick through a debouncing listener.
 * unbind nulls both fields after the parent unbind.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

// Generated code from Butter Knife. Do not modify!
public class EditSignActivity$$ViewBinder<T extends EditSignActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.sign_input, "field 'mSignInput'");
    target.mSignInput = finder.<EditText>castView(view, R.id.sign_input, "field 'mSignInput'");
    view = finder.findRequiredView(source, R.id.count, "field 'mCount'");
    target.mCount = finder.<TextView>castView(view, R.id.count, "field 'mCount'");
    // The save button is looked up only to attach its listener, so no field holds it.
    view = finder.findRequiredView(source, R.id.toolbar_righttxt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mSignInput = null;
    target.mCount = null;
  }
}
