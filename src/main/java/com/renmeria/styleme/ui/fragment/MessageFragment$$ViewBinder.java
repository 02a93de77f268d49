/*
 * Attaches MessageFragment's layout views to its fields after the base class binds its own, and
 * clears them again on unbind. Each view is found by id with findRequiredView, so a missing id
 * makes binding fail instead of leaving a null field. Both tab containers also get a click
 * listener that forwards to target.onClick.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.widget.CustomViewPager;

public class MessageFragment$$ViewBinder<T extends com.renmeria.styleme.ui.fragment.MessageFragment>
    extends com.renmeria.styleme.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings run first, and unbind calls the base the same way before clearing this class's
    // fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.dynamic_tv, "field 'dynamicTv'");
    target.dynamicTv = finder.<TextView>castView(view, R.id.dynamic_tv, "field 'dynamicTv'");
    view = finder.findRequiredView(source, R.id.notification_tv, "field 'notificationTv'");
    target.notificationTv = finder.<TextView>castView(view, R.id.notification_tv, "field 'notificationTv'");
    view = finder.findRequiredView(source, R.id.message_cvp, "field 'messageCvp'");
    target.messageCvp = finder.<CustomViewPager>castView(view, R.id.message_cvp, "field 'messageCvp'");
    view = finder.findRequiredView(source, R.id.dynamic_dot_v, "field 'dynamicDotV'");
    // Dot and selector fields are declared as plain View, so no cast step is needed.
    target.dynamicDotV = view;
    view = finder.findRequiredView(source, R.id.dynamic_selector_v, "field 'dynamicSelectorV'");
    target.dynamicSelectorV = view;
    view = finder.findRequiredView(source, R.id.dynamic_rl, "field 'dynamicRl' and method 'onClick'");
    target.dynamicRl = finder.<RelativeLayout>castView(view, R.id.dynamic_rl, "field 'dynamicRl'");
    // The debouncing listener drops a second tap that arrives before the first has finished
    // dispatching, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notification_dot_v, "field 'notificationDotV'");
    target.notificationDotV = view;
    view = finder.findRequiredView(source, R.id.notification_selector_v, "field 'notificationSelectorV'");
    target.notificationSelectorV = view;
    view = finder.findRequiredView(source, R.id.notification_rl, "field 'notificationRl' and method 'onClick'");
    target.notificationRl = finder.<RelativeLayout>castView(view, R.id.notification_rl, "field 'notificationRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling each bound field drops the fragment's references to the old view hierarchy once its
    // views are gone.
    target.dynamicTv = null;
    target.notificationTv = null;
    target.messageCvp = null;
    target.dynamicDotV = null;
    target.dynamicSelectorV = null;
    target.dynamicRl = null;
    target.notificationDotV = null;
    target.notificationSelectorV = null;
    target.notificationRl = null;
  }
}
