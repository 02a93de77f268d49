/*
 * Binds the tab strip, view pager and top image of a GoodsBottomFragment once the base binder has
 * run. Debounced clicks on the image are sent to the fragment's onClick, and unbind clears the
 * three fields.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class GoodsBottomFragment$$ViewBinder<T extends com.renmeria.styleme.ui.fragment.GoodsBottomFragment> extends com.renmeria.styleme.ui.fragment.BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.bottom_psts, "field 'mBottomPsts'");
        target.mBottomPsts = finder.castView(view, R.id.bottom_psts, "field 'mBottomPsts'");
        view = finder.findRequiredView(source, R.id.bottom_vp, "field 'mBottomVp'");
        target.mBottomVp = finder.castView(view, R.id.bottom_vp, "field 'mBottomVp'");
        // One lookup serves both the mTopIv field and the click listener, so that view receives
        // both.
        view = finder.findRequiredView(source, R.id.top_iv, "field 'mTopIv' and method 'onClick'");
        target.mTopIv = finder.castView(view, R.id.top_iv, "field 'mTopIv'");
        // Taps that come right after one already passed on are dropped, so quick repeated taps
        // call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mBottomPsts = null;
        target.mBottomVp = null;
        target.mTopIv = null;
    }
}
