/*
 * Connects the views of the user profile layout to the fields of a UserIndexActivity and routes
 * their taps to its onClick. bind first lets the parent binder attach the base activity's views,
 * then looks up each id in source, casts it to the field's declared type and stores it on the
 * target. Every clickable view gets a debouncing listener that calls the single target.onClick,
 * which chooses the action by view id. unbind lets the parent clear its fields and then sets each
 * field here to null, so the views can't be used after that call.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

/**
 * The type parameter lets a subclass of UserIndexActivity reuse this binder, and extending the
 * base binder keeps BaseActivity's own fields bound by the same call.
 */
public class UserIndexActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.UserIndexActivity> extends com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder<T> {
  /**
   * source is the object searched for views and finder decides how the search is done; every id
   * below must exist in that hierarchy for bind to finish.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds first, so base-class fields are already set when this class's fields are
    // assigned.
    super.bind(finder, target, source);

    // One local is reused for every lookup; each listener is attached right after its own lookup,
    // before the variable is overwritten.
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent, so a layout missing any of these ids stops binding here rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    // castView converts the found view to the field's type and reports the field name from the
    // description if the view is of a different class.
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    // The description names both the field and the handler because this view feeds both, and it
    // only shows up in failure messages.
    view = finder.findRequiredView(source, R.id.attention, "field 'mAttention' and method 'onClick'");
    target.mAttention = finder.castView(view, R.id.attention, "field 'mAttention'");
    // DebouncingOnClickListener drops repeated taps that arrive before it re-enables itself, so a
    // double tap on this view triggers onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          // Every clickable view forwards to the same onClick, which dispatches on the view's id;
          // a new clickable id needs a listener here and a matching case there.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.chat, "field 'mChat' and method 'onClick'");
    target.mChat = finder.castView(view, R.id.chat, "field 'mChat'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // Display-only views from here onward get no listener; the activity only writes text, images
    // or visibility into them.
    view = finder.findRequiredView(source, R.id.top, "field 'mTop'");
    target.mTop = finder.castView(view, R.id.top, "field 'mTop'");
    view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.sign, "field 'mSign'");
    target.mSign = finder.castView(view, R.id.sign, "field 'mSign'");
    view = finder.findRequiredView(source, R.id.userlevel, "field 'mUserlevel'");
    target.mUserlevel = finder.castView(view, R.id.userlevel, "field 'mUserlevel'");
    view = finder.findRequiredView(source, R.id.userlogo_tv, "field 'mUserlogoTv'");
    target.mUserlogoTv = finder.castView(view, R.id.userlogo_tv, "field 'mUserlogoTv'");
    view = finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.attentionnum, "field 'mAttentionnum'");
    target.mAttentionnum = finder.castView(view, R.id.attentionnum, "field 'mAttentionnum'");
    // The follows counter block is clickable and opens the list of users this profile follows.
    view = finder.findRequiredView(source, R.id.att, "field 'mAtt' and method 'onClick'");
    target.mAtt = finder.castView(view, R.id.att, "field 'mAtt'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.circlenum, "field 'mCirclenum'");
    target.mCirclenum = finder.castView(view, R.id.circlenum, "field 'mCirclenum'");
    // The joined-circles counter block, clickable like the other counter blocks.
    view = finder.findRequiredView(source, R.id.circle, "field 'mCircle' and method 'onClick'");
    target.mCircle = finder.castView(view, R.id.circle, "field 'mCircle'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fansnum, "field 'mFansnum'");
    target.mFansnum = finder.castView(view, R.id.fansnum, "field 'mFansnum'");
    view = finder.findRequiredView(source, R.id.fanstitle, "field 'mFanstitle'");
    target.mFanstitle = finder.castView(view, R.id.fanstitle, "field 'mFanstitle'");
    // The fans counter block; its title label (fanstitle) is bound separately above so the
    // activity can retitle it on the signed-in user's own profile.
    view = finder.findRequiredView(source, R.id.fans, "field 'mFans' and method 'onClick'");
    target.mFans = finder.castView(view, R.id.fans, "field 'mFans'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.circle_title, "field 'mCircleTitle'");
    target.mCircleTitle = finder.castView(view, R.id.circle_title, "field 'mCircleTitle'");
    // The link that opens the full list of circles created by this user.
    view = finder.findRequiredView(source, R.id.circle_extend, "field 'mCircleExtend' and method 'onClick'");
    target.mCircleExtend = finder.castView(view, R.id.circle_extend, "field 'mCircleExtend'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // Views of the first circle card, which the activity fills from circles.get(0).
    view = finder.findRequiredView(source, R.id.circleicon1, "field 'mCircleicon1'");
    target.mCircleicon1 = finder.castView(view, R.id.circleicon1, "field 'mCircleicon1'");
    view = finder.findRequiredView(source, R.id.circlename1, "field 'mCirclename1'");
    target.mCirclename1 = finder.castView(view, R.id.circlename1, "field 'mCirclename1'");
    view = finder.findRequiredView(source, R.id.circledescirption1, "field 'mCircledescirption1'");
    target.mCircledescirption1 = finder.castView(view, R.id.circledescirption1, "field 'mCircledescirption1'");
    view = finder.findRequiredView(source, R.id.person1, "field 'mPerson1'");
    target.mPerson1 = finder.castView(view, R.id.person1, "field 'mPerson1'");
    view = finder.findRequiredView(source, R.id.essay1, "field 'mEssay1'");
    target.mEssay1 = finder.castView(view, R.id.essay1, "field 'mEssay1'");
    // Tapping the first card opens the chat of circles.get(0).
    view = finder.findRequiredView(source, R.id.circle1, "field 'mCircle1' and method 'onClick'");
    target.mCircle1 = finder.castView(view, R.id.circle1, "field 'mCircle1'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // Views of the second circle card, filled from circles.get(1) when the list has a second
    // entry.
    view = finder.findRequiredView(source, R.id.circleicon2, "field 'mCircleicon2'");
    target.mCircleicon2 = finder.castView(view, R.id.circleicon2, "field 'mCircleicon2'");
    view = finder.findRequiredView(source, R.id.circlename2, "field 'mCirclename2'");
    target.mCirclename2 = finder.castView(view, R.id.circlename2, "field 'mCirclename2'");
    view = finder.findRequiredView(source, R.id.circledescirption2, "field 'mCircledescirption2'");
    target.mCircledescirption2 = finder.castView(view, R.id.circledescirption2, "field 'mCircledescirption2'");
    view = finder.findRequiredView(source, R.id.person2, "field 'mPerson2'");
    target.mPerson2 = finder.castView(view, R.id.person2, "field 'mPerson2'");
    view = finder.findRequiredView(source, R.id.essay2, "field 'mEssay2'");
    target.mEssay2 = finder.castView(view, R.id.essay2, "field 'mEssay2'");
    view = finder.findRequiredView(source, R.id.circle2, "field 'mCircle2' and method 'onClick'");
    target.mCircle2 = finder.castView(view, R.id.circle2, "field 'mCircle2'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // Container of both circle cards; hidden when the user has no circles.
    view = finder.findRequiredView(source, R.id.circle_rl, "field 'mCircleRl'");
    target.mCircleRl = finder.castView(view, R.id.circle_rl, "field 'mCircleRl'");
    view = finder.findRequiredView(source, R.id.post_title, "field 'mPostTitle'");
    target.mPostTitle = finder.castView(view, R.id.post_title, "field 'mPostTitle'");
    // The link that opens the full post list for this user.
    view = finder.findRequiredView(source, R.id.post_extend, "field 'mPostExtend' and method 'onClick'");
    target.mPostExtend = finder.castView(view, R.id.post_extend, "field 'mPostExtend'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The views ending in 4 make up the card the activity fills from posts.get(1), the second
    // post, even though they are bound first.
    view = finder.findRequiredView(source, R.id.posthead4, "field 'mPosthead4'");
    target.mPosthead4 = finder.castView(view, R.id.posthead4, "field 'mPosthead4'");
    view = finder.findRequiredView(source, R.id.userhead4, "field 'mUserhead4'");
    target.mUserhead4 = finder.castView(view, R.id.userhead4, "field 'mUserhead4'");
    view = finder.findRequiredView(source, R.id.username4, "field 'mUsername4'");
    target.mUsername4 = finder.castView(view, R.id.username4, "field 'mUsername4'");
    view = finder.findRequiredView(source, R.id.description4, "field 'mDescription4'");
    target.mDescription4 = finder.castView(view, R.id.description4, "field 'mDescription4'");
    view = finder.findRequiredView(source, R.id.post_4, "field 'mPost4' and method 'onClick'");
    target.mPost4 = finder.castView(view, R.id.post_4, "field 'mPost4'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The views ending in 3 make up the card filled from posts.get(0), the first post.
    view = finder.findRequiredView(source, R.id.posthead3, "field 'mPosthead3'");
    target.mPosthead3 = finder.castView(view, R.id.posthead3, "field 'mPosthead3'");
    view = finder.findRequiredView(source, R.id.userhead3, "field 'mUserhead3'");
    target.mUserhead3 = finder.castView(view, R.id.userhead3, "field 'mUserhead3'");
    view = finder.findRequiredView(source, R.id.username3, "field 'mUsername3'");
    target.mUsername3 = finder.castView(view, R.id.username3, "field 'mUsername3'");
    view = finder.findRequiredView(source, R.id.description3, "field 'mDescription3'");
    target.mDescription3 = finder.castView(view, R.id.description3, "field 'mDescription3'");
    view = finder.findRequiredView(source, R.id.post_3, "field 'mPost3' and method 'onClick'");
    target.mPost3 = finder.castView(view, R.id.post_3, "field 'mPost3'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // Container of both post cards; hidden when the user has no posts.
    view = finder.findRequiredView(source, R.id.post_rl, "field 'mPostRl'");
    target.mPostRl = finder.castView(view, R.id.post_rl, "field 'mPostRl'");
    // The back button, which the activity handles by calling onBackPressed.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The share button, which opens the share dialog once the user has been loaded.
    view = finder.findRequiredView(source, R.id.share, "field 'mShare' and method 'onClick'");
    target.mShare = finder.castView(view, R.id.share, "field 'mShare'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The title bar whose background alpha the activity changes while the page scrolls.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.title_bar, "field 'mTitlebar'");
    // The scroll view that reports scroll changes to the activity's listener.
    view = finder.findRequiredView(source, R.id.scroll, "field 'mScroll'");
    target.mScroll = finder.castView(view, R.id.scroll, "field 'mScroll'");
    // The background image whose position on screen drives the title bar fade.
    view = finder.findRequiredView(source, R.id.bg, "field 'mBg'");
    target.mBg = finder.castView(view, R.id.bg, "field 'mBg'");
  }

  /**
   * Mirrors bind: the parent clears its fields first, then each field bound here is set back to
   * null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling drops the activity's references to the view tree; any code that touches these fields
    // after unbind gets a NullPointerException.
    target.mIcon = null;
    target.mAttention = null;
    target.mChat = null;
    target.mTop = null;
    target.mUsername = null;
    target.mSign = null;
    target.mUserlevel = null;
    target.mUserlogoTv = null;
    target.mLogo = null;
    target.mAttentionnum = null;
    target.mAtt = null;
    target.mCirclenum = null;
    target.mCircle = null;
    target.mFansnum = null;
    target.mFanstitle = null;
    target.mFans = null;
    target.mCircleTitle = null;
    target.mCircleExtend = null;
    target.mCircleicon1 = null;
    target.mCirclename1 = null;
    target.mCircledescirption1 = null;
    target.mPerson1 = null;
    target.mEssay1 = null;
    target.mCircle1 = null;
    target.mCircleicon2 = null;
    target.mCirclename2 = null;
    target.mCircledescirption2 = null;
    target.mPerson2 = null;
    target.mEssay2 = null;
    target.mCircle2 = null;
    target.mCircleRl = null;
    target.mPostTitle = null;
    target.mPostExtend = null;
    target.mPosthead4 = null;
    target.mUserhead4 = null;
    target.mUsername4 = null;
    target.mDescription4 = null;
    target.mPost4 = null;
    target.mPosthead3 = null;
    target.mUserhead3 = null;
    target.mUsername3 = null;
    target.mDescription3 = null;
    target.mPost3 = null;
    target.mPostRl = null;
    target.mBack = null;
    target.mShare = null;
    target.mTitlebar = null;
    target.mScroll = null;
    target.mBg = null;
  }
}
