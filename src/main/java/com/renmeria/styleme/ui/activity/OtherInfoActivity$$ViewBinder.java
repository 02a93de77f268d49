/*
 * Attaches the views of an OtherInfoActivity-typed target to its fields and sends clicks from five
 * of those views to the target's single onClick method, then clears the fields again on unbind.
 * bind runs the parent binder first so inherited bindings exist. It then looks up each view by
 * resource id in source, casts it to the field's type, stores it, and attaches a listener where a
 * click method is declared. unbind calls the parent's unbind and then nulls the same fields that
 * bind set.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class OtherInfoActivity$$ViewBinder<T extends OtherInfoActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * findRequiredView throws when an id is not in the inflated layout, so every id listed here must
   * exist in the layout the target uses. The quoted string names the field or method in that
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.usericon_simpdv, "field 'mUsericon'");
    // castView converts the found view to the field's declared type, for example usericon_simpdv
    // to a CustomDraweeView, and reports the quoted field name on a mismatch.
    target.mUsericon = finder.castView(view, R.id.usericon_simpdv, "field 'mUsericon'");
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'mNicknameTv'");
    target.mNicknameTv = finder.castView(view, R.id.nickname_tv, "field 'mNicknameTv'");
    view = finder.findRequiredView(source, R.id.attentioncount_tv, "field 'mFollowingcountTv'");
    target.mFollowingcountTv = finder.castView(view, R.id.attentioncount_tv, "field 'mFollowingcountTv'");
    view = finder.findRequiredView(source, R.id.attention_ll, "field 'mFollowingLl' and method 'onClick'");
    target.mFollowingLl = finder.castView(view, R.id.attention_ll, "field 'mFollowingLl'");
    // A single view variable is reused for every lookup, so each listener must be attached right
    // after its own lookup and before view is reassigned.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // All five clickable views share target.onClick, which tells them apart by view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.followerscount_tv, "field 'mFollowerscountTv'");
    target.mFollowerscountTv = finder.castView(view, R.id.followerscount_tv, "field 'mFollowerscountTv'");
    view = finder.findRequiredView(source, R.id.followers_ll, "field 'mFollowersLl' and method 'onClick'");
    target.mFollowersLl = finder.castView(view, R.id.followers_ll, "field 'mFollowersLl'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view gets a listener, but OtherInfoActivity.onClick has no case for
    // personal_information_rl, so its taps reach the default branch and do nothing.
    view = finder.findRequiredView(source, R.id.personal_information_rl, "field 'mPersonInfoRl' and method 'onClick'");
    target.mPersonInfoRl = finder.castView(view, R.id.personal_information_rl, "field 'mPersonInfoRl'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_topview, "field 'mTopview'");
    target.mTopview = finder.castView(view, R.id.id_stickynavlayout_topview, "field 'mTopview'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.mysetting_tv, "field 'mMysettingTv' and method 'onClick'");
    target.mMysettingTv = finder.castView(view, R.id.mysetting_tv, "field 'mMysettingTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The background image, the title and the top, indicator and pager views are bound without
    // listeners, so taps on them are not routed to onClick.
    view = finder.findRequiredView(source, R.id.mybackground_iv, "field 'mBIv'");
    target.mBIv = finder.castView(view, R.id.mybackground_iv, "field 'mBIv'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.myback_ib, "field 'mbackIb' and method 'onClick'");
    target.mbackIb = finder.castView(view, R.id.myback_ib, "field 'mbackIb'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Every field set in bind is nulled so the target keeps no view references after teardown. The
   * click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mUsericon = null;
    target.mNicknameTv = null;
    target.mFollowingcountTv = null;
    target.mFollowingLl = null;
    target.mFollowerscountTv = null;
    target.mFollowersLl = null;
    target.mPersonInfoRl = null;
    target.mTopview = null;
    target.mIndicator = null;
    target.mViewpager = null;
    target.mMysettingTv = null;
    target.mBIv = null;
    target.mTitleTv = null;
    target.mbackIb = null;
  }
}
