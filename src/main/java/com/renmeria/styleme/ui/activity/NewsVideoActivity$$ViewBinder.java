/*
 * Binds the video news screen's views into the activity's fields and connects its toolbar controls
 * to the activity's onClick. bind first lets the base binder fill the inherited fields. It then
 * finds each view by id, casts it to the field's type and stores it. Five of those views also get
 * a debouncing click listener that passes the clicked view on to onClick. unbind undoes this by
 * nulling every field that bind set, after the base binder has cleared its own.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class NewsVideoActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.NewsVideoActivity> extends com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder<T> {
  /**
   * findRequiredView fails with an error that names the quoted field when the id is not in the
   * layout, so every id here must exist in the activity's layout. castView then converts the view
   * to the declared field type, which must match the view's real class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so inherited views such as the toolbar are bound before this
    // subclass touches its own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.info_vp_show, "field 'mVpShow'");
    target.mVpShow = finder.castView(view, R.id.info_vp_show, "field 'mVpShow'");
    view = finder.findRequiredView(source, R.id.video_rv_comment, "field 'mRvComment'");
    target.mRvComment = finder.castView(view, R.id.video_rv_comment, "field 'mRvComment'");
    view = finder.findRequiredView(source, R.id.toolbar_et_comment, "field 'mEtComment'");
    target.mEtComment = finder.castView(view, R.id.toolbar_et_comment, "field 'mEtComment'");
    // The same view is stored in the field and also given a listener. The listener captures
    // target, so a click reaches the activity's onClick with the clicked view, and that view's id
    // picks the action.
    view = finder.findRequiredView(source, R.id.toolbar_tv_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = finder.castView(view, R.id.toolbar_tv_send, "field 'mTvSend'");
    // DebouncingOnClickListener guards against rapid repeat taps firing the handler twice. This
    // matters most for send, which queues a job on every call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_tv_comment_number, "field 'mTvCommentNumber' and method 'onClick'");
    target.mTvCommentNumber = finder.castView(view, R.id.toolbar_tv_comment_number, "field 'mTvCommentNumber'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_tv_praise_number, "field 'mTvPraiseNumber' and method 'onClick'");
    target.mTvPraiseNumber = finder.castView(view, R.id.toolbar_tv_praise_number, "field 'mTvPraiseNumber'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_ib_collect, "field 'mIbCollect' and method 'onClick'");
    target.mIbCollect = finder.castView(view, R.id.toolbar_ib_collect, "field 'mIbCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_ib_share, "field 'mbShare' and method 'onClick'");
    target.mbShare = finder.castView(view, R.id.toolbar_ib_share, "field 'mbShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.news_fl_load, "field 'mFlLoad'");
    target.mFlLoad = finder.castView(view, R.id.news_fl_load, "field 'mFlLoad'");
  }

  /**
   * Nulling the fields drops the activity's references to these views. The base unbind clears the
   * inherited ones, and the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mVpShow = null;
    target.mRvComment = null;
    target.mEtComment = null;
    target.mTvSend = null;
    target.mTvCommentNumber = null;
    target.mTvPraiseNumber = null;
    target.mIbCollect = null;
    target.mbShare = null;
    target.mFlLoad = null;
  }
}
