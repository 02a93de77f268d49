/*
 * Connects GoodsTypeListFragment's fields to views in its layout by id and sends clicks on the
 * go-to-top image to onClickView; unbind clears the same three fields. Each lookup is required, so
 * a missing id fails during bind.
 */
package com.renmeria.styleme.ui.fragment.commerce;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.fragment.BaseFragment$$ViewBinder;

public class GoodsTypeListFragment$$ViewBinder<T extends GoodsTypeListFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.goodsRrv = finder.castView((View) finder.findRequiredView(source, R.id.goods_rrv, "field 'goodsRrv'"), R.id.goods_rrv, "field 'goodsRrv'");
        target.contentFl = finder.castView((View) finder.findRequiredView(source, R.id.content_fl, "field 'contentFl'"), R.id.content_fl, "field 'contentFl'");
        View view;
        // One lookup serves both the field assignment and the click listener for the same view.
        view = finder.findRequiredView(source, R.id.goto_top_iv, "field 'gotoTopIv' and method 'onClickView'");
        target.gotoTopIv = finder.castView(view, R.id.goto_top_iv, "field 'gotoTopIv'");
        // ButterKnife's debouncing listener drops a click that follows another too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields after the base unbind stops the fragment from holding views once its
        // layout is gone.
        super.unbind(target);
        target.goodsRrv = null;
        target.contentFl = null;
        target.gotoTopIv = null;
    }
}
