/*
 * Binds the goods-list fragment's views to its fields and wires the go-to-top image to
 * onClickView. bind runs the parent binder first, then looks up each required view by id and casts
 * it to the field's type. unbind nulls the fields after the parent's unbind. The quoted strings
 * describe the field or method in the error raised when a required view is missing or has the
 * wrong type.
 */
package com.renmeria.styleme.ui.fragment.commerce;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class ShopGoodsListFragment$$ViewBinder<T extends com.renmeria.styleme.ui.fragment.commerce.ShopGoodsListFragment> extends com.renmeria.styleme.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.goods_category_ll, "field 'goodsCategoryLl'");
    target.goodsCategoryLl = finder.castView(view, R.id.goods_category_ll, "field 'goodsCategoryLl'");
    view = finder.findRequiredView(source, R.id.goods_category_hrv, "field 'goodsCategoryHrv'");
    target.goodsCategoryHrv = finder.castView(view, R.id.goods_category_hrv, "field 'goodsCategoryHrv'");
    view = finder.findRequiredView(source, R.id.goods_rrv, "field 'goodsRrv'");
    target.goodsRrv = finder.castView(view, R.id.goods_rrv, "field 'goodsRrv'");
    view = finder.findRequiredView(source, R.id.content_fl, "field 'contentFl'");
    target.contentFl = finder.castView(view, R.id.content_fl, "field 'contentFl'");
    view = finder.findRequiredView(source, R.id.goto_top_iv, "field 'gotoTopIv' and method 'onClickView'");
    target.gotoTopIv = finder.castView(view, R.id.goto_top_iv, "field 'gotoTopIv'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession before
    // forwarding one to onClickView.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickView(v);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.goodsCategoryLl = null;
    target.goodsCategoryHrv = null;
    target.goodsRrv = null;
    target.contentFl = null;
    target.gotoTopIv = null;
  }
}
