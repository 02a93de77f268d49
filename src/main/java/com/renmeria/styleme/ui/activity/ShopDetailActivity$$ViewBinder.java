/*
 * Wires the shop detail screen's views into the fields of a ShopDetailActivity and sends taps on
 * its buttons and tab rows to that activity's onClick. bind lets the parent binder set the shared
 * fields first. It then looks up each view by resource id in source through the finder, and stores
 * it in a field, gives it a click listener, or both. unbind mirrors this: it lets the parent clear
 * its own fields, then sets each field bound here back to null. The click listeners are not
 * removed by unbind and stay on the views.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.Scrollable.ScrollableLayout;
import com.renmeria.styleme.ui.widget.CustomViewPager;

/**
 * T is bounded by ShopDetailActivity so the binder can write that activity's package-private view
 * fields directly, while the base binder handles the fields shared with other activities.
 */
public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Binds the fields declared on the base activity before the ones that belong to this
        // screen.
        super.bind(finder, target, source);
        // view is reused for each id that needs both a field and a listener, so one lookup serves
        // both.
        View view;
        // findRequiredView fails with the given description if the layout has no view with this
        // id, so a layout without more_iv breaks bind instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.more_iv, "field 'moreIv' and method 'onClick'");
        // castView converts the found view to the field's declared type, ImageView here, and
        // reports the description if the view has another type.
        target.moreIv = finder.castView(view, R.id.more_iv, "field 'moreIv'");
        // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this binder forwards to the same onClick, which tells the
                // views apart by their id.
                target.onClick(p0);
            }
        });
        // Display-only views are looked up and cast in one step and get no listener.
        target.titleTv = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        target.shopBackgrondCdv = finder.castView(finder.findRequiredView(source, R.id.shop_backgrond_cdv, "field 'shopBackgrondCdv'"), R.id.shop_backgrond_cdv, "field 'shopBackgrondCdv'");
        target.shopPortraitCdv = finder.castView(finder.findRequiredView(source, R.id.shop_portrait_cdv, "field 'shopPortraitCdv'"), R.id.shop_portrait_cdv, "field 'shopPortraitCdv'");
        // collect_fl only gets a field; the collection taps are handled on collect_tv and
        // uncollect_ll.
        target.collectFl = finder.castView(finder.findRequiredView(source, R.id.collect_fl, "field 'collectFl'"), R.id.collect_fl, "field 'collectFl'");
        // collect_tv and uncollect_ll each need both a field and a listener, so they follow the
        // same two-step pattern as more_iv.
        view = finder.findRequiredView(source, R.id.collect_tv, "field 'collectTv' and method 'onClick'");
        target.collectTv = finder.castView(view, R.id.collect_tv, "field 'collectTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.uncollect_ll, "field 'uncollectLl' and method 'onClick'");
        target.uncollectLl = finder.castView(view, R.id.uncollect_ll, "field 'uncollectLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.shopNameTv = finder.castView(finder.findRequiredView(source, R.id.shop_name_tv, "field 'shopNameTv'"), R.id.shop_name_tv, "field 'shopNameTv'");
        target.salesCountTv = finder.castView(finder.findRequiredView(source, R.id.sales_count_tv, "field 'salesCountTv'"), R.id.sales_count_tv, "field 'salesCountTv'");
        target.goodsCountTv = finder.castView(finder.findRequiredView(source, R.id.goods_count_tv, "field 'goodsCountTv'"), R.id.goods_count_tv, "field 'goodsCountTv'");
        target.sellingTv = finder.castView(finder.findRequiredView(source, R.id.selling_tv, "field 'sellingTv'"), R.id.selling_tv, "field 'sellingTv'");
        // The tab selector views are stored as plain View, so no cast is needed for them.
        target.sellingSelectorV = finder.findRequiredView(source, R.id.selling_selector_v, "field 'sellingSelectorV'");
        target.newTv = finder.castView(finder.findRequiredView(source, R.id.new_tv, "field 'newTv'"), R.id.new_tv, "field 'newTv'");
        target.newSelectorV = finder.findRequiredView(source, R.id.new_selector_v, "field 'newSelectorV'");
        target.priceTv = finder.castView(finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'"), R.id.price_tv, "field 'priceTv'");
        target.priceArrowIv = finder.castView(finder.findRequiredView(source, R.id.price_arrow_iv, "field 'priceArrowIv'"), R.id.price_arrow_iv, "field 'priceArrowIv'");
        target.priceSelectorV = finder.findRequiredView(source, R.id.price_selector_v, "field 'priceSelectorV'");
        target.classifyTv = finder.castView(finder.findRequiredView(source, R.id.classify_tv, "field 'classifyTv'"), R.id.classify_tv, "field 'classifyTv'");
        target.classifySelectorV = finder.findRequiredView(source, R.id.classify_selector_v, "field 'classifySelectorV'");
        // viewpager and scrollableLayout are cast to custom widget types, so a layout that uses
        // stock widgets for these ids would fail the cast.
        target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
        target.scrollableLayout = finder.castView(finder.findRequiredView(source, R.id.scrollableLayout, "field 'scrollableLayout'"), R.id.scrollableLayout, "field 'scrollableLayout'");
        ((View) finder.findRequiredView(source, R.id.back_iv, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    // back_iv and the five ids after it are bound for clicks only: their views are
                    // found, given a listener and kept in no field.
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.shop_cart_iv, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.selling_rl, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    // The four tab rows, selling_rl, new_rl, price_rl and classify_rl, also route
                    // to onClick, which switches the pager page.
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.new_rl, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.price_rl, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.classify_rl, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // The parent's fields are cleared first, then every field this binder set, so none of
        // these views stays referenced from the activity's fields.
        super.unbind(target);
        // moreIv, collectTv and uncollectLl lose their field here, but their click listeners stay
        // set on the views.
        target.moreIv = null;
        target.titleTv = null;
        target.shopBackgrondCdv = null;
        target.shopPortraitCdv = null;
        target.collectFl = null;
        target.collectTv = null;
        target.uncollectLl = null;
        target.shopNameTv = null;
        target.salesCountTv = null;
        target.goodsCountTv = null;
        target.sellingTv = null;
        target.sellingSelectorV = null;
        target.newTv = null;
        target.newSelectorV = null;
        target.priceTv = null;
        target.priceArrowIv = null;
        target.priceSelectorV = null;
        target.classifyTv = null;
        target.classifySelectorV = null;
        target.viewpager = null;
        target.scrollableLayout = null;
    }
}
