/*
 * Extends the base binder with the refresh list. It binds and clears the shared fields through
 * super first, then handles mPtrrvBase.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.RefreshRecylerView;

public class BaseSearchFragment$$ViewBinder<T extends BaseSearchFragment>
        extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // Unlike the base fields, this view is required, so a layout without ptrrv_base makes bind
        // fail.
        view = finder.findRequiredView(source, R.id.ptrrv_base, "field 'mPtrrvBase'");
        target.mPtrrvBase = finder.castView(view, R.id.ptrrv_base, "field 'mPtrrvBase'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mPtrrvBase = null;
    }
}
