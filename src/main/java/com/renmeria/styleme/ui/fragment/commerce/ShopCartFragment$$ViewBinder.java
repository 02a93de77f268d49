/*
 * Binds the cart fragment's views to its fields. bind runs the parent binder first, then looks up
 * each required view by resource id and casts it to the field's declared type; unbind nulls the
 * same fields after the parent's unbind. The quoted strings describe the field for the error
 * ButterKnife raises when a required view is missing or has the wrong type.
 */
package com.renmeria.styleme.ui.fragment.commerce;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class ShopCartFragment$$ViewBinder<T extends com.renmeria.styleme.ui.fragment.commerce.ShopCartFragment> extends com.renmeria.styleme.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.cart, "field 'mCartView'");
    target.mCartView = finder.castView(view, R.id.cart, "field 'mCartView'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.select_all, "field 'mSelectAll'");
    target.mSelectAll = finder.castView(view, R.id.select_all, "field 'mSelectAll'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'mTotalPriceView'");
    target.mTotalPriceView = finder.castView(view, R.id.total_price, "field 'mTotalPriceView'");
    view = finder.findRequiredView(source, R.id.price_label, "field 'mPriceLabel'");
    target.mPriceLabel = finder.castView(view, R.id.price_label, "field 'mPriceLabel'");
    view = finder.findRequiredView(source, R.id.delete, "field 'mDeleteBtn'");
    target.mDeleteBtn = finder.castView(view, R.id.delete, "field 'mDeleteBtn'");
    // mMainContainer is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.content_fl, "field 'mMainContainer'");
    target.mMainContainer = view;
  }

  /**
   * Clearing every bound field drops the fragment's references to the destroyed view tree.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCartView = null;
    target.mSubmit = null;
    target.mSelectAll = null;
    target.mTotalPriceView = null;
    target.mPriceLabel = null;
    target.mDeleteBtn = null;
    target.mMainContainer = null;
  }
}
