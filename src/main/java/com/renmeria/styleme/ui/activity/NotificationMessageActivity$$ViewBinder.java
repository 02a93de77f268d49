/*
 * Binds NotificationMessageActivity's pull-to-refresh list view to its field after the base class
 * binds its own views, and clears that field on unbind so the view is not held after teardown.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.RefreshRecylerView;

public class NotificationMessageActivity$$ViewBinder<T extends NotificationMessageActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.notification_rrv, "field 'notificationRrv'");
        target.notificationRrv = finder.castView(view, R.id.notification_rrv, "field 'notificationRrv'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.notificationRrv = null;
    }
}
