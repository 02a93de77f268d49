/*
 * Binds MainActivity's footer radio buttons, tab group and unread-message dot to its fields and
 * routes debounced taps on the camera button to onClick. On unbind it clears those fields again.
 * Both steps run after the parent binder's, so BaseActivity's own bindings are handled first.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first so the base class's fields are in place before this class's fields
    // are set.
    super.bind(finder, target, source);

    View view;
    // Each lookup is required; the quoted description names the field being bound when the view
    // cannot be found.
    view = finder.findRequiredView(source, R.id.foot_bar_news, "field 'footBarNews'");
    target.footBarNews = finder.castView(view, R.id.foot_bar_news, "field 'footBarNews'");
    view = finder.findRequiredView(source, R.id.foot_bar_social, "field 'footBarSocial'");
    target.footBarSocial = finder.castView(view, R.id.foot_bar_social, "field 'footBarSocial'");
    view = finder.findRequiredView(source, R.id.footbar_wardrobe, "field 'footbarWardrobe'");
    target.footbarWardrobe = finder.castView(view, R.id.footbar_wardrobe, "field 'footbarWardrobe'");
    view = finder.findRequiredView(source, R.id.foot_bar_me, "field 'footBarMe'");
    target.footBarMe = finder.castView(view, R.id.foot_bar_me, "field 'footBarMe'");
    view = finder.findRequiredView(source, R.id.group, "field 'mTabGroup'");
    target.mTabGroup = finder.castView(view, R.id.group, "field 'mTabGroup'");
    view = finder.findRequiredView(source, R.id.message_dot_v, "field 'messageDotV'");
    // Kept as a plain View, so no cast is needed.
    target.messageDotV = view;
    view = finder.findRequiredView(source, R.id.foot_bar_camera, "method 'onClick'");
    // The debouncing listener ignores taps that follow too closely on one already handled, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared; the camera click listener stays attached to its view.
    target.footBarNews = null;
    target.footBarSocial = null;
    target.footbarWardrobe = null;
    target.footBarMe = null;
    target.mTabGroup = null;
    target.messageDotV = null;
  }
}
