/*
 * Binds SelectFriendActivity's refresh list field after the base fields. It routes clicks on the
 * toolbar's right-hand text to onClickView through ButterKnife's debouncing listener, which drops
 * rapid repeat clicks. unbind clears only the field; the click listener stays on the view.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class SelectFriendActivity$$ViewBinder<T extends SelectFriendActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.select_friend_rrv, "field 'selectFriendRrv'");
        target.selectFriendRrv = finder.castView(view, R.id.select_friend_rrv, "field 'selectFriendRrv'");
        view = finder.findRequiredView(source, R.id.toolbar_righttxt, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.selectFriendRrv = null;
    }
}
