/*
 * Binds PersionAddListActivity's container views and refreshing list to its fields after the base
 * class binds its own views. Clicks on the toolbar's right text reach the activity's onClick
 * through a debouncing listener, and unbind clears the four fields.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.RefreshRecylerView;

public class PersionAddListActivity$$ViewBinder<T extends PersionAddListActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.global, "field 'mGlobal'");
        target.mGlobal = finder.castView(view, R.id.global, "field 'mGlobal'");
        view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
        // The space view is stored as a plain View, so it needs no cast.
        target.mSpace = view;
        view = finder.findRequiredView(source, R.id.refresh_recy, "field 'mRefreshRecy'");
        target.mRefreshRecy = finder.castView(view, R.id.refresh_recy, "field 'mRefreshRecy'");
        view = finder.findRequiredView(source, R.id.rl, "field 'mRl'");
        target.mRl = finder.castView(view, R.id.rl, "field 'mRl'");
        // The toolbar text is bound only for its click and kept in no field, so unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.toolbar_righttxt, "method 'onClick'");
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

        target.mGlobal = null;
        target.mSpace = null;
        target.mRefreshRecy = null;
        target.mRl = null;
    }
}
