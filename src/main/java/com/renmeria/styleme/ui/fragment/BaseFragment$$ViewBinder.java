/*
 * Copies views from a layout into the annotated fields of a BaseFragment and clears them again;
 * this is the binder that ButterKnife.bind and ButterKnife.unbind use for that class. Each id is
 * looked up with findOptionalView, so an id missing from the layout leaves its field null instead
 * of failing. castView checks each view against its field's type and names the field in any error.
 * The load-error panel also gets a click listener that forwards to onLoadErrorClick, and unbind
 * nulls all thirteen fields that bind sets.
 */
package com.renmeria.styleme.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.progressbar.AnimationProgressBar;

public class BaseFragment$$ViewBinder<T extends BaseFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One view variable is reused for every lookup, so each cast must happen before the next
        // lookup overwrites it.
        View view;
        view = finder.findOptionalView(source, R.id.loading_container, null);
        target.mLoadingContainer = view;
        view = finder.findOptionalView(source, R.id.loading_progressbar, null);
        target.mProgressBar = finder.castView(view, R.id.loading_progressbar, "field 'mProgressBar'");
        view = finder.findOptionalView(source, R.id.loading_progressbar_rabbitear, null);
        target.mProgressBarRabbitear = finder.castView(view, R.id.loading_progressbar_rabbitear, "field 'mProgressBarRabbitear'");
        view = finder.findOptionalView(source, R.id.load_error_panel, null);
        target.mLoadErrorView = finder.castView(view, R.id.load_error_panel, "field 'mLoadErrorView'");
        // The listener is attached only when the panel exists, and it passes the clicked view on
        // to target.onLoadErrorClick.
        if (view != null) {
            // The debouncing listener drops rapid repeat clicks, so one tap does not start loadData
            // twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onLoadErrorClick(v);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.toolbar_leftbtn, null);
        target.mToolbarLeftImageBtn = finder.castView(view, R.id.toolbar_leftbtn, "field 'mToolbarLeftImageBtn'");
        view = finder.findOptionalView(source, R.id.toolbar_rightbtn, null);
        target.mToolbarRightImageBtn = finder.castView(view, R.id.toolbar_rightbtn, "field 'mToolbarRightImageBtn'");
        view = finder.findOptionalView(source, R.id.toolbar_lefttxt, null);
        target.mToolbarLeftTextView = finder.castView(view, R.id.toolbar_lefttxt, "field 'mToolbarLeftTextView'");
        view = finder.findOptionalView(source, R.id.toolbar_righttxt, null);
        target.mToolbarRightTextView = finder.castView(view, R.id.toolbar_righttxt, "field 'mToolbarRightTextView'");
        view = finder.findOptionalView(source, R.id.title, null);
        target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
        view = finder.findOptionalView(source, R.id.prompt_tv, null);
        target.mPromptTv = finder.castView(view, R.id.prompt_tv, "field 'mPromptTv'");
        view = finder.findOptionalView(source, R.id.empty_iv, null);
        target.mEmptyIv = finder.castView(view, R.id.empty_iv, "field 'mEmptyIv'");
        view = finder.findOptionalView(source, R.id.loading_empty_ll, null);
        target.loadingEmptyLl = finder.castView(view, R.id.loading_empty_ll, "field 'loadingEmptyLl'");
        // Like the other ids, the toolbar is optional. BaseFragment's toolbar setters check their
        // fields for null, so layouts without these views still work with them.
        view = finder.findOptionalView(source, R.id.toolbar, null);
        target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these fields drops the fragment's references to the old view tree, and every
        // bound field stays null until bind runs again. The click listener set in bind remains on
        // the panel view itself.
        target.mLoadingContainer = null;
        target.mProgressBar = null;
        target.mProgressBarRabbitear = null;
        target.mLoadErrorView = null;
        target.mToolbarLeftImageBtn = null;
        target.mToolbarRightImageBtn = null;
        target.mToolbarLeftTextView = null;
        target.mToolbarRightTextView = null;
        target.mTitleView = null;
        target.mPromptTv = null;
        target.mEmptyIv = null;
        target.loadingEmptyLl = null;
        target.mToolBar = null;
    }
}
