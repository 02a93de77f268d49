/*
 * Binds InputWaybillNumberActivity's spinner, two text fields and counter label to their layout
 * views with ButterKnife, and sends clicks on the submit label to the activity's onClick. bind
 * runs the base binder first. unbind clears the four fields after the base unbind.
 */
package com.renmeria.styleme.ui.activity.commerce.refund;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder;

public class InputWaybillNumberActivity$$ViewBinder<T extends InputWaybillNumberActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when an id is missing, and castView
    // checks that the view matches the field's type.
    view = finder.findRequiredView(source, R.id.logistics_company_spinner, "field 'logisticsCompanySpinner'");
    target.logisticsCompanySpinner = finder.castView(view, R.id.logistics_company_spinner, "field 'logisticsCompanySpinner'");
    view = finder.findRequiredView(source, R.id.waybill_number_et, "field 'waybillNumberEt'");
    target.waybillNumberEt = finder.castView(view, R.id.waybill_number_et, "field 'waybillNumberEt'");
    view = finder.findRequiredView(source, R.id.desc_count_tv, "field 'descCountTv'");
    target.descCountTv = finder.castView(view, R.id.desc_count_tv, "field 'descCountTv'");
    view = finder.findRequiredView(source, R.id.waybill_desc_et, "field 'waybillDescEt'");
    target.waybillDescEt = finder.castView(view, R.id.waybill_desc_et, "field 'waybillDescEt'");
    // The submit label is looked up only to attach the debounced listener. No field holds it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.submit_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.logisticsCompanySpinner = null;
    target.waybillNumberEt = null;
    target.descCountTv = null;
    target.waybillDescEt = null;
  }
}
