/*
 * Binds SelectPostListActivity's list and content frame after the base binder's fields. It sends
 * clicks on the confirm text to onClickView through ButterKnife's debouncing listener, which drops
 * rapid repeat clicks. unbind clears the two fields but leaves the listener on the view.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class SelectPostListActivity$$ViewBinder<T extends SelectPostListActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Each lookup fails, using its description, if the id is missing from the layout, so both
        // views and the confirm text must exist.
        view = finder.findRequiredView(source, R.id.post_rrv, "field 'postRrv'");
        target.postRrv = finder.castView(view, R.id.post_rrv, "field 'postRrv'");
        view = finder.findRequiredView(source, R.id.content_fl, "field 'contentFl'");
        target.contentFl = finder.castView(view, R.id.content_fl, "field 'contentFl'");
        view = finder.findRequiredView(source, R.id.confirm_tv, "method 'onClickView'");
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

        target.postRrv = null;
        target.contentFl = null;
    }
}
