/*
 * Generated ButterKnife binder for the profile-editing screen: after the base class binds its own
 * members, it looks up four views by id and stores them in the activity's fields. It routes clicks
 * on five views to the activity's single onClick through debouncing listeners. The avatar view
 * serves both as a field and as a click source. unbind undoes only the field assignments.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;

public class ChangeUserProfileActivity$$ViewBinder<T extends ChangeUserProfileActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so base-class fields are set before this screen's fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.username_tv, "field 'mUsernameTv'");
    target.mUsernameTv = finder.castView(view, R.id.username_tv, "field 'mUsernameTv'");
    view = finder.findRequiredView(source, R.id.usergender_tv, "field 'mUsergenderTv'");
    target.mUsergenderTv = finder.castView(view, R.id.usergender_tv, "field 'mUsergenderTv'");
    view = finder.findRequiredView(source, R.id.userlocation_tv, "field 'mUserlocationTv'");
    target.mUserlocationTv = finder.castView(view, R.id.userlocation_tv, "field 'mUserlocationTv'");
    // The description string names both uses of this view and appears in the error raised when the
    // id is absent from the layout.
    view = finder.findRequiredView(source, R.id.usericon_simpdv, "field 'mUsericonSimpdv' and method 'onClick'");
    target.mUsericonSimpdv = finder.castView(view, R.id.usericon_simpdv, "field 'mUsericonSimpdv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The activity's onClick switch has no case for this id, so a tap here ends in its default
    // branch.
    view = finder.findRequiredView(source, R.id.toolbar_righttxt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.usernick_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.usergender_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.userlocation_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners stay on their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mUsernameTv = null;
    target.mUsergenderTv = null;
    target.mUserlocationTv = null;
    target.mUsericonSimpdv = null;
  }
}
