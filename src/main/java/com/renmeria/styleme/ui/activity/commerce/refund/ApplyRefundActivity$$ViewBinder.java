/*
 * Binds the refund screen's views from the inflated layout into the activity's fields and routes
 * two clicks to its onClick. bind first lets the parent binder wire the base activity's views,
 * then looks up each required view by id, casts it to the field's type and assigns it. The two
 * clickable views get debouncing listeners. unbind runs the parent's unbind and then clears the
 * same fields, so the activity no longer holds the views.
 */
package com.renmeria.styleme.ui.activity.commerce.refund;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder;
import com.renmeria.styleme.ui.widget.HorizontalRecyclerView;

/**
 * Generic over the activity subtype, so subclasses of ApplyRefundActivity share this binder; the
 * target's package-visible fields are written directly.
 */
public class ApplyRefundActivity$$ViewBinder<T extends ApplyRefundActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every view looked up here must exist.
    view = finder.findRequiredView(source, R.id.refund_type_tv, "field 'refundTypeTv'");
    target.refundTypeTv = finder.castView(view, R.id.refund_type_tv, "field 'refundTypeTv'");
    view = finder.findRequiredView(source, R.id.refund_reason_spinner, "field 'reasonSpinner'");
    target.reasonSpinner = finder.castView(view, R.id.refund_reason_spinner, "field 'reasonSpinner'");
    view = finder.findRequiredView(source, R.id.refund_reason_title_tv, "field 'refundReasonTitleTv'");
    target.refundReasonTitleTv = finder.castView(view, R.id.refund_reason_title_tv, "field 'refundReasonTitleTv'");
    view = finder.findRequiredView(source, R.id.refund_amount_title_tv, "field 'refundAmountTitleTv'");
    target.refundAmountTitleTv = finder.castView(view, R.id.refund_amount_title_tv, "field 'refundAmountTitleTv'");
    view = finder.findRequiredView(source, R.id.refund_amount_et, "field 'refundAmountEt'");
    target.refundAmountEt = finder.castView(view, R.id.refund_amount_et, "field 'refundAmountEt'");
    view = finder.findRequiredView(source, R.id.desc_count_tv, "field 'descCountTv'");
    target.descCountTv = finder.castView(view, R.id.desc_count_tv, "field 'descCountTv'");
    view = finder.findRequiredView(source, R.id.refund_desc_et, "field 'refundDescEt'");
    target.refundDescEt = finder.castView(view, R.id.refund_desc_et, "field 'refundDescEt'");
    view = finder.findRequiredView(source, R.id.refund_pic_hrv, "field 'refundPicHrv'");
    target.refundPicHrv = finder.castView(view, R.id.refund_pic_hrv, "field 'refundPicHrv'");
    // The add-photo image is both a bound field and a click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.add_pic_iv, "field 'addPicIv' and method 'onClick'");
    target.addPicIv = finder.castView(view, R.id.add_pic_iv, "field 'addPicIv'");
    // The debouncing wrapper filters rapid repeated taps, so a quick double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.add_pic_desc, "field 'addPicDesc'");
    target.addPicDesc = finder.castView(view, R.id.add_pic_desc, "field 'addPicDesc'");
    // The submit button has no field; only its click is bound.
    view = finder.findRequiredView(source, R.id.submit_apply_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Clears exactly the ten fields set in bind; the submit view had no field to clear.
    target.refundTypeTv = null;
    target.reasonSpinner = null;
    target.refundReasonTitleTv = null;
    target.refundAmountTitleTv = null;
    target.refundAmountEt = null;
    target.descCountTv = null;
    target.refundDescEt = null;
    target.refundPicHrv = null;
    target.addPicIv = null;
    target.addPicDesc = null;
  }
}
