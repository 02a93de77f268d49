/*
 * Binds hot_sale_vrv to the fragment's mHotSaleVrv once the base binder has run, and clears that
 * field in unbind.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class GoodsHotSaleFragment$$ViewBinder<T extends com.renmeria.styleme.ui.fragment.GoodsHotSaleFragment> extends com.renmeria.styleme.ui.fragment.BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // The lookup fails with a message naming mHotSaleVrv if the layout has no such id.
        view = finder.findRequiredView(source, R.id.hot_sale_vrv, "field 'mHotSaleVrv'");
        target.mHotSaleVrv = finder.castView(view, R.id.hot_sale_vrv, "field 'mHotSaleVrv'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mHotSaleVrv = null;
    }
}
