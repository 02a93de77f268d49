/*
 * Wires a goods card holder to its layout. bind looks up five views by id in source, casts each to
 * the type of the holder's field and assigns it; unbind sets the same five fields back to null.
 * findRequiredView fails with an error naming the field when an id is absent, so the layout used
 * for GoodsHolder must contain all five ids.
 */
package com.renmeria.styleme.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;

public class GoodsImageTextDetailsAdapter$GoodsHolder$$ViewBinder<T extends GoodsImageTextDetailsAdapter.GoodsHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The description string appears only in that error message; castView also fails if the
        // view found is not of the expected class.
        target.goodsCdv = (CustomDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.goods_cdv, "field 'goodsCdv'"), R.id.goods_cdv, "field 'goodsCdv'");
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        target.goodsPriceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goods_price_tv, "field 'goodsPriceTv'"), R.id.goods_price_tv, "field 'goodsPriceTv'");
        target.goodsSalesTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goods_sales_tv, "field 'goodsSalesTv'"), R.id.goods_sales_tv, "field 'goodsSalesTv'");
        target.goodsRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.goods_rl, "field 'goodsRl'"), R.id.goods_rl, "field 'goodsRl'");
    }

    @Override
    public void unbind(T target) {
        target.goodsCdv = null;
        target.titleTv = null;
        target.goodsPriceTv = null;
        target.goodsSalesTv = null;
        target.goodsRl = null;
    }
}
