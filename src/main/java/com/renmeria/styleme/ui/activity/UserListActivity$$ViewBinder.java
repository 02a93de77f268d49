/*
 * Connects UserListActivity's refreshable list, outer layout and inner layout to its fields by
 * required id lookup, after the base binder has bound its own. unbind reverses this: the base
 * clears first, then all three fields are set to null so the activity stops holding the views.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.RefreshRecylerView;

public class UserListActivity$$ViewBinder<T extends UserListActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.mRefreshRecy = finder.castView((View) finder.findRequiredView(source, R.id.refresh_recy, "field 'mRefreshRecy'"), R.id.refresh_recy, "field 'mRefreshRecy'");
        target.mGlobal = finder.castView((View) finder.findRequiredView(source, R.id.global, "field 'mGlobal'"), R.id.global, "field 'mGlobal'");
        target.mRl = finder.castView((View) finder.findRequiredView(source, R.id.rl, "field 'mRl'"), R.id.rl, "field 'mRl'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mRefreshRecy = null;
        target.mGlobal = null;
        target.mRl = null;
    }
}
