/*
 * Connects SearchActivity's five view fields to its layout. bind lets the base binder fill the
 * inherited fields first, then looks up each view by its id and casts it into the matching field.
 * unbind reverses this: the base class clears its own fields, then the same five fields are
 * cleared.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails, using the given description, when the id is missing from the
        // layout, so all five of these views must exist in it.
        view = finder.findRequiredView(source, R.id.search_tv_key, "field 'mVersionTv'");
        target.mVersionTv = finder.castView(view, R.id.search_tv_key, "field 'mVersionTv'");
        view = finder.findRequiredView(source, R.id.search_rl_tip, "field 'mRlTip'");
        target.mRlTip = finder.castView(view, R.id.search_rl_tip, "field 'mRlTip'");
        view = finder.findRequiredView(source, R.id.search_psts_tab, "field 'mPstsTab'");
        target.mPstsTab = finder.castView(view, R.id.search_psts_tab, "field 'mPstsTab'");
        view = finder.findRequiredView(source, R.id.search_vp_circle, "field 'mVpCircle'");
        target.mVpCircle = finder.castView(view, R.id.search_vp_circle, "field 'mVpCircle'");
        view = finder.findRequiredView(source, R.id.content_ll, "field 'mLlContent'");
        target.mLlContent = finder.castView(view, R.id.content_ll, "field 'mLlContent'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clearing the fields drops the activity's references to its views after unbinding.
        target.mVersionTv = null;
        target.mRlTip = null;
        target.mPstsTab = null;
        target.mVpCircle = null;
        target.mLlContent = null;
    }
}
