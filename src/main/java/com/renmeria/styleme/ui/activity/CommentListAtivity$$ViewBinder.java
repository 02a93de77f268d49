/*
 * Binds CommentListAtivity's refreshable list and comment input into their fields after the base
 * binder has run. It hooks the send button to onClickView through a debouncing listener, and
 * unbind nulls the two fields again.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class CommentListAtivity$$ViewBinder<T extends CommentListAtivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // Each view is found as required and cast in one step, so a missing id fails the whole
        // bind.
        target.commentListRrv = finder.castView(finder.findRequiredView(source, R.id.comment_list_rrv, "field 'commentListRrv'"), R.id.comment_list_rrv, "field 'commentListRrv'");
        target.commentEt = finder.castView(finder.findRequiredView(source, R.id.toolbar_et_comment, "field 'commentEt'"), R.id.toolbar_et_comment, "field 'commentEt'");
        View view;
        // The send button has no field. It is looked up only so the click handler can be attached.
        view = finder.findRequiredView(source, R.id.toolbar_tv_send, "method 'onClickView'");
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
        target.commentListRrv = null;
        target.commentEt = null;
    }
}
