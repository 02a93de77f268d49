/*
 * Connects ConsultRefundActivity's fields to the views in its layout with ButterKnife, and sends
 * clicks on the five action labels to the activity's single onClick. bind first lets the base
 * binder handle inherited fields. It then looks up each id in source, casts the view to the
 * field's type and stores it. unbind reverses this by clearing every field after the base unbind,
 * and bind must run before the activity reads any of these fields.
 */
package com.renmeria.styleme.ui.activity.commerce.refund;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder;
import com.renmeria.styleme.ui.view.RefreshRecylerView;

public class ConsultRefundActivity$$ViewBinder<T extends ConsultRefundActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base-class fields are bound before this class's own, so the super call stays first.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout. A
    // missing view therefore stops binding here instead of showing up later as a null field.
    view = finder.findRequiredView(source, R.id.content_rl, "field 'contentRl'");
    target.contentRl = finder.castView(view, R.id.content_rl, "field 'contentRl'");
    view = finder.findRequiredView(source, R.id.safeguard_tv, "field 'safeguardTv' and method 'onClick'");
    target.safeguardTv = finder.castView(view, R.id.safeguard_tv, "field 'safeguardTv'");
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // quick double tap reaches onClick only once. Every clickable label below uses the same
    // wrapper, and all of them lead to the one onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.border_one, "field 'borderOne'");
    // The border views are declared as plain View, so they are stored without a cast.
    target.borderOne = view;
    view = finder.findRequiredView(source, R.id.update_refund_tv, "field 'updateRefundTv' and method 'onClick'");
    target.updateRefundTv = finder.castView(view, R.id.update_refund_tv, "field 'updateRefundTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_waybill_number_tv, "field 'inputWaybillNumberTv' and method 'onClick'");
    target.inputWaybillNumberTv = finder.castView(view, R.id.input_waybill_number_tv, "field 'inputWaybillNumberTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_logistics_tv, "field 'checkLogisticsTv' and method 'onClick'");
    target.checkLogisticsTv = finder.castView(view, R.id.check_logistics_tv, "field 'checkLogisticsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.border_two, "field 'borderTwo'");
    target.borderTwo = view;
    view = finder.findRequiredView(source, R.id.cancel_refund_tv, "field 'cancelRefundTv' and method 'onClick'");
    target.cancelRefundTv = finder.castView(view, R.id.cancel_refund_tv, "field 'cancelRefundTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_ll, "field 'actionLl'");
    target.actionLl = finder.castView(view, R.id.action_ll, "field 'actionLl'");
    view = finder.findRequiredView(source, R.id.consult_refund_rrv, "field 'consultRefundRrv'");
    target.consultRefundRrv = finder.castView(view, R.id.consult_refund_rrv, "field 'consultRefundRrv'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here, after the base class clears its own. The click
    // listeners stay set on the views themselves.
    super.unbind(target);

    target.contentRl = null;
    target.safeguardTv = null;
    target.borderOne = null;
    target.updateRefundTv = null;
    target.inputWaybillNumberTv = null;
    target.checkLogisticsTv = null;
    target.borderTwo = null;
    target.cancelRefundTv = null;
    target.actionLl = null;
    target.consultRefundRrv = null;
  }
}
