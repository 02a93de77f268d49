/*
 * Binds the four views of a CircleListFragment to its fields once the base binder has run, and
 * sends debounced clicks on the more view to the fragment's onClickView. unbind clears the same
 * four fields, so the fragment holds none of these views afterwards.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class CircleListFragment$$ViewBinder<T extends com.renmeria.styleme.ui.fragment.CircleListFragment> extends com.renmeria.styleme.ui.fragment.BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails when source has no view with this id, and the quoted text names
        // the field in the error message.
        view = finder.findRequiredView(source, R.id.refresh_recy, "field 'mRefreshRecy'");
        target.mRefreshRecy = finder.castView(view, R.id.refresh_recy, "field 'mRefreshRecy'");
        view = finder.findRequiredView(source, R.id.global, "field 'mGlobal'");
        target.mGlobal = finder.castView(view, R.id.global, "field 'mGlobal'");
        view = finder.findRequiredView(source, R.id.more, "field 'mMore' and method 'onClickView'");
        target.mMore = finder.castView(view, R.id.more, "field 'mMore'");
        // DebouncingOnClickListener drops a click that comes right after one it already passed on,
        // so quick repeated taps reach onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rl, "field 'mRl'");
        target.mRl = finder.castView(view, R.id.rl, "field 'mRl'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mRefreshRecy = null;
        target.mGlobal = null;
        target.mMore = null;
        target.mRl = null;
    }
}
