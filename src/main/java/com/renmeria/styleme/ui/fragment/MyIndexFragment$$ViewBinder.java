/*
 * Connects each view of the MyIndexFragment layout to the field of the same id and routes taps to
 * the fragment's single onClick. bind lets the parent binder fill the inherited fields first, then
 * for each of the 22 ids looks the view up in source, casts it to the field's declared type and
 * stores it. For the 15 ids that also carry a click binding, it attaches a debouncing listener
 * that forwards the tapped view to target.onClick. unbind runs the parent's unbind and then nulls
 * the same 22 fields, so the fields are only valid between the two calls.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class MyIndexFragment$$ViewBinder<T extends MyIndexFragment> extends BaseFragment$$ViewBinder<T> {
  /**
   * findRequiredView and castView fail with an error that quotes the description string passed
   * last, so a layout missing one of these ids stops binding at that id. A view of the wrong type
   * has the same effect, and the fields after it are left unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder goes first, so the inherited views exist before this class's own fields
    // are set.
    super.bind(finder, target, source);

    // One local is reused for every lookup, because each view is needed only until its field and
    // optional listener are set.
    View view;
    view = finder.findRequiredView(source, R.id.my_setting, "field 'mMySetting' and method 'onClick'");
    target.mMySetting = finder.castView(view, R.id.my_setting, "field 'mMySetting'");
    // ButterKnife's debouncing listener ignores a rapid second tap, so one quick double tap cannot
    // open the same screen twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every listener passes the tapped view itself, and onClick chooses what to do from
          // view.getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_message, "field 'mMyMessage' and method 'onClick'");
    target.mMyMessage = finder.castView(view, R.id.my_message, "field 'mMyMessage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The message dot, avatar, nickname and count views are display only, so they get a field but
    // no listener.
    view = finder.findRequiredView(source, R.id.message_new, "field 'mMessageNew'");
    target.mMessageNew = finder.castView(view, R.id.message_new, "field 'mMessageNew'");
    view = finder.findRequiredView(source, R.id.userhead, "field 'mUserhead'");
    target.mUserhead = finder.castView(view, R.id.userhead, "field 'mUserhead'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.nickname, "field 'mNickname'");
    // The whole user-info row is clickable, not just the avatar or name inside it.
    view = finder.findRequiredView(source, R.id.userinfo, "field 'mUserinfo' and method 'onClick'");
    target.mUserinfo = finder.castView(view, R.id.userinfo, "field 'mUserinfo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.attentionnum, "field 'mAttentionnum'");
    target.mAttentionnum = finder.castView(view, R.id.attentionnum, "field 'mAttentionnum'");
    view = finder.findRequiredView(source, R.id.fansnum, "field 'mFansnum'");
    target.mFansnum = finder.castView(view, R.id.fansnum, "field 'mFansnum'");
    view = finder.findRequiredView(source, R.id.fans, "field 'mFans' and method 'onClick'");
    target.mFans = finder.castView(view, R.id.fans, "field 'mFans'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.postnum, "field 'mPostnum'");
    target.mPostnum = finder.castView(view, R.id.postnum, "field 'mPostnum'");
    view = finder.findRequiredView(source, R.id.post, "field 'mPost' and method 'onClick'");
    target.mPost = finder.castView(view, R.id.post, "field 'mPost'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.circlenum, "field 'mCirclenum'");
    target.mCirclenum = finder.castView(view, R.id.circlenum, "field 'mCirclenum'");
    view = finder.findRequiredView(source, R.id.circle, "field 'mCircle' and method 'onClick'");
    target.mCircle = finder.castView(view, R.id.circle, "field 'mCircle'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.attention, "field 'mAttention' and method 'onClick'");
    target.mAttention = finder.castView(view, R.id.attention, "field 'mAttention'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The four order entries (all, unpaid, receiving, criticisms) share the same onClick and
    // differ only by id.
    view = finder.findRequiredView(source, R.id.order_all, "field 'mOrderAll' and method 'onClick'");
    target.mOrderAll = finder.castView(view, R.id.order_all, "field 'mOrderAll'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.unpayment, "field 'mUnpayment' and method 'onClick'");
    target.mUnpayment = finder.castView(view, R.id.unpayment, "field 'mUnpayment'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.receiving, "field 'mReceiving' and method 'onClick'");
    target.mReceiving = finder.castView(view, R.id.receiving, "field 'mReceiving'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.criticisms, "field 'mCriticisms' and method 'onClick'");
    target.mCriticisms = finder.castView(view, R.id.criticisms, "field 'mCriticisms'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.refund, "field 'mRefund' and method 'onClick'");
    target.mRefund = finder.castView(view, R.id.refund, "field 'mRefund'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect, "field 'mCollect' and method 'onClick'");
    target.mCollect = finder.castView(view, R.id.collect, "field 'mCollect'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Browsing history follows the same pattern: required lookup, cast, then a debounced forward
    // to onClick.
    view = finder.findRequiredView(source, R.id.browsinghistory, "field 'mBrowsinghistory' and method 'onClick'");
    target.mBrowsinghistory = finder.castView(view, R.id.browsinghistory, "field 'mBrowsinghistory'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The service entry is the last lookup, and its listener forwards to onClick like the others.
    view = finder.findRequiredView(source, R.id.service, "field 'mService' and method 'onClick'");
    target.mService = finder.castView(view, R.id.service, "field 'mService'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clearing the fields lets the fragment drop its references to a destroyed view hierarchy. The
   * click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    // The parent's unbind runs first, mirroring the order used in bind.
    super.unbind(target);

    // These assignments null exactly the fields that bind set, in the same order.
    target.mMySetting = null;
    target.mMyMessage = null;
    target.mMessageNew = null;
    target.mUserhead = null;
    target.mNickname = null;
    target.mUserinfo = null;
    target.mAttentionnum = null;
    target.mFansnum = null;
    target.mFans = null;
    target.mPostnum = null;
    target.mPost = null;
    target.mCirclenum = null;
    target.mCircle = null;
    target.mAttention = null;
    target.mOrderAll = null;
    target.mUnpayment = null;
    target.mReceiving = null;
    target.mCriticisms = null;
    target.mRefund = null;
    target.mCollect = null;
    target.mBrowsinghistory = null;
    target.mService = null;
  }
}
