/*
 * Binds the banner screen's own views onto its activity fields and clears them again on unbind.
 * The base binder fills the shared toolbar and loading views first. The go-to-top image also gets
 * a click listener that forwards to onClickView.
 */
package com.renmeria.styleme.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.RefreshRecylerView;

public class BannerDetailActivity$$ViewBinder<T extends BannerDetailActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base fields are bound first, so the shared loading and toolbar views exist before
        // this screen's own views.
        super.bind(finder, target, source);
        View view;
        // Each lookup here is required: ButterKnife throws if the layout lacks the id, and the
        // quoted description appears in the message.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.goods_rrv, "field 'goodsRrv'");
        target.goodsRrv = finder.castView(view, R.id.goods_rrv, "field 'goodsRrv'");
        view = (View) finder.findRequiredView(source, R.id.goto_top_iv, "field 'gotoTopIv' and method 'onClickView'");
        target.gotoTopIv = finder.castView(view, R.id.goto_top_iv, "field 'gotoTopIv'");
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap scrolls once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.content_fl, "field 'contentFl'");
        target.contentFl = finder.castView(view, R.id.content_fl, "field 'contentFl'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.toolbar = null;
        target.goodsRrv = null;
        target.gotoTopIv = null;
        target.contentFl = null;
    }
}
