/*
 * Binds the layout views of a GoodsDetailsActivity into its fields and sends their clicks to its
 * onClick, then clears those fields on unbind. bind first lets the parent binder fill the
 * inherited fields. It then looks up each id in the source, casts the view into the target field
 * and, for clickable ids, attaches a listener. unbind mirrors this by calling the parent and then
 * nulling every field that bind set.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.draglayout.DragLayout;

/**
 * All writes go through a target of type T, so the same binding works for any subclass of the
 * activity.
 */
public class GoodsDetailsActivity$$ViewBinder<T extends GoodsDetailsActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a missing id stops binding with an error that carries
   * the quoted field or method description. The order of the lookups therefore decides which
   * missing view is reported first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs before the local lookups so that fields declared in BaseActivity are filled first.
    super.bind(finder, target, source);

    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.more_iv, "field 'moreIv' and method 'onClick'");
    target.moreIv = finder.castView(view, R.id.more_iv, "field 'moreIv'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap normally reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are looked up and cast in a single expression.
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
    target.mTopFl = finder.castView(finder.findRequiredView(source, R.id.top_fl, "field 'mTopFl'"), R.id.top_fl, "field 'mTopFl'");
    target.mBottomFl = finder.castView(finder.findRequiredView(source, R.id.bottom_fl, "field 'mBottomFl'"), R.id.bottom_fl, "field 'mBottomFl'");
    target.mShowDl = finder.castView(finder.findRequiredView(source, R.id.show_dl, "field 'mShowDl'"), R.id.show_dl, "field 'mShowDl'");
    view = finder.findRequiredView(source, R.id.service_iv, "field 'mServiceIv' and method 'onClick'");
    target.mServiceIv = finder.castView(view, R.id.service_iv, "field 'mServiceIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_iv, "field 'mCollectIv' and method 'onClick'");
    target.mCollectIv = finder.castView(view, R.id.collect_iv, "field 'mCollectIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mall_iv, "field 'mMallIv' and method 'onClick'");
    target.mMallIv = finder.castView(view, R.id.mall_iv, "field 'mMallIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_tv, "field 'mAddTv' and method 'onClick'");
    target.mAddTv = finder.castView(view, R.id.add_tv, "field 'mAddTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_tv, "field 'mBuyTv' and method 'onClick'");
    target.mBuyTv = finder.castView(view, R.id.buy_tv, "field 'mBuyTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activityGoodsDetails = finder.castView(finder.findRequiredView(source, R.id.activity_goods_details, "field 'activityGoodsDetails'"), R.id.activity_goods_details, "field 'activityGoodsDetails'");
    target.mStatusFl = finder.castView(finder.findRequiredView(source, R.id.status_fl, "field 'mStatusFl'"), R.id.status_fl, "field 'mStatusFl'");
    target.mBarFl = finder.castView(finder.findRequiredView(source, R.id.bar_fl, "field 'mBarFl'"), R.id.bar_fl, "field 'mBarFl'");
    target.mLoadFl = finder.castView(finder.findRequiredView(source, R.id.load_fl, "field 'mLoadFl'"), R.id.load_fl, "field 'mLoadFl'");
    // back_iv and shop_cart_iv get only a listener and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_cart_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    // The parent clears its own fields first. The fields below are exactly those assigned in bind,
    // so the activity holds no view references after unbinding.
    super.unbind(target);

    target.moreIv = null;
    target.titleTv = null;
    target.mTopFl = null;
    target.mBottomFl = null;
    target.mShowDl = null;
    target.mServiceIv = null;
    target.mCollectIv = null;
    target.mMallIv = null;
    target.mAddTv = null;
    target.mBuyTv = null;
    target.activityGoodsDetails = null;
    target.mStatusFl = null;
    target.mBarFl = null;
    target.mLoadFl = null;
  }
}
