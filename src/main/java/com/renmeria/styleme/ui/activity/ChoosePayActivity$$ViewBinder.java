/*
 * Binds the pay screen's views for ChoosePayActivity after the base binding. The Alipay checkbox,
 * the total price text and the pay button become fields, and taps on the checkbox and the button
 * both go to the activity's onClick through debounced listeners. unbind clears all three fields.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class ChoosePayActivity$$ViewBinder<T extends ChoosePayActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The description names both the field and the method, so a missing view is reported for
        // both uses.
        view = finder.findRequiredView(source, R.id.alipay_iv, "field 'mAlipayIv' and method 'onClick'");
        target.mAlipayIv = finder.castView(view, R.id.alipay_iv, "field 'mAlipayIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.total_price_tv, "field 'mTtotalPriceTv'");
        target.mTtotalPriceTv = finder.castView(view, R.id.total_price_tv, "field 'mTtotalPriceTv'");
        view = finder.findRequiredView(source, R.id.pay_tv, "field 'mPayTv' and method 'onClick'");
        target.mPayTv = finder.castView(view, R.id.pay_tv, "field 'mPayTv'");
        // Each view gets its own listener, and each forwards the tapped view so onClick can tell
        // them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mAlipayIv = null;
        target.mTtotalPriceTv = null;
        target.mPayTv = null;
    }
}
