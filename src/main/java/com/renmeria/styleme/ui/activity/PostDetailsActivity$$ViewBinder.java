/*
 * Connects PostDetailsActivity's views to its fields and click handling. bind looks up each
 * required view by id in the source and casts it into the matching target field. For five ids it
 * also installs a debouncing click listener that forwards to target.onClick. unbind sets the same
 * six fields back to null. Both methods call the superclass first, so views declared higher in the
 * hierarchy are handled before these.
 */
package com.renmeria.styleme.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class PostDetailsActivity$$ViewBinder<T extends PostDetailsActivity> extends BaseActivity$$ViewBinder<T> {
    /**
     * Each findRequiredView call gets a description naming the field and method, which ButterKnife
     * puts into the exception it throws when the id is missing from the layout. A single missing
     * view therefore stops binding at that point.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        target.mRvDetails = finder.castView((View) finder.findRequiredView(source, R.id.post_rv_details, "field 'mRvDetails'"), R.id.post_rv_details, "field 'mRvDetails'");
        target.mEtComment = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_et_comment, "field 'mEtComment'"), R.id.toolbar_et_comment, "field 'mEtComment'");
        // One lookup feeds both the field and the listener, so the stored field and the clicked
        // view are the same instance.
        view = finder.findRequiredView(source, R.id.toolbar_tv_send, "field 'mTvSend' and method 'onClick'");
        target.mTvSend = finder.castView(view, R.id.toolbar_tv_send, "field 'mTvSend'");
        // The debouncing listener ignores further clicks until the current one has been handled.
        // This stops a fast double tap from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_tv_praise_number, "field 'mTvPraiseNumber' and method 'onClick'");
        target.mTvPraiseNumber = finder.castView(view, R.id.toolbar_tv_praise_number, "field 'mTvPraiseNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_ib_collect, "field 'mIbCollect' and method 'onClick'");
        target.mIbCollect = finder.castView(view, R.id.toolbar_ib_collect, "field 'mIbCollect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_ib_share, "field 'mbShare' and method 'onClick'");
        target.mbShare = finder.castView(view, R.id.toolbar_ib_share, "field 'mbShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The right toolbar button has no field, only a listener, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.toolbar_rightbtn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

        target.mRvDetails = null;
        target.mEtComment = null;
        target.mTvSend = null;
        target.mTvPraiseNumber = null;
        target.mIbCollect = null;
        target.mbShare = null;
    }
}
