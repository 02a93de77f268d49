/*
 * Shows one circle's header, tags, role-based settings menu and, for a joined circle with a chat
 * group, an embedded group chat. onCreate reads the circle id and loadData queues a CircleJob2;
 * the CircleState reply fills circle and calls bindCircleInfo, which picks the visible panels and
 * popup items. Join, quit and delete show the shared progressDialog, queue jobs and are answered
 * through main-thread TaskState or CircleState events, most of which re-request the detail so the
 * screen is rebuilt. The static instance points to the live activity between onCreate and
 * onDestroy.
 */
package com.renmeria.styleme.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.ChatGroupState;
import com.renmeria.styleme.event.CircleState;
import com.renmeria.styleme.event.TaskState;
import com.renmeria.styleme.jobs.CircleJob2;
import com.renmeria.styleme.jobs.SocialActionJob;
import com.renmeria.styleme.manager.PreferenceHelper;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.models.TagModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.KeyboardUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.tools.share.ShareHelper;
import com.renmeria.styleme.tools.share.ShareHelper2;
import com.renmeria.styleme.tools.share.ShareParams;
import com.renmeria.styleme.ui.adapter.TagAdapter2;
import com.renmeria.styleme.ui.fragment.MessageChatFragment;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.SearchFlowLayout;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.model.MessageExtModel;
import com.hyphenate.easeui.model.MessageGroup;
import com.hyphenate.easeui.model.MessageUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleChatActivity extends BaseActivity implements View.OnClickListener {
  public static final String TAG = CircleChatActivity.class.getSimpleName();

  /**
   * Set in onCreate and cleared in onDestroy only while it still refers to this activity, so a
   * newer instance created before the old one is destroyed is not wiped.
   */
  public static CircleChatActivity instance;

  @Bind(R.id.content_ll)
  LinearLayout contentLl;

  @Bind(R.id.circle_member_count_tv)
  TextView circleMemberCountTv;

  @Bind(R.id.circle_post_count_tv)
  TextView circlePostCountTv;

  @Bind(R.id.circle_avatar_cdv)
  CustomDraweeView circleAvatarCdv;

  @Bind(R.id.circle_name_tv)
  TextView circleNameTv;

  @Bind(R.id.circle_description_tv)
  TextView circleDescriptionTv;

  @Bind(R.id.circle_tags_sfl)
  SearchFlowLayout circleTagsSfl;

  @Bind(R.id.unjoin_circle_rl)
  RelativeLayout unjoinCircleRl;

  @Bind(R.id.chat_container_fl)
  FrameLayout chatContainerFl;

  @Bind(R.id.group_id_empty_rl)
  RelativeLayout groupIdEmptyRl;

  /**
   * Circle id from the intent extra latatuCircleId, or -1 when absent; it is sent with every job
   * and compared in onNewIntent.
   */
  private long circleId;
  private CircleModel circle;
  private ProgressDialog progressDialog;
  private TagAdapter2 tagAdapter;
  private List<TagModel> tags;
  private PopupWindow settingPopup;
  private TextView shareTv, memberTv, settingTv, quitTv, delTv;
  private LinearLayout popupBackground;
  private EaseChatFragment chatFragment;

  /**
   * Set when a join is reported with a title other than TAG; onResume then rebuilds the chat
   * fragment once and clears the flag.
   */
  private boolean needReload;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_circle_chat;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    instance = this;
    // Views, popup and tag adapter are set up before initIntentData starts loading, because
    // bindCircleInfo later writes into all of them.
    initViews();
    initIntentData();
  }

  private void initViews() {
    setToolbarColor(getResources().getColor(R.color.white));
    setTextColor(getResources().getColor(R.color.black));
    setLeftIcon(R.drawable.icon_back_black);
    setRightIcon(R.drawable.icon_more_black);
    initPopup();
    tagAdapter = new TagAdapter2(this, R.layout.view_item_circle_tags);
    circleTagsSfl.setAdapter(tagAdapter);
  }

  private void initIntentData() {
    circleId = -1;
    needReload = false;
    if (getIntent() != null) {
      // A missing extra leaves circleId at -1, which is still sent in the detail request.
      circleId = getIntent().getLongExtra("latatuCircleId", -1);
    }
    loadData();
  }

  private void initPopup() {
    View view = LayoutInflater.from(this).inflate(R.layout.popup_layout_circle_detail_setting, null);
    popupBackground = (LinearLayout) view.findViewById(R.id.popu_background_ll);
    shareTv = (TextView) view.findViewById(R.id.share_tv);
    memberTv = (TextView) view.findViewById(R.id.member_tv);
    settingTv = (TextView) view.findViewById(R.id.setting_tv);
    quitTv = (TextView) view.findViewById(R.id.quit_tv);
    delTv = (TextView) view.findViewById(R.id.del_tv);

    shareTv.setOnClickListener(this);
    memberTv.setOnClickListener(this);
    settingTv.setOnClickListener(this);
    quitTv.setOnClickListener(this);
    delTv.setOnClickListener(this);
    // A background drawable together with focusable and outside-touchable lets a tap outside the
    // popup dismiss it; the transparent colour keeps that background invisible.
    settingPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    settingPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
    settingPopup.setFocusable(true);
    settingPopup.setOutsideTouchable(true);
    settingPopup.update();
  }

  private void requestCircleDetail() {
    CircleJob2 job = new CircleJob2();
    // Action code 14 with TAG as the title; onEventMainThread accepts a case-14 reply only when
    // its title matches TAG, ignoring case, so replies meant for other screens are skipped.
    job.setAction(14, TAG);
    job.setCircleId(circleId);
    getJobQueueManager().addJob(job);
  }

  @Override
  protected void loadData() {
    // Without a connection no job is queued; the error state on contentLl and a toast are shown
    // instead.
    if (NetworkUtils.isConnected(this)) {
      showLoading(contentLl);
      requestCircleDetail();
    } else {
      showLoadError(contentLl);
      ToastUtils.showResId(this, R.string.loading_nonetwork);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(CircleState event) {
    // getCount carries the action code, isHasMore serves as the success flag and getDescription as
    // the text shown on failure.
    switch (event.getCount()) {
      case 14:
        if (TAG.equalsIgnoreCase(event.getTitle())) {
          if (event.isHasMore()) {
            showContent(contentLl);
            this.circle = event.getSelected();
            bindCircleInfo();
          } else {
            ToastUtils.showText(this, event.getDescription());
            showLoadError(contentLl);
          }
        }
        break;
      // Code 12 is the action deleteCircle gives its CircleJob2; unlike case 14 this branch does
      // not check the title, so any such event dismisses the dialog and, on success, finishes the
      // activity.
      case 12:
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
        if (event.isHasMore()) {
          finish();
        } else {
          ToastUtils.showText(this, event.getDescription());
        }
        break;
      // A successful code-110 event fetches the circle detail again, which rebinds the screen.
      case 110:
        if (event.isHasMore()) {
          requestCircleDetail();
        }
        break;
    }
  }

  /**
   * Does nothing while circle is null. The popup items depend on isAttention and role, and the
   * lower area shows exactly one of three panels: the join prompt, the empty-group notice or the
   * chat container.
   */
  private void bindCircleInfo() {
    if (circle != null) {
      setTitleText(circle.name);
      circleMemberCountTv.setText(getResources().getString(R.string.str_circle_member_count, circle.memberNumber));
      circlePostCountTv.setText(getResources().getString(R.string.str_circle_post_count, circle.postsNumber));
      circleAvatarCdv.setCircleImageURI(ApiUrls.toImageUrl(circle.icon));
      circleNameTv.setText(circle.name);
      circleDescriptionTv.setText(circle.description);
      tags = circle.tags;
      // A null or empty tag list only hides the flow layout; the adapter keeps whatever tags it
      // had before.
      if (tags != null && !tags.isEmpty()) {
        tagAdapter.setTags(tags);
        circleTagsSfl.setVisibility(View.VISIBLE);
      } else {
        circleTagsSfl.setVisibility(View.GONE);
      }

      // An isAttention of 1 takes the member branch; any other value gets the two-item menu with
      // only the members entry among the four toggled items, plus the join prompt.
      if (1 == circle.isAttention) {
        // the popup menu items depend on the user's role in the circle
        switch (circle.role) {
          // A role outside 0 to 3 matches no case and leaves the four menu items as they were.
          case 0:
            popupBackground.setBackgroundResource(R.drawable.icon_popu_three_item);
            memberTv.setVisibility(View.VISIBLE);
            settingTv.setVisibility(View.GONE);
            quitTv.setVisibility(View.VISIBLE);
            delTv.setVisibility(View.GONE);
            break;
          case 1:
            // Role 1 splits on ownership: the owner, matched through getCurrentUserId, gets
            // settings and delete like role 3, while others get members and quit like role 0.
            if (getCurrentUserId() == circle.ownerId) {
              popupBackground.setBackgroundResource(R.drawable.icon_popu_three_item);
              memberTv.setVisibility(View.GONE);
              settingTv.setVisibility(View.VISIBLE);
              quitTv.setVisibility(View.GONE);
              delTv.setVisibility(View.VISIBLE);
            } else {
              popupBackground.setBackgroundResource(R.drawable.icon_popu_three_item);
              memberTv.setVisibility(View.VISIBLE);
              settingTv.setVisibility(View.GONE);
              quitTv.setVisibility(View.VISIBLE);
              delTv.setVisibility(View.GONE);
            }
            break;
          case 2:
            popupBackground.setBackgroundResource(R.drawable.icon_popu_three_item);
            memberTv.setVisibility(View.GONE);
            settingTv.setVisibility(View.VISIBLE);
            quitTv.setVisibility(View.VISIBLE);
            delTv.setVisibility(View.GONE);
            break;
          case 3:
            popupBackground.setBackgroundResource(R.drawable.icon_popu_three_item);
            memberTv.setVisibility(View.GONE);
            settingTv.setVisibility(View.VISIBLE);
            quitTv.setVisibility(View.GONE);
            delTv.setVisibility(View.VISIBLE);
            break;
        }
        // A null or empty groupId shows groupIdEmptyRl instead of the chat, so here
        // showChatFragment is only reached with a group id set.
        if (TextUtils.isEmpty(circle.groupId)) {
          unjoinCircleRl.setVisibility(View.GONE);
          groupIdEmptyRl.setVisibility(View.VISIBLE);
          chatContainerFl.setVisibility(View.GONE);
        } else {
          unjoinCircleRl.setVisibility(View.GONE);
          groupIdEmptyRl.setVisibility(View.GONE);
          chatContainerFl.setVisibility(View.VISIBLE);
          showChatFragment();
        }
      } else {
        popupBackground.setBackgroundResource(R.drawable.icon_popu_two_item);
        memberTv.setVisibility(View.VISIBLE);
        settingTv.setVisibility(View.GONE);
        quitTv.setVisibility(View.GONE);
        delTv.setVisibility(View.GONE);
        unjoinCircleRl.setVisibility(View.VISIBLE);
        groupIdEmptyRl.setVisibility(View.GONE);
        chatContainerFl.setVisibility(View.GONE);
      }
    }
  }


  /**
   * Copies the circle's chat fields into the activity intent, whose extras become the fragment's
   * arguments, so they must be written before setArguments. Example: a circle with groupId g1 and
   * id 42 gives userId g1, chatType 1 and latatuCircleId 42.
   */
  private void showChatFragment() {
    if (circle != null) {
      Intent originalIntent = getIntent();
      if (originalIntent == null) {
        originalIntent = new Intent();
      }
      originalIntent.putExtra("userId", circle.groupId);
      originalIntent.putExtra("userName", circle.name);
      originalIntent.putExtra("userAvatar", ApiUrls.toImageUrl(circle.icon));
      originalIntent.putExtra("chatType", 1);
      originalIntent.putExtra("latatuCircleId", circle.id);
      setIntent(originalIntent);
    }
    // Each call creates a new fragment that replaces the previous one. chatFragment keeps the latest.
    chatFragment = new MessageChatFragment();
    chatFragment.setArguments(getIntent().getExtras());
    getSupportFragmentManager().beginTransaction()
        .replace(chatContainerFl.getId(), chatFragment)
        .commit();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    long circleId = intent.getLongExtra("latatuCircleId", -1);
    // Example: with circleId 42, a new intent for 42 goes to super; one for 7, or one without the
    // extra (-1), finishes this screen and starts a fresh one with that intent.
    if (circleId != this.circleId || -1 == circleId) {
      finish();
      startActivity(intent);
    } else {
      super.onNewIntent(intent);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (instance == this) {
      instance = null;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The EaseUI notifier is reset on every resume, before the optional chat rebuild.
    EaseUI.getInstance().getNotifier().reset();
    if (needReload) {
      needReload = false;
      showChatFragment();
    }
  }


  @OnClick({R.id.post_forward_rl, R.id.join_circle_tv, R.id.toolbar_rightbtn})
  public void onClickView(View view) {
    switch (view.getId()) {
      case R.id.post_forward_rl:
        // Opens circle info for the id of the loaded circle, not for circleId from the intent.
        Navigator.getInstance().openCircleInfo(this, Long.valueOf(circle.id));
        break;
      case R.id.join_circle_tv:
        joinCircle();
        break;
      case R.id.toolbar_rightbtn:
        // toolbarRightbtn comes from the base activity; the popup drops down below it only when it
        // is not already shown.
        if (settingPopup != null && !settingPopup.isShowing()) {
          settingPopup.showAsDropDown(toolbarRightbtn);
        }
        break;
    }
  }

  private void joinCircle() {
    // progressDialog is created once and reused by join, quit and delete, with only its message
    // changing; the event handlers dismiss it when the reply arrives.
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this);
      progressDialog.setCanceledOnTouchOutside(false);
    }
    progressDialog.setMessage(getString(R.string.str_joining_circle));
    progressDialog.show();
    SocialActionJob job = new SocialActionJob();
    // Action code 11 with TAG as the title; onUserEvent uses that title to tell a join started
    // here from one reported from elsewhere.
    job.setActionAndTag(11, TAG);
    job.setCircleId(circleId);
    getJobQueueManager().addJob(job);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserEvent(TaskState event) {

    if (event != null) {
      switch (event.getType()) {
        case 11:
          // A code-11 event with another title means the join was started elsewhere, so the chat
          // fragment is rebuilt when this activity next resumes.
          if(!TAG.equals(event.getTitle())){
            needReload = true;
          }
          if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
          }
          if (event.isDone()) {
            // On success the detail is requested again so bindCircleInfo shows the member view;
            // only a join started here adds the welcome message, which is built from the circle
            // loaded before this event.
            requestCircleDetail();
            if (TAG.equals(event.getTitle())) {
              sendWelcomeMessage();
            }
          } else {
            // On failure getPath holds the text shown in the toast.
            ToastUtils.showText(this, event.getPath());
          }
          break;
        // Code 12 matches the action quitCircle gives its SocialActionJob; success re-requests the
        // detail and keeps the screen open, unlike the CircleState code 12 that finishes it.
        case 12:
          if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
          }
          if (event.isDone()) {
            requestCircleDetail();
          } else {
            ToastUtils.showText(this, event.getPath());
          }
          break;
      }
    }
  }

  // Stores a local welcome message from the circle owner in the group conversation
  private void sendWelcomeMessage() {
    // Skipped when the stored userId equals the owner's id, so the owner gets no welcome from
    // themselves; a missing preference reads as -1.
    PreferenceHelper helper = PreferenceHelper.getInstance(this);
    long userId = helper.getLong2("userId", -1);
    if (circle != null && userId != circle.ownerId) {
      // Built as a receive-type text message with status SUCCESS and a random UUID as its id, sent
      // from the owner's id to the circle's chat group.
      EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
      message.setChatType(EMMessage.ChatType.GroupChat);
      message.setFrom(circle.ownerId + "");
      message.setTo(circle.groupId);
      message.setMsgId(UUID.randomUUID().toString());
      message.addBody(new EMTextMessageBody(getResources().getString(R.string.str_chatroom_welcome, circle.name)));
      message.setStatus(EMMessage.Status.SUCCESS);

      // The ext attribute carries sender and recipient details as JSON: user describes the owner,
      // while touser and group both describe the circle, with touser.username holding the chat
      // group id and group.id the circle id.
      MessageExtModel extModel = new MessageExtModel<>();
      extModel.is_extend_message_content = false;

      MessageUser user = new MessageUser();
      user.username = circle.ownerId + "";
      user.nickname = circle.ownerNickname;
      user.head_thumb = ApiUrls.toImageUrl(circle.ownerAvatar);
      extModel.user = user;

      MessageUser touser = new MessageUser();
      touser.username = circle.groupId;
      touser.nickname = circle.name;
      touser.head_thumb = ApiUrls.toImageUrl(circle.icon);
      extModel.touser = touser;

      extModel.message_scene = 1;

      MessageGroup group = new MessageGroup();
      group.id = circle.id + "";
      group.nickname = circle.name;
      group.head_thumb = ApiUrls.toImageUrl(circle.icon);
      extModel.group = group;

      Gson gson = new Gson();
      message.setAttribute("ext", gson.toJson(extModel));

      EMClient.getInstance().chatManager().saveMessage(message);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserEvent(ChatGroupState event) {
    // Only events titled TAG, ignoring case, with page 8 are handled; when not refreshing,
    // getKeyword holds the text that is shown.
    if (event != null && TAG.equalsIgnoreCase(event.getTitle())) {
      switch (event.getPage()) {
        case 8:
          if (!event.isRefreshing()) {
            ToastUtils.showText(this, event.getKeyword());
          }
          break;
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.share_tv:
        if (settingPopup != null && settingPopup.isShowing()) {
          settingPopup.dismiss();
        }
        if (circle != null) {
          shareCircle();
        }
        break;
      case R.id.member_tv:
        if (settingPopup != null && settingPopup.isShowing()) {
          settingPopup.dismiss();
        }
        if (circle != null) {
          getAppRouter().openUserList(this,getCurrentUserId(),"成员列表", 4, circle.id,0);
        }
        break;
      case R.id.setting_tv:
        if (settingPopup != null && settingPopup.isShowing()) {
          settingPopup.dismiss();
        }
        Navigator.getInstance().openCircleSettings(this, circleId, circle);
        break;
      case R.id.quit_tv:
        if (settingPopup != null && settingPopup.isShowing()) {
          settingPopup.dismiss();
        }
        quitCircle();
        break;
      case R.id.del_tv:
        if (settingPopup != null && settingPopup.isShowing()) {
          settingPopup.dismiss();
        }
        deleteCircle();
        break;
    }
  }

  private void shareCircle() {
    ShareParams params = new ShareParams();
    // The share link is built from circleId and the fixed code 102, while targetId and the report
    // target use circle.id from the loaded data.
    params.url = ShareHelper2.buildShareUrl(circleId, 102);
    params.title = circle.name;
    params.summary = circle.description;
    params.targetId = circle.id;
    params.targetType = 0;
    params.tag = TAG;
    params.imageUrl = circle.icon;
    params.imageOnly = false;
    params.textOnly = false;

    ShareHelper helper = ShareHelper.getInstance(this, 256);
    helper.setReportTarget(circle.id + "");
    helper.setReportType(2);
    helper.showDialog(params);
  }

  private void quitCircle() {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this);
      progressDialog.setCanceledOnTouchOutside(false);
    }
    progressDialog.setMessage(getString(R.string.str_quitting_circle));
    progressDialog.show();
    SocialActionJob job = new SocialActionJob();
    job.setActionAndTag(12, TAG);
    job.setCircleId(circleId);
    getJobQueueManager().addJob(job);
  }

  private void deleteCircle() {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this);
      progressDialog.setCanceledOnTouchOutside(false);
    }
    progressDialog.setMessage(getString(R.string.str_deleting_circle));
    progressDialog.show();
    CircleJob2 job = new CircleJob2();
    job.setAction(12, TAG);
    job.setCircleId(circleId);
    getJobQueueManager().addJob(job);
  }

  @Override
  protected void onBeforeBack() {
    // The keyboard is hidden from the chat input before the base back handling, and only when a
    // chat fragment and its input menu exist.
    if (chatFragment != null && chatFragment.inputMenu != null) {
      KeyboardUtils.hideKeyboard(this, chatFragment.inputMenu);
    }
    super.onBeforeBack();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request codes 10103 and 10104 are passed to Tencent, which reports the share outcome to
    // shareListener; other results reach only the base class.
    switch (requestCode) {
      case 10103:
      case 10104:
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        break;
    }
  }

  /**
   * Turns the Tencent share outcome into a toast; errors are also logged with their message, code
   * and detail.
   */
  IUiListener shareListener = new IUiListener() {
    @Override
    public void onCancel() {
      ToastUtils.showResId(CircleChatActivity.this, R.string.share_canceled);
    }

    @Override
    public void onComplete(Object arg0) {
      ToastUtils.showResId(CircleChatActivity.this, R.string.share_success);
    }

    @Override
    public void onError(UiError arg0) {
      LogUtils.error(arg0.errorMessage + arg0.errorMessage + arg0.errorCode + arg0.errorDetail);
      ToastUtils.showResId(CircleChatActivity.this, R.string.share_failed);
    }
  };

}
