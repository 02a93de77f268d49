/*
 * Connects NewSearchActivity to the views of its layout. bind() first lets
 * BaseActivity$$ViewBinder bind its own part, then looks up each view by id under the given
 * source, casts it to the declared field type and stores it on the target. For ten views it also
 * installs a click listener that forwards to the activity's single onClick(View). unbind() lets
 * the parent clear its part and then sets the same 26 fields back to null, so the activity can use
 * these fields only between the two calls.
 */
package com.renmeria.styleme.ui.activity.commerce.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.view.SearchFlowLayout;
import com.renmeria.styleme.ui.widget.CustomViewPager;

/**
 * Generic over T so the binder works for NewSearchActivity and any subclass of it. Each lookup
 * writes straight into T's fields, which is why the activity declares them package-visible rather
 * than private.
 */
public class NewSearchActivity$$ViewBinder<T extends NewSearchActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * target is final because the anonymous click listeners below capture it. Each listener passes
   * the clicked view to target.onClick, so the activity tells the buttons apart by view id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so whatever BaseActivity binds is assigned before this class's
    // views.
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source. castView likewise names the field when the found view is not the expected type, so a
    // layout change shows up at bind time rather than as a later null field.
    target.searchTypeTv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.search_type_tv, "field 'searchTypeTv'"), R.id.search_type_tv, "field 'searchTypeTv'");
    target.searchEt = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.search_et, "field 'searchEt'"), R.id.search_et, "field 'searchEt'");
    target.contentFl = (FrameLayout) finder.castView((View)finder.findRequiredView(source, R.id.content_fl, "field 'contentFl'"), R.id.content_fl, "field 'contentFl'");
    // One lookup serves both uses: the view is held in the local variable so the same instance is
    // cast into the field and given the click listener. The description string names both uses for
    // the error message.
    view = (View)finder.findRequiredView(source, R.id.history_search_clear_iv, "field 'historySearchClearIv' and method 'onClick'");
    target.historySearchClearIv = (ImageView) finder.castView(view, R.id.history_search_clear_iv, "field 'historySearchClearIv'");
    // DebouncingOnClickListener passes a click on to doClick and then ignores further clicks until
    // its posted reset runs. A burst of taps therefore starts the activity's action once instead
    // of stacking calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.historySearchSfl = (SearchFlowLayout) finder.castView((View)finder.findRequiredView(source, R.id.history_search_sfl, "field 'historySearchSfl'"), R.id.history_search_sfl, "field 'historySearchSfl'");
    target.historySearchEmpty = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.history_search_empty, "field 'historySearchEmpty'"), R.id.history_search_empty, "field 'historySearchEmpty'");
    target.hotSearchSfl = (SearchFlowLayout) finder.castView((View)finder.findRequiredView(source, R.id.hot_search_sfl, "field 'hotSearchSfl'"), R.id.hot_search_sfl, "field 'hotSearchSfl'");
    target.searchInitLl = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.search_init_ll, "field 'searchInitLl'"), R.id.search_init_ll, "field 'searchInitLl'");
    target.sellingTv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.selling_tv, "field 'sellingTv'"), R.id.selling_tv, "field 'sellingTv'");
    // The selector indicators are stored as plain View, so they need no cast step.
    target.sellingSelectorV = (View)finder.findRequiredView(source, R.id.selling_selector_v, "field 'sellingSelectorV'");
    target.newTv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.new_tv, "field 'newTv'"), R.id.new_tv, "field 'newTv'");
    target.newSelectorV = (View)finder.findRequiredView(source, R.id.new_selector_v, "field 'newSelectorV'");
    target.priceTv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'"), R.id.price_tv, "field 'priceTv'");
    target.priceArrowIv = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.price_arrow_iv, "field 'priceArrowIv'"), R.id.price_arrow_iv, "field 'priceArrowIv'");
    target.priceSelectorV = (View)finder.findRequiredView(source, R.id.price_selector_v, "field 'priceSelectorV'");
    target.filterTv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.filter_tv, "field 'filterTv'"), R.id.filter_tv, "field 'filterTv'");
    target.filterArrowIv = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.filter_arrow_iv, "field 'filterArrowIv'"), R.id.filter_arrow_iv, "field 'filterArrowIv'");
    target.filterSelectorV = (View)finder.findRequiredView(source, R.id.filter_selector_v, "field 'filterSelectorV'");
    target.goodsCvp = (CustomViewPager) finder.castView((View)finder.findRequiredView(source, R.id.goods_cvp, "field 'goodsCvp'"), R.id.goods_cvp, "field 'goodsCvp'");
    target.minPriceEt = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.min_price_et, "field 'minPriceEt'"), R.id.min_price_et, "field 'minPriceEt'");
    target.maxPriceEt = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.max_price_et, "field 'maxPriceEt'"), R.id.max_price_et, "field 'maxPriceEt'");
    target.filterShowRl = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, R.id.filter_show_rl, "field 'filterShowRl'"), R.id.filter_show_rl, "field 'filterShowRl'");
    target.goodsSearchLl = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.goods_search_ll, "field 'goodsSearchLl'"), R.id.goods_search_ll, "field 'goodsSearchLl'");
    target.shopSearchRrv = (RefreshRecylerView) finder.castView((View)finder.findRequiredView(source, R.id.shop_search_rrv, "field 'shopSearchRrv'"), R.id.shop_search_rrv, "field 'shopSearchRrv'");
    target.shopFl = (FrameLayout) finder.castView((View)finder.findRequiredView(source, R.id.shop_fl, "field 'shopFl'"), R.id.shop_fl, "field 'shopFl'");
    view = (View)finder.findRequiredView(source, R.id.goto_top_iv, "field 'gotoTopIv' and method 'onClick'");
    target.gotoTopIv = (ImageView) finder.castView(view, R.id.goto_top_iv, "field 'gotoTopIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The next eight views get only a click listener. The activity keeps no field for them, so
    // unbind has nothing to clear for them.
    view = (View)finder.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.search_type_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.selling_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.new_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.price_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.filter_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.confirm_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.clear_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the parent's bindings first, then drops each field reference so the activity no longer
   * holds its views. The click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.searchTypeTv = null;
    target.searchEt = null;
    target.contentFl = null;
    target.historySearchClearIv = null;
    target.historySearchSfl = null;
    target.historySearchEmpty = null;
    target.hotSearchSfl = null;
    target.searchInitLl = null;
    target.sellingTv = null;
    target.sellingSelectorV = null;
    target.newTv = null;
    target.newSelectorV = null;
    target.priceTv = null;
    target.priceArrowIv = null;
    target.priceSelectorV = null;
    target.filterTv = null;
    target.filterArrowIv = null;
    target.filterSelectorV = null;
    target.goodsCvp = null;
    target.minPriceEt = null;
    target.maxPriceEt = null;
    target.filterShowRl = null;
    target.goodsSearchLl = null;
    target.shopSearchRrv = null;
    target.shopFl = null;
    target.gotoTopIv = null;
  }
}
