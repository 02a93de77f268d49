/*
 * Connects the back image in the slot machine layout to the target's onClick through a debouncing
 * click listener. Binding fails if that view is missing, and unbind has nothing to release because
 * no target fields are assigned.
 */
package com.renmeria.styleme.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class SlotMachineDialog$$ViewBinder<T extends SlotMachineDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string describes the method being bound, for the error raised when the required view
        // id is absent.
        view = (View) finder.findRequiredView(source, R.id.dilog_iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
