/*
 * Binds the article screen's views for ButterKnife: bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the activity. For the five toolbar
 * controls it also attaches a debouncing listener that forwards the click to the activity's single
 * onClick, and unbind clears the same fields. The parent binder runs first in both directions, so
 * base-class views are bound before these and released before these are.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class NewsArticleActivity$$ViewBinder<T extends NewsArticleActivity> extends BaseActivity$$ViewBinder<T> {
    /**
     * findRequiredView fails when the id is absent from the source, and the quoted text names the
     * field and method in that failure, so a layout missing any of these ids stops binding here.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.content_wv, "field 'contentWv'");
        target.contentWv = finder.castView(view, R.id.content_wv, "field 'contentWv'");
        view = finder.findRequiredView(source, R.id.toolbar_tv_comment, "field 'mEtComment' and method 'onClick'");
        target.mEtComment = finder.castView(view, R.id.toolbar_tv_comment, "field 'mEtComment'");
        // DebouncingOnClickListener drops a click that follows another too quickly, then calls
        // doClick; every toolbar listener here routes to the same onClick, which tells the
        // controls apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_tv_comment_number, "field 'mTvCommentNumber' and method 'onClick'");
        target.mTvCommentNumber = finder.castView(view, R.id.toolbar_tv_comment_number, "field 'mTvCommentNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_tv_praise_number, "field 'mTvPraiseNumber' and method 'onClick'");
        target.mTvPraiseNumber = finder.castView(view, R.id.toolbar_tv_praise_number, "field 'mTvPraiseNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_ib_collect, "field 'mIbCollect' and method 'onClick'");
        target.mIbCollect = finder.castView(view, R.id.toolbar_ib_collect, "field 'mIbCollect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_ib_share, "field 'mbShare' and method 'onClick'");
        target.mbShare = finder.castView(view, R.id.toolbar_ib_share, "field 'mbShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.onClick(clicked);
            }
        });
        // No castView call is needed because the field is a plain View, and no click listener is
        // attached because the activity sets its own touch listener on it.
        view = finder.findRequiredView(source, R.id.comment_v_background, "field 'mVBackground'");
        target.mVBackground = view;
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Nulling each field after unbind keeps the activity from holding its views; any use of
        // them afterwards will meet null.
        target.contentWv = null;
        target.mEtComment = null;
        target.mTvCommentNumber = null;
        target.mTvPraiseNumber = null;
        target.mIbCollect = null;
        target.mbShare = null;
        target.mVBackground = null;
    }
}
