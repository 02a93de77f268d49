/*
 * Binds NewsViewActivity's view fields to the inflated layout and routes clicks on six of those
 * views to the activity's onClick, using ButterKnife's finder. bind lets the superclass binder run
 * first. For each id it then looks up a required view in source, casts it to the field's type and
 * stores it on target. unbind runs the superclass unbind and then nulls the same fourteen fields,
 * so bind must run once the layout exists and before any of these fields is read.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.ViewPagerFixed;

public class NewsViewActivity$$ViewBinder<T extends NewsViewActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Each quoted description only labels the field or method in the error ButterKnife raises when a
   * required id is absent or the cast fails; it has no effect on a successful bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rl_toolbar, "field 'mToolbar'");
    // castView returns the type inferred from the assigned field, so a layout view of another
    // class fails here instead of at first use.
    target.mToolbar = finder.castView(view, R.id.rl_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    // This view has both a field and a click handler, so it is looked up once, stored, and then
    // given a debouncing listener that suppresses rapid repeat clicks and forwards the rest to
    // target.onClick, where the activity tells views apart by id.
    view = finder.findRequiredView(source, R.id.input_comment_tv, "field 'mInputCommentEt' and method 'onClick'");
    target.mInputCommentEt = finder.castView(view, R.id.input_comment_tv, "field 'mInputCommentEt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'mCommentTv' and method 'onClick'");
    target.mCommentTv = finder.castView(view, R.id.comment_tv, "field 'mCommentTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.praise_tv, "field 'mPraiseTv' and method 'onClick'");
    target.mPraiseTv = finder.castView(view, R.id.praise_tv, "field 'mPraiseTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.collect_ib, "field 'mCollectIb' and method 'onClick'");
    target.mCollectIb = finder.castView(view, R.id.collect_ib, "field 'mCollectIb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.share_ib, "field 'mShareIb' and method 'onClick'");
    target.mShareIb = finder.castView(view, R.id.share_ib, "field 'mShareIb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_toolbar, "field 'mBottomToolbar'");
    target.mBottomToolbar = finder.castView(view, R.id.bottom_toolbar, "field 'mBottomToolbar'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.description_tv, "field 'mDescriptionTv'");
    target.mDescriptionTv = finder.castView(view, R.id.description_tv, "field 'mDescriptionTv'");
    view = finder.findRequiredView(source, R.id.current_position_tv, "field 'mCurrentPositionTv'");
    target.mCurrentPositionTv = finder.castView(view, R.id.current_position_tv, "field 'mCurrentPositionTv'");
    view = finder.findRequiredView(source, R.id.all_rl, "field 'mAllRl'");
    target.mAllRl = finder.castView(view, R.id.all_rl, "field 'mAllRl'");
    // The toolbar back button is bound like the bottom bar buttons and goes through the same
    // onClick switch.
    view = finder.findRequiredView(source, R.id.rl_toolbar_leftbtn, "field 'mRlToolbarLeftbtn' and method 'onClick'");
    target.mRlToolbarLeftbtn = finder.castView(view, R.id.rl_toolbar_leftbtn, "field 'mRlToolbarLeftbtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mRlTitle = finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
  }

  /**
   * Clears exactly the fields bind set, so the activity stops referring to the views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mToolbar = null;
    target.viewPager = null;
    target.mInputCommentEt = null;
    target.mCommentTv = null;
    target.mPraiseTv = null;
    target.mCollectIb = null;
    target.mShareIb = null;
    target.mBottomToolbar = null;
    target.mContent = null;
    target.mDescriptionTv = null;
    target.mCurrentPositionTv = null;
    target.mAllRl = null;
    target.mRlToolbarLeftbtn = null;
    target.mRlTitle = null;
  }
}
