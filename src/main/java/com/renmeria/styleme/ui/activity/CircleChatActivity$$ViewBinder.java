/*
 * Connects the layout of CircleChatActivity to its fields and its click handler. bind first lets
 * the BaseActivity binder set up the inherited views. It then looks up ten views by id, casts each
 * to its field's type and stores it on the target, and gives three more views a debouncing
 * listener that forwards to onClickView. unbind runs the parent's unbind and nulls the same ten
 * fields, so the field lists in bind and unbind have to stay in step.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.SearchFlowLayout;

public class CircleChatActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.CircleChatActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * source is the object the finder searches for views; the text passed with each lookup names the
   * field or method in the error ButterKnife raises when a required view is absent or has another
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each pair first finds the view as required, so a missing id fails here rather than as a
    // later null, then casts it to the declared field type before assigning it.
    view = finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
    target.contentLl = finder.<LinearLayout>castView(view, R.id.content_ll, "field 'contentLl'");
    view = finder.findRequiredView(source, R.id.circle_member_count_tv, "field 'circleMemberCountTv'");
    target.circleMemberCountTv = finder.<TextView>castView(view, R.id.circle_member_count_tv, "field 'circleMemberCountTv'");
    view = finder.findRequiredView(source, R.id.circle_post_count_tv, "field 'circlePostCountTv'");
    target.circlePostCountTv = finder.<TextView>castView(view, R.id.circle_post_count_tv, "field 'circlePostCountTv'");
    view = finder.findRequiredView(source, R.id.circle_avatar_cdv, "field 'circleAvatarCdv'");
    target.circleAvatarCdv = finder.<CustomDraweeView>castView(view, R.id.circle_avatar_cdv, "field 'circleAvatarCdv'");
    view = finder.findRequiredView(source, R.id.circle_name_tv, "field 'circleNameTv'");
    target.circleNameTv = finder.<TextView>castView(view, R.id.circle_name_tv, "field 'circleNameTv'");
    view = finder.findRequiredView(source, R.id.circle_description_tv, "field 'circleDescriptionTv'");
    target.circleDescriptionTv = finder.<TextView>castView(view, R.id.circle_description_tv, "field 'circleDescriptionTv'");
    view = finder.findRequiredView(source, R.id.circle_tags_sfl, "field 'circleTagsSfl'");
    target.circleTagsSfl = finder.<SearchFlowLayout>castView(view, R.id.circle_tags_sfl, "field 'circleTagsSfl'");
    view = finder.findRequiredView(source, R.id.unjoin_circle_rl, "field 'unjoinCircleRl'");
    target.unjoinCircleRl = finder.<RelativeLayout>castView(view, R.id.unjoin_circle_rl, "field 'unjoinCircleRl'");
    view = finder.findRequiredView(source, R.id.chat_container_fl, "field 'chatContainerFl'");
    target.chatContainerFl = finder.<FrameLayout>castView(view, R.id.chat_container_fl, "field 'chatContainerFl'");
    view = finder.findRequiredView(source, R.id.group_id_empty_rl, "field 'groupIdEmptyRl'");
    target.groupIdEmptyRl = finder.<RelativeLayout>castView(view, R.id.group_id_empty_rl, "field 'groupIdEmptyRl'");
    // The three click targets are not stored in fields; only a listener is attached.
    // DebouncingOnClickListener ignores clicks that come right after one it has just handled, so a
    // quick double tap reaches onClickView once.
    view = finder.findRequiredView(source, R.id.post_forward_rl, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClickView(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.join_circle_tv, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClickView(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_rightbtn, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClickView(clickedView);
      }
    });
  }

  /**
   * Only the ten view fields set in bind are released; the click listeners attached in bind are
   * not removed here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.contentLl = null;
    target.circleMemberCountTv = null;
    target.circlePostCountTv = null;
    target.circleAvatarCdv = null;
    target.circleNameTv = null;
    target.circleDescriptionTv = null;
    target.circleTagsSfl = null;
    target.unjoinCircleRl = null;
    target.chatContainerFl = null;
    target.groupIdEmptyRl = null;
  }
}
