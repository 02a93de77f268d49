/*
 * Connects RefundListActivity's three view fields to views in its layout and releases them again.
 * bind runs the base-class binding first, then finds each view by id and casts it into the
 * matching field; unbind clears the base fields, then sets these three to null.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.RefreshRecylerView;

public class RefundListActivity$$ViewBinder<T extends RefundListActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, so the
        // layout must contain all three ids.
        view = finder.findRequiredView(source, R.id.refresh_recy, "field 'mRefreshRecy'");
        target.mRefreshRecy = finder.castView(view, R.id.refresh_recy, "field 'mRefreshRecy'");
        view = finder.findRequiredView(source, R.id.global, "field 'mGlobal'");
        target.mGlobal = finder.castView(view, R.id.global, "field 'mGlobal'");
        view = finder.findRequiredView(source, R.id.rl, "field 'mRl'");
        target.mRl = finder.castView(view, R.id.rl, "field 'mRl'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mRefreshRecy = null;
        target.mGlobal = null;
        target.mRl = null;
    }
}
