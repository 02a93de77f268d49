package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.ConversationState;
import com.renmeria.styleme.event.EmptyEntity;
import com.renmeria.styleme.event.MessageCenter;
import com.renmeria.styleme.event.UserLoginInfo;
import com.renmeria.styleme.jobs.ConversationListJob;
import com.renmeria.styleme.jobs.MessageJob;
import com.renmeria.styleme.manager.PreferenceHelper;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.models.MessageStateModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.ConversationAdapter;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.view.PullToRefreshSwipeMenuRecyclerView;
import com.renmeria.styleme.ui.view.swipemenulistview.SwipeMenuRecyclerView;
import com.renmeria.styleme.ui.widget.DividerItemDecoration;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.MessageChatRoom;
import com.hyphenate.easeui.model.MessageData;
import com.hyphenate.easeui.model.MessageDataCPS;
import com.hyphenate.easeui.model.MessageExtModel;
import com.hyphenate.easeui.model.MessageGroup;
import com.hyphenate.easeui.model.MessageShop;
import com.hyphenate.easeui.model.MessageUser;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Conversation list screen with a header of three entries (logistics, notifications, dynamic).
 * Each entry has a dot driven by a MessageStateModel. The chat SDK listeners registered in
 * onCreate only queue refresh jobs.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener, SimpleRecyclerAdapter.OnViewClickListener, EMConversationListener, EMMessageListener {
    /**
     * Every queued job carries this tag. Events are handled only when their label or subtitle
     * equals it, ignoring case, so results from other screens' jobs are ignored.
     */
    public static final String TAG = MessageActivity.class.getSimpleName();

    private SwipeMenuRecyclerView recyclerView;
    private ConversationAdapter adapter;
    private com.kevin.wraprecyclerview.WrapAdapter<ConversationAdapter> wrapAdapter;

    private RelativeLayout logisticsRl;
    private ImageView logisticsDotIv;
    private RelativeLayout notificationRl;
    private ImageView notificationDotIv;
    private RelativeLayout dynamicRl;
    private ImageView dynamicDotIv;

    private List<EMConversation> conversations;

    private MessageStateModel messageStateModel;

    @Bind(R.id.message_ptrsmrv)
    PullToRefreshSwipeMenuRecyclerView messagePtrsmrv;

    /**
     * Stored under a per-entry preference key when a header entry is tapped.
     */
    private long lastRefreshTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.str_message);

        // Removed again in onDestroy; the add and remove calls must stay paired.
        EMClient.getInstance().chatManager().addMessageListener(this);
        EMClient.getInstance().chatManager().addConversationListener(this);

        messagePtrsmrv.setHeaderLayout(new HeaderLoadingLayout(this));

        // Seeded here so a header tap still stores a real time when loadData found no network and
        // queued nothing.
        lastRefreshTime = System.currentTimeMillis();

        initRecyclerView();
        initPullRefresh();

        // onResume also calls refreshConversations, so a fresh launch queues two conversation
        // jobs.
        loadData();
    }

    /**
     * The RecyclerView displays wrapAdapter, not adapter, so list change notifications must go
     * through wrapAdapter.
     */
    private void initRecyclerView() {
        recyclerView = (SwipeMenuRecyclerView) messagePtrsmrv.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0));
        recyclerView.setSwipeDirection(1);

        messagePtrsmrv.setScrollingWhileRefreshingEnabled(false);

        adapter = new ConversationAdapter(this, R.layout.recycler_item_conversation);
        adapter.setOnViewClickListener(this);

        wrapAdapter = new com.kevin.wraprecyclerview.WrapAdapter<ConversationAdapter>(adapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);

        // Needs wrapAdapter, so it must run after the wrapper is created above.
        initHeaderView();
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_layout_message_header, null);

        logisticsRl = (RelativeLayout) headerView.findViewById(R.id.logistics_message_rl);
        logisticsDotIv = (ImageView) headerView.findViewById(R.id.logistics_dot_iv);

        notificationRl = (RelativeLayout) headerView.findViewById(R.id.notification_message_rl);
        notificationDotIv = (ImageView) headerView.findViewById(R.id.notification_dot_iv);

        dynamicRl = (RelativeLayout) headerView.findViewById(R.id.dynamic_message_rl);
        dynamicDotIv = (ImageView) headerView.findViewById(R.id.dynamic_dot_iv);

        logisticsRl.setOnClickListener(this);
        notificationRl.setOnClickListener(this);
        dynamicRl.setOnClickListener(this);

        wrapAdapter.addHeaderView(headerView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs every time the screen returns to the front, including right after onCreate.
        refreshConversations();
    }

    private void initPullRefresh() {
        // Only callback a refreshes, reloading both the list and the header state; b does nothing.
        messagePtrsmrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuRecyclerView> refreshView) {
                refreshConversations();
                refreshMessageState();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuRecyclerView> refreshView) {

            }
        });
    }

    /**
     * Without network only a toast is shown. No job is queued and the loading view is not shown.
     */
    @Override
    protected void loadData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading(messagePtrsmrv);

            refreshConversations();
            refreshMessageState();
        } else {
            ToastUtils.showResId(MessageActivity.this, R.string.loading_nonetwork);
        }
    }

    /**
     * The time is stamped when the request is queued, not when results arrive, so header taps
     * record the request time.
     */
    private void refreshConversations() {
        lastRefreshTime = System.currentTimeMillis();
        MessageJob messageJob = new MessageJob();
        messageJob.setTag(TAG);
        messageJob.setType(0);
        getJobQueueManager().addJob(messageJob);
    }

    public void refreshMessageState() {
        ConversationListJob conversationListJob = new ConversationListJob();
        conversationListJob.setTag(TAG);
        conversationListJob.setType(0);
        getJobQueueManager().addJob(conversationListJob);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserLoginInfo userLoginInfo) {
        if (userLoginInfo != null && userLoginInfo.success) {
            refreshMessageState();
        }
    }

    /**
     * Handled only when the unread count is 0; any other count is ignored. The dots change only
     * when isHasNew is true and a state is attached; otherwise the old dots stay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageCenter messageCenter) {
        if (messageCenter != null && TAG.equalsIgnoreCase(messageCenter.getLastLabel())) {
            switch (messageCenter.getUnreadCount()) {
                case 0:
                    showContent(messagePtrsmrv);
                    if (messageCenter.isHasNew() && null != messageCenter.getMessageState()) {
                        messageStateModel = messageCenter.getMessageState();
                        updateDotVisibility();
                    }
                    break;
            }
        }
    }

    /**
     * A dot is shown only when its flag is exactly 1; any other value hides it. A null model
     * leaves all dots unchanged.
     */
    private void updateDotVisibility() {
        if (messageStateModel != null) {
            if (1 == messageStateModel.tradeMessage) {
                logisticsDotIv.setVisibility(View.VISIBLE);
            } else {
                logisticsDotIv.setVisibility(View.GONE);
            }

            if (1 == messageStateModel.noticeMessage) {
                notificationDotIv.setVisibility(View.VISIBLE);
            } else {
                notificationDotIv.setVisibility(View.GONE);
            }

            if (1 == messageStateModel.dynamicMessage) {
                dynamicDotIv.setVisibility(View.VISIBLE);
            } else {
                dynamicDotIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unread value 0 carries a loaded list, value 1 the result of removing a conversation by user
     * name, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ConversationState conversationState) {
        if (conversationState != null && TAG.equalsIgnoreCase(conversationState.getSubtitle())) {
            switch (conversationState.getUnread()) {
                case 0:
                    messagePtrsmrv.onRefreshComplete();
                    if (conversationState.isLoaded()) {
                        // A null or empty list leaves the previous items on screen, so the view is
                        // never cleared by this branch.
                        if (conversationState.getConversations() != null && !conversationState.getConversations().isEmpty()) {
                            conversations = conversationState.getConversations();
                            adapter.setItems(conversations);
                            wrapAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showText(MessageActivity.this, conversationState.getTitle());
                    }
                    break;
                case 1:
                    if (conversationState.isLoaded()) {
                        EventBus.getDefault().post(new EmptyEntity());

                        // Removes only the first conversation whose user name equals the keyword.
                        // The break stops the loop right after the removal, so iteration never
                        // continues over the modified list. An empty keyword removes nothing.
                        for (EMConversation conversation : conversations) {
                            if (conversation != null && !TextUtils.isEmpty(conversationState.getKeyword())) {
                                if (conversation.getUserName().equals(conversationState.getKeyword())) {
                                    int index = conversations.indexOf(conversation);
                                    conversations.remove(index);

                                    // The position notified is the index plus wrapAdapter.getHeadersCount(); for
                                    // example 2 + 1 = 3.
                                    wrapAdapter.notifyItemRemoved(index + wrapAdapter.getHeadersCount());
                                    break;
                                }
                            }
                        }
                    } else {
                        ToastUtils.showResId(MessageActivity.this, R.string.str_del_hx_message_fail);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Positions outside 0..itemCount-1 are ignored before the item is read.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        if (position < 0 || position > adapter.getItemCount() - 1) {
            return;
        }

        EventBus.getDefault().post(new EmptyEntity());

        EMConversation conversation = (EMConversation) adapter.getItemAt(position);

        // The conversation is marked read locally, then a fresh state is requested so the unread
        // markers update.
        conversation.markAllMessagesAsRead();

        refreshMessageState();

        MessageGroup group;
        MessageUser user;
        MessageChatRoom chatroom;
        MessageShop shop;

        String username = conversation.getUserName();
        String title = "";
        String avatar = "";
        String targetId = "";

        MessageExtModel messageExtModel = null;

        EMMessage emMessage = conversation.getLastMessage();

        // Title, avatar and target id come from the JSON in the last message's "ext" attribute.
        // With no last message all three stay empty strings.
        if (emMessage != null) {
            String extStr = emMessage.getStringAttribute("ext", "");
            String extStrCPS = emMessage.getStringAttribute("ext_cps", "");

            // A non-empty "ext_cps" only switches the data type to MessageDataCPS; the JSON parsed
            // is "ext" in both branches.
            if (TextUtils.isEmpty(extStrCPS)) {
                Type extType = new TypeToken<MessageExtModel<MessageData>>() {
                }.getType();
                // Gson returns null for an empty string, so an empty "ext" leaves messageExtModel
                // null and the block below is skipped.
                messageExtModel = new Gson().fromJson(extStr, extType);
            } else {
                Type extType = new TypeToken<MessageExtModel<MessageDataCPS>>() {
                }.getType();
                messageExtModel = new Gson().fromJson(extStr, extType);
            }

            if (messageExtModel != null) {
                // Groups take the title and avatar from touser, and the target id from group for
                // scene 1 or from chatroom for any other scene. Single chats set a target id only
                // for scene 3, from shop.
                if (conversation.isGroup()) {
                    user = messageExtModel.touser;
                    if (1 == messageExtModel.message_scene) {
                        group = messageExtModel.group;
                        if (group != null) {
                            targetId = group.id;
                        }
                    } else {
                        chatroom = messageExtModel.chatroom;
                        if (chatroom != null) {
                            targetId = chatroom.id;
                        }
                    }
                } else {
                    if (3 == messageExtModel.message_scene) {
                        shop = messageExtModel.shop;
                        if (shop != null) {
                            targetId = shop.id;
                        }
                    }

                    // The other party is touser when this device sent the last message and user
                    // when it received it.
                    if (emMessage.direct() == EMMessage.Direct.SEND) {
                        user = messageExtModel.touser;
                    } else {
                        user = messageExtModel.user;
                    }
                }

                if (user != null) {
                    title = user.nickname;
                    avatar = user.head_thumb;
                }
            }
        }

        // 进入聊天页面
        if (username.equals(EMClient.getInstance().getCurrentUser())) {
            Toast.makeText(this, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
        } else if (conversation.isGroup()) {
            // it's group chat
            if (null != messageExtModel && 2 == messageExtModel.message_scene) {
                CircleModel circleModel = new CircleModel();
                if (!TextUtils.isEmpty(targetId)) {
                    // targetId must be numeric, or Long.valueOf throws NumberFormatException.
                    circleModel.id = Long.valueOf(targetId);
                }
                circleModel.groupId = username;
                circleModel.name = title;
                circleModel.icon = avatar;

                Navigator.getInstance().openCircleChat(this, circleModel.id);
            } else {
                CircleModel circleModel = new CircleModel();
                if (!TextUtils.isEmpty(targetId)) {
                    circleModel.id = Long.valueOf(targetId);
                }
                circleModel.groupId = username;
                circleModel.name = title;
                circleModel.icon = avatar;

                Navigator.getInstance().openCircleChat(this, circleModel.id);
            }
        } else {
            // it's single chat
            long goodsId = -1;
            // goodsId stays -1 when no target id was found, and -1 is then passed to openShopChat.
            if (!TextUtils.isEmpty(targetId)) {
                goodsId = Long.valueOf(targetId);
            }

            // Only scene 3 opens the shop chat; any other scene, or a missing model, opens a plain
            // one-to-one chat.
            if (null != messageExtModel && 3 == messageExtModel.message_scene) {
                Navigator.getInstance().openShopChat(this, goodsId, title, avatar, username, null);
            } else {
                Navigator.getInstance().openChat(this, username, title, avatar);
            }
        }
    }

    @Override
    public void onItemLongClick(View itemView, int position) {

    }

    /**
     * Before a header screen opens, the last list refresh time is stored under that screen's own
     * preference key.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logistics_message_rl:
                PreferenceHelper.getInstance(this).putLong2("lastGetTradeTime", lastRefreshTime);
                Navigator.getInstance().openLogistics(MessageActivity.this);
                break;
            case R.id.notification_message_rl:
                PreferenceHelper.getInstance(this).putLong2("lastGetNoticeTime", lastRefreshTime);
                Navigator.getInstance().openNotificationMessage(MessageActivity.this);
                break;
            case R.id.dynamic_message_rl:
                PreferenceHelper.getInstance(this).putLong2("lastGetDynaTime", lastRefreshTime);
                Navigator.getInstance().openDynamicMessage(MessageActivity.this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EMClient.getInstance().chatManager().removeMessageListener(this);
        EMClient.getInstance().chatManager().removeConversationListener(this);
    }

    /**
     * Incoming messages and conversation updates request only the header state, not the
     * conversation list.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        refreshMessageState();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> message) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    @Override
    public void onCoversationUpdate() {
        refreshMessageState();
    }
}
