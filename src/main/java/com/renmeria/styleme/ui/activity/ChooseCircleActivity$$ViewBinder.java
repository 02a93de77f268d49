/*
 * Binds the circle list and the no-group image to ChooseCircleActivity after the base binding.
 * Taps on that image go to the activity's onClick through a debounced listener, and unbind
 * releases both view fields.
 */
package com.renmeria.styleme.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class ChooseCircleActivity$$ViewBinder<T extends ChooseCircleActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.recy, "field 'mRecy'");
        target.mRecy = finder.castView(view, R.id.recy, "field 'mRecy'");
        // One lookup serves both the field and the click handler, so a missing view is reported
        // with a message naming both.
        view = finder.findRequiredView(source, R.id.no_group_iv, "field 'mNoGroupIv' and method 'onClick'");
        target.mNoGroupIv = finder.castView(view, R.id.no_group_iv, "field 'mNoGroupIv'");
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

        target.mRecy = null;
        target.mNoGroupIv = null;
    }
}
