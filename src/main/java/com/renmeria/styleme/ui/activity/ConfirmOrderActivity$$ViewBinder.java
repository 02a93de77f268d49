/*
 * Binds the confirmation screen's views into ConfirmOrderActivity fields and connects its tappable
 * views to the activity's single onClick. bind runs the base class binding first. It then looks up
 * each id in source, casts the view to the field's type and stores it. Seven of the views also get
 * a listener that forwards to target.onClick, where the view id selects the action. unbind clears
 * the base class fields first and then every field set here, so the activity holds no views from
 * this binding afterwards.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so fields declared in BaseActivity are set before this screen's
    // own views are looked up.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is not found in source, and its message uses the quoted
    // description. Each of these ids must therefore exist in the activity_confirm_order layout.
    view = finder.findRequiredView(source, R.id.total_price_tv, "field 'mTotalPriceTv'");
    target.mTotalPriceTv = finder.castView(view, R.id.total_price_tv, "field 'mTotalPriceTv'");
    // The description names both the field and onClick because this view also gets a click
    // listener just below.
    view = finder.findRequiredView(source, R.id.confirm_order_tv, "field 'mConfirmOrderTv' and method 'onClick'");
    target.mConfirmOrderTv = finder.castView(view, R.id.confirm_order_tv, "field 'mConfirmOrderTv'");
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled.
    // doClick then hands the tapped view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.consignee_tv, "field 'mConsigneeTv'");
    target.mConsigneeTv = finder.castView(view, R.id.consignee_tv, "field 'mConsigneeTv'");
    view = finder.findRequiredView(source, R.id.address_tip_tv, "field 'mAddressTipTv'");
    target.mAddressTipTv = finder.castView(view, R.id.address_tip_tv, "field 'mAddressTipTv'");
    view = finder.findRequiredView(source, R.id.address_tv, "field 'mAddressTv'");
    target.mAddressTv = finder.castView(view, R.id.address_tv, "field 'mAddressTv'");
    // Like the other listeners, this one forwards to the same onClick, so the action that runs
    // depends only on the view id.
    view = finder.findRequiredView(source, R.id.address_rl, "field 'mAddressRl' and method 'onClick'");
    target.mAddressRl = finder.castView(view, R.id.address_rl, "field 'mAddressRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_srv, "field 'mOrderSrv'");
    target.mOrderSrv = finder.castView(view, R.id.order_srv, "field 'mOrderSrv'");
    view = finder.findRequiredView(source, R.id.ticket_tip_tv, "field 'mTicketTipTv'");
    target.mTicketTipTv = finder.castView(view, R.id.ticket_tip_tv, "field 'mTicketTipTv'");
    view = finder.findRequiredView(source, R.id.ticket_status_tv, "field 'mTicketStatusTv'");
    target.mTicketStatusTv = finder.castView(view, R.id.ticket_status_tv, "field 'mTicketStatusTv'");
    view = finder.findRequiredView(source, R.id.ticket_ll, "field 'mTicketLl' and method 'onClick'");
    target.mTicketLl = finder.castView(view, R.id.ticket_ll, "field 'mTicketLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_confirm_order, "field 'activityConfirmOrder'");
    target.activityConfirmOrder = finder.castView(view, R.id.activity_confirm_order, "field 'activityConfirmOrder'");
    view = finder.findRequiredView(source, R.id.load_fl, "field 'mLoadFl'");
    target.mLoadFl = finder.castView(view, R.id.load_fl, "field 'mLoadFl'");
    view = finder.findRequiredView(source, R.id.exchange_view, "field 'mExchangeView' and method 'onClick'");
    // The mExchangeView field is declared as a plain View, so the found view is stored without a
    // cast.
    target.mExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exchange_tv, "field 'mExchangeTv'");
    target.mExchangeTv = finder.castView(view, R.id.exchange_tv, "field 'mExchangeTv'");
    view = finder.findRequiredView(source, R.id.exchange_error_tv, "field 'mExchangeErrorTv'");
    target.mExchangeErrorTv = finder.castView(view, R.id.exchange_error_tv, "field 'mExchangeErrorTv'");
    view = finder.findRequiredView(source, R.id.exchange_verifycode_tv, "field 'mExchangeVerifycodeTv'");
    target.mExchangeVerifycodeTv = finder.castView(view, R.id.exchange_verifycode_tv, "field 'mExchangeVerifycodeTv'");
    view = finder.findRequiredView(source, R.id.exchange_verifycode_cdv, "field 'mExchangeVerifycodeCdv'");
    target.mExchangeVerifycodeCdv = finder.castView(view, R.id.exchange_verifycode_cdv, "field 'mExchangeVerifycodeCdv'");
    view = finder.findRequiredView(source, R.id.refresh_iv, "field 'mRefreshIv' and method 'onClick'");
    target.mRefreshIv = finder.castView(view, R.id.refresh_iv, "field 'mRefreshIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verifycode_error_tv, "field 'mVerifycodeErrorTv'");
    target.mVerifycodeErrorTv = finder.castView(view, R.id.verifycode_error_tv, "field 'mVerifycodeErrorTv'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'mCancelTv' and method 'onClick'");
    target.mCancelTv = finder.castView(view, R.id.cancel_tv, "field 'mCancelTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_tv, "field 'mConfirmTv' and method 'onClick'");
    target.mConfirmTv = finder.castView(view, R.id.confirm_tv, "field 'mConfirmTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // exchange_ll is the exchange panel that setExchangeVisible and the ticket_ll branch show and
    // hide.
    view = finder.findRequiredView(source, R.id.exchange_ll, "field 'mExchangeLl'");
    target.mExchangeLl = finder.castView(view, R.id.exchange_ll, "field 'mExchangeLl'");
  }

  @Override
  public void unbind(T target) {
    // Each of the 22 fields set by bind is set back to null, in the same order, after the base
    // fields are cleared. The click listeners are not removed from the views.
    super.unbind(target);

    target.mTotalPriceTv = null;
    target.mConfirmOrderTv = null;
    target.mConsigneeTv = null;
    target.mAddressTipTv = null;
    target.mAddressTv = null;
    target.mAddressRl = null;
    target.mOrderSrv = null;
    target.mTicketTipTv = null;
    target.mTicketStatusTv = null;
    target.mTicketLl = null;
    target.activityConfirmOrder = null;
    target.mLoadFl = null;
    target.mExchangeView = null;
    target.mExchangeTv = null;
    target.mExchangeErrorTv = null;
    target.mExchangeVerifycodeTv = null;
    target.mExchangeVerifycodeCdv = null;
    target.mRefreshIv = null;
    target.mVerifycodeErrorTv = null;
    target.mCancelTv = null;
    target.mConfirmTv = null;
    target.mExchangeLl = null;
  }
}
