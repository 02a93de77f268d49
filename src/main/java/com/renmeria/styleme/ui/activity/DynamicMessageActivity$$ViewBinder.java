/*
 * Looks up the required view dynamic_ptrsmrv and assigns it to the activity's dynamicPtrsmrv field
 * after the base class binds its own views; unbind clears that field after the base class unbinds.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.PullToRefreshSwipeMenuRecyclerView;

public class DynamicMessageActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.DynamicMessageActivity>
        extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.dynamic_ptrsmrv, "field 'dynamicPtrsmrv'");
        target.dynamicPtrsmrv = finder.castView(view, R.id.dynamic_ptrsmrv, "field 'dynamicPtrsmrv'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.dynamicPtrsmrv = null;
    }
}
