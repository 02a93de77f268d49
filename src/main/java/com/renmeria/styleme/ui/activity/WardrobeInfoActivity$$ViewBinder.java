/*
 * Binds WardrobeInfoActivity's pager and two buttons to its fields and routes taps on both buttons
 * to the activity's onClick. Each view is looked up as required by id, so a layout missing one
 * fails at bind time. DebouncingOnClickListener drops a second click that arrives before the first
 * is handled. unbind nulls the three fields after the base binder clears its own, but leaves the
 * click listeners on the views.
 */
package com.renmeria.styleme.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class WardrobeInfoActivity$$ViewBinder<T extends WardrobeInfoActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.mSrc = finder.castView((View) finder.findRequiredView(source, R.id.src, "field 'mSrc'"), R.id.src, "field 'mSrc'");
        View view = (View) finder.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onClick'");
        target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.chel, "field 'mChel' and method 'onClick'");
        target.mChel = finder.castView(view, R.id.chel, "field 'mChel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mSrc = null;
        target.mDelete = null;
        target.mChel = null;
    }
}
