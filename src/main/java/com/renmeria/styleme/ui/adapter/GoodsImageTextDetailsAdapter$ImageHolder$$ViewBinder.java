/*
 * Binds the single image view of an ImageHolder by id and clears it on unbind; a layout without
 * goods_cdv makes bind fail with an error naming goodsCdv.
 */
package com.renmeria.styleme.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;

public class GoodsImageTextDetailsAdapter$ImageHolder$$ViewBinder<T extends GoodsImageTextDetailsAdapter.ImageHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.goodsCdv = (CustomDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.goods_cdv, "field 'goodsCdv'"), R.id.goods_cdv, "field 'goodsCdv'");
    }

    @Override
    public void unbind(T target) {
        target.goodsCdv = null;
    }
}
