/*
 * Binds FeedbackActivity's content and contact inputs and the toolbar's right text after the
 * parent binding. The right text is both kept in mToolbarRighttxt and given a debouncing click
 * listener that calls the target's onClick. unbind nulls the three fields after the parent unbind.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

// Generated code from Butter Knife. Do not modify!
public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.content_tv, "field 'mContentTv'");
    target.mContentTv = finder.<EditText>castView(view, R.id.content_tv, "field 'mContentTv'");
    view = finder.findRequiredView(source, R.id.connection_tv, "field 'mConnectionTv'");
    target.mConnectionTv = finder.<EditText>castView(view, R.id.connection_tv, "field 'mConnectionTv'");
    // One lookup serves the field and the listener, so the description names both uses and a
    // missing view is reported against either.
    view = finder.findRequiredView(source, R.id.toolbar_righttxt, "field 'mToolbarRighttxt' and method 'onClick'");
    target.mToolbarRighttxt = finder.<TextView>castView(view, R.id.toolbar_righttxt, "field 'mToolbarRighttxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mContentTv = null;
    target.mConnectionTv = null;
    target.mToolbarRighttxt = null;
  }
}
