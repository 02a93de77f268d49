/*
 * Binds the settings screen's layout views into SettingActivity fields and sends taps on its
 * clickable rows to the activity's single onClick. bind looks up each id in the source, casts it
 * to the field's declared type and, for clickable ids, attaches a listener before moving on.
 * unbind clears the same fields. Both methods call the BaseActivity binder first, so base-class
 * fields are handled by that layer before this screen's own.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes bind throw. The
   * quoted text names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // castView casts the found view to the field's declared type, so a layout view of another
    // class fails here with the same description.
    target.mTitle = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.mTitleRighttxt = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_righttxt, "field 'mTitleRighttxt'"), R.id.toolbar_righttxt, "field 'mTitleRighttxt'");
    target.mTitleRightbtn = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_rightbtn, "field 'mTitleRightbtn'"), R.id.toolbar_rightbtn, "field 'mTitleRightbtn'");
    // One local holds each clickable row in turn, so the row can be cast into its field and also
    // given a listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.change_user_profile, "field 'mChangeUserProfileRl' and method 'onClick'");
    target.mChangeUserProfileRl = finder.castView(view, R.id.change_user_profile, "field 'mChangeUserProfileRl'");
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // dispatched, so a rapid double tap on a row acts once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          // doClick passes the clicked view on unchanged, and onClick tells the rows apart by
          // getId.
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.change_password, "field 'mChangePasswordRl' and method 'onClick'");
    target.mChangePasswordRl = finder.castView(view, R.id.change_password, "field 'mChangePasswordRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.account_bound, "field 'mAccountBoundRl' and method 'onClick'");
    target.mAccountBoundRl = finder.castView(view, R.id.account_bound, "field 'mAccountBoundRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    // The silence row is wired to onClick like the others, because be_silence_rl is in the
    // @OnClick list.
    view = (View) finder.findRequiredView(source, R.id.be_silence_rl, "field 'mBeSilenceRl' and method 'onClick'");
    target.mBeSilenceRl = finder.castView(view, R.id.be_silence_rl, "field 'mBeSilenceRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    // The cache size label has no click handler and is bound as a field only.
    target.mCacheSizeTv = finder.castView((View) finder.findRequiredView(source, R.id.cache_size_tv, "field 'mCacheSizeTv'"), R.id.cache_size_tv, "field 'mCacheSizeTv'");
    view = (View) finder.findRequiredView(source, R.id.clear_cache, "field 'mClearCacheRl' and method 'onClick'");
    target.mClearCacheRl = finder.castView(view, R.id.clear_cache, "field 'mClearCacheRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.feedback, "field 'mFeedbackRl' and method 'onClick'");
    target.mFeedbackRl = finder.castView(view, R.id.feedback, "field 'mFeedbackRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.about_us_rl, "field 'mAboutUsRl' and method 'onClick'");
    target.mAboutUsRl = finder.castView(view, R.id.about_us_rl, "field 'mAboutUsRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.version_updating_rl, "field 'mVersionUpdatingRl' and method 'onClick'");
    target.mVersionUpdatingRl = finder.castView(view, R.id.version_updating_rl, "field 'mVersionUpdatingRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.exit_tv, "field 'mExitTv' and method 'onClick'");
    target.mExitTv = finder.castView(view, R.id.exit_tv, "field 'mExitTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    // The tone toggle and the version label are bound without listeners; initView writes to both.
    target.mToneStatus = finder.castView((View) finder.findRequiredView(source, R.id.tone_status, "field 'mToneStatus'"), R.id.tone_status, "field 'mToneStatus'");
    target.mCurrentVersionTv = finder.castView((View) finder.findRequiredView(source, R.id.current_version_tv, "field 'mCurrentVersionTv'"), R.id.current_version_tv, "field 'mCurrentVersionTv'");
  }

  /**
   * Releases the views so the activity keeps no references to them after unbinding; the base
   * binder clears its own fields first.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // Any of these fields read after this point is null, so SettingActivity code that runs after
    // unbind must not touch these views.
    target.mTitle = null;
    target.mTitleRighttxt = null;
    target.mTitleRightbtn = null;
    target.mChangeUserProfileRl = null;
    target.mChangePasswordRl = null;
    target.mAccountBoundRl = null;
    target.mBeSilenceRl = null;
    target.mCacheSizeTv = null;
    target.mClearCacheRl = null;
    target.mFeedbackRl = null;
    target.mAboutUsRl = null;
    target.mVersionUpdatingRl = null;
    target.mExitTv = null;
    target.mToneStatus = null;
    target.mCurrentVersionTv = null;
  }
}
