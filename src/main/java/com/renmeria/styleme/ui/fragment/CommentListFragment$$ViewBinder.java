/*
 * Binds comment_ptrrv to the fragment's mPtrrvBase after the base binder has run, and clears that
 * field again in unbind.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class CommentListFragment$$ViewBinder<T extends com.renmeria.styleme.ui.fragment.CommentListFragment> extends com.renmeria.styleme.ui.fragment.BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // The lookup fails with a message naming mPtrrvBase if the layout has no comment_ptrrv.
        view = finder.findRequiredView(source, R.id.comment_ptrrv, "field 'mPtrrvBase'");
        target.mPtrrvBase = finder.castView(view, R.id.comment_ptrrv, "field 'mPtrrvBase'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mPtrrvBase = null;
    }
}
