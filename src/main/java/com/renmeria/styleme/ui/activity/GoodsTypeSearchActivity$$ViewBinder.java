/*
 * Wires the views of GoodsTypeSearchActivity's layout into its fields and routes clicks on nine
 * views to its onClickView. bind runs the parent binder first, then looks up each id in source
 * through the finder. Where a field is narrower than View, bind also casts the view to the field's
 * type. unbind undoes only the field assignments, after the parent's unbind, so it pairs with an
 * earlier bind on the same target.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class GoodsTypeSearchActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.GoodsTypeSearchActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so if the layout lacks any of these ids, bind fails with
   * an exception whose message carries the quoted field or method description, instead of leaving
   * a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // castView converts the found view to the declared field type, so a view whose class does not
    // match the field fails here rather than at its first use in the activity.
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
    target.sellingTv = finder.castView(finder.findRequiredView(source, R.id.selling_tv, "field 'sellingTv'"), R.id.selling_tv, "field 'sellingTv'");
    target.newTv = finder.castView(finder.findRequiredView(source, R.id.new_tv, "field 'newTv'"), R.id.new_tv, "field 'newTv'");
    target.priceTv = finder.castView(finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'"), R.id.price_tv, "field 'priceTv'");
    target.filterTv = finder.castView(finder.findRequiredView(source, R.id.filter_tv, "field 'filterTv'"), R.id.filter_tv, "field 'filterTv'");
    // The selector fields are declared as plain View, so they take the found view directly with no
    // castView step.
    target.sellingSelectorV = finder.findRequiredView(source, R.id.selling_selector_v, "field 'sellingSelectorV'");
    target.newSelectorV = finder.findRequiredView(source, R.id.new_selector_v, "field 'newSelectorV'");
    target.priceArrowIv = finder.castView(finder.findRequiredView(source, R.id.price_arrow_iv, "field 'priceArrowIv'"), R.id.price_arrow_iv, "field 'priceArrowIv'");
    target.priceSelectorV = finder.findRequiredView(source, R.id.price_selector_v, "field 'priceSelectorV'");
    target.filterArrowIv = finder.castView(finder.findRequiredView(source, R.id.filter_arrow_iv, "field 'filterArrowIv'"), R.id.filter_arrow_iv, "field 'filterArrowIv'");
    target.filterSelectorV = finder.findRequiredView(source, R.id.filter_selector_v, "field 'filterSelectorV'");
    target.filterShowRl = finder.castView(finder.findRequiredView(source, R.id.filter_show_rl, "field 'filterShowRl'"), R.id.filter_show_rl, "field 'filterShowRl'");
    target.goodsCvp = finder.castView(finder.findRequiredView(source, R.id.goods_cvp, "field 'goodsCvp'"), R.id.goods_cvp, "field 'goodsCvp'");
    target.minPriceEt = finder.castView(finder.findRequiredView(source, R.id.min_price_et, "field 'minPriceEt'"), R.id.min_price_et, "field 'minPriceEt'");
    target.maxPriceEt = finder.castView(finder.findRequiredView(source, R.id.max_price_et, "field 'maxPriceEt'"), R.id.max_price_et, "field 'maxPriceEt'");
    // The one local view is reused for each click target, and all nine listeners call the same
    // onClickView, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'onClickView'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on a later
    // main-thread pass, so a fast double tap reaches onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.message_iv, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_cart_iv, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.selling_rl, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.new_rl, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.price_rl, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_rl, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_tv, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_tv, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickView(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay set on the views and still reach target
   * through the captured reference.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.titleTv = null;
    target.sellingTv = null;
    target.newTv = null;
    target.priceTv = null;
    target.filterTv = null;
    target.sellingSelectorV = null;
    target.newSelectorV = null;
    target.priceArrowIv = null;
    target.priceSelectorV = null;
    target.filterArrowIv = null;
    target.filterSelectorV = null;
    target.filterShowRl = null;
    target.goodsCvp = null;
    target.minPriceEt = null;
    target.maxPriceEt = null;
  }
}
