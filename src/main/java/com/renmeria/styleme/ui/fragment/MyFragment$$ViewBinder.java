/*
 * Generated binding code that wires MyFragment's views and clicks. bind first lets the parent
 * binder do its part, then looks up each view id in the source, casts it to the field's type and
 * stores it on the target. Five of those views also get a click listener that forwards to the
 * target's onClick. unbind undoes the field assignments after the parent's unbind, so the fragment
 * stops holding any of these views.
 */
package com.renmeria.styleme.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.navlayout.SimpleViewPagerIndicator;

public class MyFragment$$ViewBinder<T extends com.renmeria.styleme.ui.fragment.MyFragment> extends BaseFragment$$ViewBinder<T> {
  /**
   * findRequiredView fails when the id is not present in the source, and the quoted string names
   * the field or method in that error. A layout missing any of these ids therefore fails at bind
   * time rather than leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.usericon_simpdv, "field 'mUsericon'");
    target.mUsericon = finder.castView(view, R.id.usericon_simpdv, "field 'mUsericon'");
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'mNicknameTv'");
    target.mNicknameTv = finder.castView(view, R.id.nickname_tv, "field 'mNicknameTv'");
    view = finder.findRequiredView(source, R.id.attentioncount_tv, "field 'mFollowingcountTv'");
    target.mFollowingcountTv = finder.castView(view, R.id.attentioncount_tv, "field 'mFollowingcountTv'");
    // The description names both a field and a method because this one view is stored and also
    // gets the click handler. The lookup is shared, so a missing id reports both uses.
    view = finder.findRequiredView(source, R.id.attention_ll, "field 'mFollowingLl' and method 'onClick'");
    target.mFollowingLl = finder.castView(view, R.id.attention_ll, "field 'mFollowingLl'");
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself, so a
    // fast double tap reaches onClick once. All five wired views share the same target method,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.followerscount_tv, "field 'mFollowerscountTv'");
    target.mFollowerscountTv = finder.castView(view, R.id.followerscount_tv, "field 'mFollowerscountTv'");
    view = finder.findRequiredView(source, R.id.followers_ll, "field 'mFollowersLl' and method 'onClick'");
    target.mFollowersLl = finder.castView(view, R.id.followers_ll, "field 'mFollowersLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_information_rl, "field 'mPersonInfoRl' and method 'onClick'");
    target.mPersonInfoRl = finder.castView(view, R.id.personal_information_rl, "field 'mPersonInfoRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name mBIv is used as declared in the fragment.
    view = finder.findRequiredView(source, R.id.mybackground_iv, "field 'mBIv'");
    target.mBIv = finder.castView(view, R.id.mybackground_iv, "field 'mBIv'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.myback_ib, "field 'mbackIb' and method 'onClick'");
    target.mbackIb = finder.castView(view, R.id.myback_ib, "field 'mbackIb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; the listeners stay on the detached views. Every field assigned
   * in bind is nulled, which is what makes the fragment's null checks on mBIv meaningful after the
   * view is gone.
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
