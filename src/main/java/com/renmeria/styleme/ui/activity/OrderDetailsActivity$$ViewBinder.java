/*
 * Connects an OrderDetailsActivity's view fields and click handlers to the views in its layout,
 * and clears those fields again on unbind. bind first lets the BaseActivity binder do its part.
 * Then, for each id, it looks the view up through the Finder and casts it into the matching field.
 * For seven ids it also attaches a listener that forwards to the activity's single onClick(View).
 * unbind calls super.unbind and then nulls every field that bind set, so bind has to run before
 * the activity reads any of these fields.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class OrderDetailsActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.OrderDetailsActivity> extends com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder<T> {
  /**
   * Views are looked up one after another in a fixed order; the description string passed with
   * each id is what Butter Knife puts into its error when a required view is missing, so a layout
   * without any one of these ids fails the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so fields declared on BaseActivity are filled before this
    // class's own fields.
    super.bind(finder, target, source);

    // One local is reused for every lookup; the listener is attached to the same view object that
    // was just cast into the field.
    View view;
    view = finder.findRequiredView(source, R.id.total2, "field 'mTotal2'");
    target.mTotal2 = finder.castView(view, R.id.total2, "field 'mTotal2'");
    // Ids described as both a field and 'onClick' get the field assignment and a click listener
    // from the same lookup.
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onClick'");
    target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a quick double tap on an action button yields one onClick call.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every listener forwards to the same activity method, which tells the buttons apart by
          // view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay, "field 'mPay' and method 'onClick'");
    target.mPay = finder.castView(view, R.id.pay, "field 'mPay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delay, "field 'mDelay' and method 'onClick'");
    target.mDelay = finder.castView(view, R.id.delay, "field 'mDelay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.receive, "field 'mReceive' and method 'onClick'");
    target.mReceive = finder.castView(view, R.id.receive, "field 'mReceive'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.criticisms, "field 'mCriticisms' and method 'onClick'");
    target.mCriticisms = finder.castView(view, R.id.criticisms, "field 'mCriticisms'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here the ids are bound as fields only, with no listener, except trademess and call
    // further down.
    view = finder.findRequiredView(source, R.id.function_ll, "field 'mFunctionLl'");
    target.mFunctionLl = finder.castView(view, R.id.function_ll, "field 'mFunctionLl'");
    view = finder.findRequiredView(source, R.id.status, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.status, "field 'mStatus'");
    view = finder.findRequiredView(source, R.id.tradefun, "field 'mTradefun'");
    target.mTradefun = finder.castView(view, R.id.tradefun, "field 'mTradefun'");
    view = finder.findRequiredView(source, R.id.tradesn, "field 'mTradesn'");
    target.mTradesn = finder.castView(view, R.id.tradesn, "field 'mTradesn'");
    view = finder.findRequiredView(source, R.id.tradecom, "field 'mTradecom'");
    target.mTradecom = finder.castView(view, R.id.tradecom, "field 'mTradecom'");
    view = finder.findRequiredView(source, R.id.tradelast, "field 'mTradelast'");
    target.mTradelast = finder.castView(view, R.id.tradelast, "field 'mTradelast'");
    view = finder.findRequiredView(source, R.id.tradetime, "field 'mTradetime'");
    target.mTradetime = finder.castView(view, R.id.tradetime, "field 'mTradetime'");
    // trademess is a layout, not a button, yet it is clickable and routes to the same onClick.
    view = finder.findRequiredView(source, R.id.trademess, "field 'mTrademess' and method 'onClick'");
    target.mTrademess = finder.castView(view, R.id.trademess, "field 'mTrademess'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.receivename, "field 'mReceivename'");
    target.mReceivename = finder.castView(view, R.id.receivename, "field 'mReceivename'");
    view = finder.findRequiredView(source, R.id.receiveadd, "field 'mReceiveadd'");
    target.mReceiveadd = finder.castView(view, R.id.receiveadd, "field 'mReceiveadd'");
    view = finder.findRequiredView(source, R.id.receivemess, "field 'mReceivemess'");
    target.mReceivemess = finder.castView(view, R.id.receivemess, "field 'mReceivemess'");
    view = finder.findRequiredView(source, R.id.shoppic, "field 'mShoppic'");
    target.mShoppic = finder.castView(view, R.id.shoppic, "field 'mShoppic'");
    view = finder.findRequiredView(source, R.id.shopname, "field 'mShopname'");
    target.mShopname = finder.castView(view, R.id.shopname, "field 'mShopname'");
    view = finder.findRequiredView(source, R.id.goods, "field 'mGoods'");
    target.mGoods = finder.castView(view, R.id.goods, "field 'mGoods'");
    view = finder.findRequiredView(source, R.id.productcast, "field 'mProductcast'");
    target.mProductcast = finder.castView(view, R.id.productcast, "field 'mProductcast'");
    view = finder.findRequiredView(source, R.id.productcastll, "field 'mProductcastll'");
    target.mProductcastll = finder.castView(view, R.id.productcastll, "field 'mProductcastll'");
    view = finder.findRequiredView(source, R.id.postage, "field 'mPostage'");
    target.mPostage = finder.castView(view, R.id.postage, "field 'mPostage'");
    view = finder.findRequiredView(source, R.id.postagell, "field 'mPostagell'");
    target.mPostagell = finder.castView(view, R.id.postagell, "field 'mPostagell'");
    view = finder.findRequiredView(source, R.id.exchange, "field 'mExchange'");
    target.mExchange = finder.castView(view, R.id.exchange, "field 'mExchange'");
    view = finder.findRequiredView(source, R.id.exchangell, "field 'mExchangell'");
    target.mExchangell = finder.castView(view, R.id.exchangell, "field 'mExchangell'");
    view = finder.findRequiredView(source, R.id.totalcast, "field 'mTotalcast'");
    target.mTotalcast = finder.castView(view, R.id.totalcast, "field 'mTotalcast'");
    view = finder.findRequiredView(source, R.id.totalcastll, "field 'mTotalcastll'");
    target.mTotalcastll = finder.castView(view, R.id.totalcastll, "field 'mTotalcastll'");
    view = finder.findRequiredView(source, R.id.ps, "field 'mPs'");
    target.mPs = finder.castView(view, R.id.ps, "field 'mPs'");
    view = finder.findRequiredView(source, R.id.psll, "field 'mPsll'");
    target.mPsll = finder.castView(view, R.id.psll, "field 'mPsll'");
    view = finder.findRequiredView(source, R.id.ordersn, "field 'mOrdersn'");
    target.mOrdersn = finder.castView(view, R.id.ordersn, "field 'mOrdersn'");
    view = finder.findRequiredView(source, R.id.ordertime, "field 'mOrdertime'");
    target.mOrdertime = finder.castView(view, R.id.ordertime, "field 'mOrdertime'");
    view = finder.findRequiredView(source, R.id.ordermessll, "field 'mOrdermessll'");
    target.mOrdermessll = finder.castView(view, R.id.ordermessll, "field 'mOrdermessll'");
    // The call view gets a listener but no field, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.call, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Runs the base unbind first, then drops each view reference this class set; any use of these
   * fields after this point sees null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTotal2 = null;
    target.mDelete = null;
    target.mPay = null;
    target.mDelay = null;
    target.mReceive = null;
    target.mCriticisms = null;
    target.mFunctionLl = null;
    target.mStatus = null;
    target.mTradefun = null;
    target.mTradesn = null;
    target.mTradecom = null;
    target.mTradelast = null;
    target.mTradetime = null;
    target.mTrademess = null;
    target.mReceivename = null;
    target.mReceiveadd = null;
    target.mReceivemess = null;
    target.mShoppic = null;
    target.mShopname = null;
    target.mGoods = null;
    target.mProductcast = null;
    target.mProductcastll = null;
    target.mPostage = null;
    target.mPostagell = null;
    target.mExchange = null;
    target.mExchangell = null;
    target.mTotalcast = null;
    target.mTotalcastll = null;
    target.mPs = null;
    target.mPsll = null;
    target.mOrdersn = null;
    target.mOrdertime = null;
    target.mOrdermessll = null;
  }
}
