/*
 * Binds the shared toolbar and the loading, error and empty views that a BaseActivity layout may
 * contain, and nulls the same thirteen fields on unbind. Every view is looked up as optional, so a
 * layout may leave any of them out. The load-error panel and the left toolbar button also route
 * taps to onCustomClick. BannerDetailActivity's binder calls this bind and unbind before its own.
 */
package com.renmeria.styleme.ui.activity;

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

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // An optional lookup returns null when the layout lacks the id, and that null is stored in
        // the field.
        view = (View) finder.findOptionalView(source, R.id.loading_container, null);
        // The container is kept as a plain View, so no cast is needed.
        target.mLoadingContainer = view;
        view = (View) finder.findOptionalView(source, R.id.loading_progressbar, null);
        // Both progress bars are fetched so that showLoadingStyled can switch between them.
        target.mProgressBar = finder.castView(view, R.id.loading_progressbar, "field 'mProgressBar'");
        view = (View) finder.findOptionalView(source, R.id.loading_progressbar_rabbitear, null);
        target.mProgressBarRabbitear = finder.castView(view, R.id.loading_progressbar_rabbitear, "field 'mProgressBarRabbitear'");
        view = (View) finder.findOptionalView(source, R.id.load_error_panel, null);
        target.mLoadErrorView = finder.castView(view, R.id.load_error_panel, "field 'mLoadErrorView'");
        // The listener is attached only when the panel exists; a tap runs onCustomClick, which
        // retries through loadData.
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onCustomClick(view);
                }
            });
        }
        view = (View) finder.findOptionalView(source, R.id.prompt_tv, null);
        target.mPromptTv = finder.castView(view, R.id.prompt_tv, "field 'mPromptTv'");
        view = (View) finder.findOptionalView(source, R.id.empty_iv, null);
        target.mEmptyIv = finder.castView(view, R.id.empty_iv, "field 'mEmptyIv'");
        view = (View) finder.findOptionalView(source, R.id.loading_empty_ll, null);
        target.loadingEmptyLl = finder.castView(view, R.id.loading_empty_ll, "field 'loadingEmptyLl'");
        view = (View) finder.findOptionalView(source, R.id.title, null);
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = (View) finder.findOptionalView(source, R.id.toolbar_lefttxt, null);
        target.toolbarLeftTxt = finder.castView(view, R.id.toolbar_lefttxt, "field 'toolbarLeftTxt'");
        view = (View) finder.findOptionalView(source, R.id.toolbar_righttxt, null);
        target.toolbarRightTxt = finder.castView(view, R.id.toolbar_righttxt, "field 'toolbarRightTxt'");
        view = (View) finder.findOptionalView(source, R.id.toolbar_leftbtn, null);
        target.toolbarLeftbtn = finder.castView(view, R.id.toolbar_leftbtn, "field 'toolbarLeftbtn'");
        // The same guard applies to the left button, whose tap takes the back path in
        // onCustomClick.
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onCustomClick(view);
                }
            });
        }
        view = (View) finder.findOptionalView(source, R.id.toolbar_rightbtn, null);
        target.toolbarRightbtn = finder.castView(view, R.id.toolbar_rightbtn, "field 'toolbarRightbtn'");
        // BannerDetailActivity's binder also binds R.id.toolbar into its own toolbar field, so
        // both fields refer to the same view.
        view = (View) finder.findOptionalView(source, R.id.toolbar, null);
        target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is nulled to release the views, but the click listeners set on
        // those views are not removed.
        target.mLoadingContainer = null;
        target.mProgressBar = null;
        target.mProgressBarRabbitear = null;
        target.mLoadErrorView = null;
        target.mPromptTv = null;
        target.mEmptyIv = null;
        target.loadingEmptyLl = null;
        target.mTitle = null;
        target.toolbarLeftTxt = null;
        target.toolbarRightTxt = null;
        target.toolbarLeftbtn = null;
        target.toolbarRightbtn = null;
        target.mToolBar = null;
    }
}
