/*
 * Wires the app into the Hyphenate chat SDK through one shared instance. init builds SDK options
 * from ChatSettings and starts EaseUI, then registers the profile, settings and notification
 * providers, followed by the connection, group, contact and message listeners. The providers
 * answer EaseUI's questions from stored preferences and from a JSON "ext" attribute carried on
 * each message. buildChatIntent reads that same attribute to choose which chat screen a
 * notification opens. A 206 disconnect becomes a LogoutEvent on EventBus, and each batch of new
 * messages posts an EmptyEntity. init must succeed before anything touching easeUI or context,
 * such as getNotifier, is used.
 */
package com.renmeria.styleme.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.EmptyEntity;
import com.renmeria.styleme.event.LogoutEvent;
import com.renmeria.styleme.tools.AppUtils;
import com.renmeria.styleme.tools.HashUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.tools.image.ChatSettings;
import com.renmeria.styleme.ui.activity.ChatActivity;
import com.renmeria.styleme.ui.activity.CircleChatActivity;
import com.renmeria.styleme.ui.activity.SplashActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.model.MessageChatRoom;
import com.hyphenate.easeui.model.MessageData;
import com.hyphenate.easeui.model.MessageDataCPS;
import com.hyphenate.easeui.model.MessageExtModel;
import com.hyphenate.easeui.model.MessageGroup;
import com.hyphenate.easeui.model.MessageShop;
import com.hyphenate.easeui.model.MessageUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.EMLog;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 跟环信SDK打交道的工具类：全局初始化、监听连接状态、监听消息、登录、登出。
 */
public class ChatManager {

    /**
     * Lazily created by getInstance; that method is synchronized, so concurrent first calls still
     * share one object.
     */
    private static ChatManager instance;

    /**
     * Assigned only when EaseUI init succeeds; the providers, listeners and preference reads all
     * use it, so it stays null if init fails.
     */
    private Context context;
    private EaseUI easeUI;
    /**
     * Guards registerContactAndGroupListeners so that repeated calls do not add a second group
     * change listener.
     */
    private boolean listenersRegistered;
    /**
     * Hold the listeners created in registerConnectionListener and registerMessageListener after
     * they are handed to EMClient.
     */
    private EMConnectionListener connectionListener;
    private EMMessageListener messageListener;
    /**
     * Created first in init, because createOptions and every settings provider read from it.
     */
    private ChatSettings settings;

    private ChatManager() {

    }

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * Order matters here: settings must exist before createOptions reads it, and easeUI must be
     * assigned before registerProviders dereferences it. When EaseUI.init returns false nothing
     * after it runs, which leaves context and easeUI null.
     */
    public void init(Context context) {
        settings = new ChatSettings(context);
        EMOptions options = createOptions();
        if (EaseUI.getInstance().init(context, options)) {
            this.context = context;
            //debug mode, you'd better set it to false, if you want release your App officially.
            EMClient.getInstance().setDebugMode(false);
            //get easeui instance
            easeUI = EaseUI.getInstance();
            registerProviders();

            // registerConnectionListener also registers the group, contact and message listeners,
            // so this one call completes setup.
            registerConnectionListener();
        }
    }

    /**
     * Combines fixed choices (read acks on, delivery acks off, friend invitations not
     * auto-accepted) with three values read from ChatSettings.
     */
    private EMOptions createOptions() {
        EMOptions options = new EMOptions();
        // 是否自动接受加好友邀请
        options.setAcceptInvitationAlways(false);
        // 是否要求已读回执
        options.setRequireAck(true);
        // 是否要求送达回执
        options.setRequireDeliveryAck(false);
        // 是否允许聊天室所有者离开
        options.allowChatroomOwnerLeave(settings.isChatroomOwnerLeaveAllowed());
        // 退出群组时，是否需要将群组的相关消息删除
        options.setDeleteMessagesAsExitGroup(settings.isDeleteMessagesAsExitGroup());
        // 是否自动接受群组邀请
        options.setAutoAcceptGroupInvitation(settings.isAutoAcceptGroupInvitation());

        return options;
    }

    /**
     * register Providers<br/><br/>
     * The Providers will provider SDK some information it basic need
     */
    protected void registerProviders() {
        // Profiles come only from getUserProfile, which knows only the signed-in user; any other
        // username gets null.
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserProfile(username);
            }
        });
        easeUI.setSettingsProvider(new EaseUI.EaseSettingsProvider() {
            @Override
            public boolean isSpeakerOpened() {
                return settings.isSpeakerOpened();
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return settings.isMsgVibrateAllowed();
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                return settings.isMsgSoundAllowed();
            }

            // Decision order: a null message uses the global switch; a global off returns false;
            // otherwise the conversation id is looked up in a muted list. Example: with the global
            // switch on, a group message to "g1" returns false if "g1" is in the disabled group
            // list.
            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                if (message == null) {
                    return settings.isMsgNotifyAllowed();
                }
                if (!settings.isMsgNotifyAllowed()) {
                    return false;
                } else {
                    String chatUsename = null;
                    List<String> notNotifyIds = null;
                    // get user or group id which was blocked to show message notifications
                    if (message.getChatType() == EMMessage.ChatType.Chat) {
                        chatUsename = message.getFrom();
                        notNotifyIds = settings.getDisabledUserIds();
                    } else {
                        chatUsename = message.getTo();
                        notNotifyIds = settings.getDisabledGroupIds();
                    }

                    // A null list means nothing is muted, so the notification is allowed.
                    if (notNotifyIds == null || !notNotifyIds.contains(chatUsename)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        });
        easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

            @Override
            public String getTitle(EMMessage message) {
                //you can update title here
                return null;
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                //you can update icon here
                return 0;
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                // be used on notification bar, different text according the message type.
                String digest = EaseCommonUtils.getMessageDigest(message, context);
                if (message.getType() == EMMessage.Type.TXT) {
                    // Collapses bracketed emoji codes of two or three characters, e.g. "ok[ab]"
                    // becomes "ok[表情]".
                    digest = digest.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                String ext = message.getStringAttribute("ext", "");
                MessageExtModel model = null;
                // A non-empty "ext_cps" attribute selects the MessageDataCPS payload type, and
                // otherwise MessageData is used; both expose the user field read below.
                if (TextUtils.isEmpty(message.getStringAttribute("ext_cps", ""))) {
                    Type type = new TypeToken<MessageExtModel<MessageData>>() {
                    }.getType();

                    model = new Gson().fromJson(ext, type);
                } else {
                    Type type = new TypeToken<MessageExtModel<MessageDataCPS>>() {
                    }.getType();
                    model = new Gson().fromJson(ext, type);
                }
                MessageUser messageUser = null;
                // When the parse gives no model, the sender id is used as the name.
                if (null != model) {
                    messageUser = model.user;
                }
                // The sender id is the fallback; a nickname from the ext user replaces it, giving
                // e.g. "nick:hello".
                String userName = "" + message.getFrom();
                if (null != messageUser) {
                    userName = messageUser.nickname;
                }
                return userName + ":" + digest;
            }

            // Example: 2 senders and 5 messages give "2个朋友，发来了5条消息".
            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                // here you can customize the text.
                return fromUsersNum + "个朋友，发来了" + messageNum + "条消息";
            }

            @Override
            public Intent getLaunchIntent(EMMessage message) {
                Intent intent;
                // In the foreground the chat screen opens directly (the intent is null if
                // buildChatIntent finds no ext model). Otherwise SplashActivity receives the
                // message as an extra, and NEW_TASK lets it start from a non-Activity context.
                if (AppUtils.isAppForeground(context)) {
                    intent = buildChatIntent(message);
                } else {
                    intent = new Intent(context, SplashActivity.class);
                    intent.putExtra("message", message);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // you can update intent here
                return intent;
            }
        });
    }

    /**
     * Builds the intent that opens the chat of the given message.
     *
     * @return the chat intent, or null if the message has no ext model
     */
    public Intent buildChatIntent(EMMessage message) {
        // Defaults to -1 when no user is stored; it is forwarded as the text extra
        // "currentuserid", e.g. "-1".
        long userId = PreferenceHelper.getInstance(context).getLong2("userId", -1);
        ApplicationInfo app;
        try {
            // If the package lookup fails, app is null and the literal default key below is kept.
            app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            app = null;
        }
        String hxMetaData = "your-org#your-app";

        if (app != null) {
            // The EASEMOB_APPKEY manifest meta-data replaces the default and is forwarded as the
            // "hxmetadata" extra.
            hxMetaData = app.metaData.getString("EASEMOB_APPKEY");
        }

        String ext = message.getStringAttribute("ext", "");
        MessageExtModel messageExtModel = null;
        // Same payload-type choice as in getDisplayedText: the "ext_cps" attribute decides between
        // MessageDataCPS and MessageData.
        if (TextUtils.isEmpty(message.getStringAttribute("ext_cps", ""))) {
            Type type = new TypeToken<MessageExtModel<MessageData>>() {
            }.getType();
            messageExtModel = new Gson().fromJson(ext, type);
        } else {
            Type type = new TypeToken<MessageExtModel<MessageDataCPS>>() {
            }.getType();
            messageExtModel = new Gson().fromJson(ext, type);
        }

        Intent intent = null;
        String toUserId = "";
        String toUserNickName = "";
        String toUserHeadThumb = "";
        String circleId = "";
        String shopId = "";
        EMMessage.ChatType chatType = message.getChatType();

        // Without a parsed ext model no intent is built, and null is returned.
        if (null != messageExtModel) {

            // Chat rooms and groups both open CircleChatActivity. They differ only in whether the
            // id comes from the ext chatroom object or the group object, and an absent or empty id
            // becomes -1.
            if (chatType == EMMessage.ChatType.ChatRoom) {
                MessageChatRoom messageChatRoom = messageExtModel.chatroom;
                circleId = messageChatRoom != null ? messageChatRoom.id : "";
                // A textual id is converted to a long, e.g. "12" gives 12; an empty id gives -1.
                long latatuCircleId = !TextUtils.isEmpty(circleId) ? Long.valueOf(circleId) : -1;

                intent = new Intent(context, CircleChatActivity.class);
                intent.putExtra("latatuCircleId", latatuCircleId);
                intent.putExtra("hxmetadata", hxMetaData);
                intent.putExtra("currentuserid", "" + userId);

            } else if (chatType == EMMessage.ChatType.GroupChat) {
                MessageGroup messageGroup = messageExtModel.group;
                circleId = messageGroup != null ? messageGroup.id : "";
                long latatuCircleId = !TextUtils.isEmpty(circleId) ? Long.valueOf(circleId) : -1;

                intent = new Intent(context, CircleChatActivity.class);
                intent.putExtra("latatuCircleId", latatuCircleId);
                intent.putExtra("hxmetadata", hxMetaData);
                intent.putExtra("currentuserid", "" + userId);
            } else {
                // Single-chat path: the peer's id, nickname and thumbnail come from the ext user
                // and stay "" when it is absent.
                MessageUser messageUser = messageExtModel.user;
                if (null != messageUser) {
                    toUserId = messageUser.username;
                    toUserNickName = messageUser.nickname;
                    toUserHeadThumb = messageUser.head_thumb;
                }

                // message scene 3: chat with a shop
                if (3 == messageExtModel.message_scene) {
                    MessageShop messageShop = messageExtModel.shop;
                    shopId = messageShop != null ? messageShop.id : "";

                }
                // Stays -1 unless scene 3 supplied a shop id; for example, a shop id of "7" gives
                // 7.
                long latatuShopId = !TextUtils.isEmpty(shopId) ? Long.valueOf(shopId) : -1;

                intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userId", toUserId);
                intent.putExtra("userName", toUserNickName);
                intent.putExtra("userAvatar", ApiUrls.toImageUrl(toUserHeadThumb));
                // The chatType extra is always 0 on this path, even for shop chats.
                intent.putExtra("chatType", 0);
                intent.putExtra("hxmetadata", hxMetaData);
                intent.putExtra("currentuserid", "" + userId);
                // The shop extras are added only for scene 3, so ChatActivity sees is_shop only in
                // that case.
                if (3 == messageExtModel.message_scene) {
                    intent.putExtra("is_shop", true);
                    intent.putExtra("latatuShopId", latatuShopId);
                }
            }
        }

        return intent;
    }

    /**
     * Matches case-insensitively against the stored userId rendered as text. With no stored user
     * that text is "-1", so an ordinary username does not match and null is returned.
     */
    private EaseUser getUserProfile(String username) {
        // only the current user's profile is provided
        String currentUserId = "" + PreferenceHelper.getInstance(context).getLong2("userId", -1);
        String currentUserNick = PreferenceHelper.getInstance(context).getString2("nickName", "");
        String currentUserAvatar = PreferenceHelper.getInstance(context).getString2("avatar", "");
        EaseUser user = null;
        if (currentUserId.equalsIgnoreCase(username)) {
            user = new EaseUser(username);
            user.setNick(currentUserNick);
            user.setAvatar(ApiUrls.toImageUrl(currentUserAvatar));
        }
        return user;
    }

    /**
     * Only code 206 reaches the rest of the app, through LogoutEvent; 207 is only logged, and
     * other codes and reconnection are ignored.
     */
    protected void registerConnectionListener() {
        connectionListener = new EMConnectionListener() {

            @Override
            public void onDisconnected(int error) {
                if (error == 207) {
                    // 显示帐号已经被移除
                    LogUtils.debug("HX", "环信账号被移除");
                } else if (error == 206) {
                    // 显示帐号在其他设备登录
                    LogUtils.debug("HX", "环信账号在别的设备登录");
                    EventBus.getDefault().post(new LogoutEvent());
                }
            }

            @Override
            public void onConnected() {
            }
        };
        EMClient.getInstance().addConnectionListener(connectionListener);
        registerContactAndGroupListeners();
        registerMessageListener();
    }

    /**
     * Public so it can be called again; once the flag is set, later calls do nothing.
     */
    public void registerContactAndGroupListeners() {
        if (!listenersRegistered) {
            EMClient.getInstance().groupManager().addGroupChangeListener(new GroupChangeListener());
            EMClient.getInstance().contactManager().setContactListener(new ContactListener());
            listenersRegistered = true;
        }
    }

    /**
     * Every callback is empty, so group events are received and ignored.
     */
    class GroupChangeListener implements EMGroupChangeListener {

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
        }

        @Override
        public void onInvitationAccepted(String groupId, String inviter, String reason) {

        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
        }

        @Override
        public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {

        }

        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {

        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {

        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
        }

    }

    /**
     * Every callback is empty, so contact events are received and ignored.
     */
    public class ContactListener implements EMContactListener {

        @Override
        public void onContactAdded(String username) {
        }

        @Override
        public void onContactDeleted(String username) {
        }

        @Override
        public void onContactInvited(String username, String reason) {
        }

        @Override
        public void onContactAgreed(String username) {
        }

        @Override
        public void onContactRefused(String username) {
        }

    }

    protected void registerMessageListener() {
        messageListener = new EMMessageListener() {
            // Created on the first command message and reused afterwards, so this listener
            // registers the receiver at most once.
            private BroadcastReceiver broadCastReceiver = null;

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // One EmptyEntity is posted per batch, before the loop, whatever the batch size.
                EventBus.getDefault().post(new EmptyEntity());
                for (EMMessage message : messages) {
                    EMLog.d("HXManager", "onMessageReceived id : " + message.getMsgId());
                    // in background, do not refresh UI, notify it in notification bar
                    if (!easeUI.hasForegroundActivies()) {
                        getNotifier().onNewMsg(message);
                    }
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    EMLog.d("HXManager", "收到透传消息");
                    //获取消息body
                    EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                    final String action = cmdMsgBody.action();//获取自定义action

                    EMLog.d("HXManager", String.format("透传消息：action:%s,message:%s", action, message.toString()));
                    String CMD_TOAST_BROADCAST = "hyphenate.demo.cmd.toast";
                    IntentFilter cmdFilter = new IntentFilter(CMD_TOAST_BROADCAST);
                    // The receive_the_passthrough text is prefixed to the action, so the toast
                    // shows that text followed by the action name.
                    String str = context.getString(R.string.receive_the_passthrough);

                    if (broadCastReceiver == null) {

                        broadCastReceiver = new BroadcastReceiver() {

                            @Override
                            public void onReceive(Context context, Intent intent) {
                                // The enclosing class's context is named explicitly because the
                                // onReceive parameter shadows it.
                                Toast.makeText(ChatManager.this.context, intent.getStringExtra("cmd_value"), Toast.LENGTH_SHORT).show();
                            }
                        };

                        //注册广播接收者
                        context.registerReceiver(broadCastReceiver, cmdFilter);
                    }

                    Intent broadCastIntent = new Intent(CMD_TOAST_BROADCAST);
                    broadCastIntent.putExtra("cmd_value", str + action);
                    // The null permission means any receiver registered for this action gets the
                    // broadcast, including the one registered above.
                    context.sendBroadcast(broadCastIntent, null);

                }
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
        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Wraps EMClient.logout, logging the outcome and forwarding each callback; callback may be
     * null.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        Log.d("HXManager", "logout: " + unbindDeviceToken);
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.d("HXManager", "logout: onSuccess");

                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.d("HXManager", "logout: onError");
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * Requires a successful init, because easeUI is null otherwise.
     */
    public EaseNotifier getNotifier() {
        return easeUI.getNotifier();
    }

    /**
     * The SDK password is the MD5 of the user id, so each id always maps to the same password.
     * callback is invoked without a null check, so it must be non-null.
     */
    public void login2(String userId, final EMCallBack callback) {
        String randomPwd = HashUtils.md5(userId);
        EMClient.getInstance().login(userId, randomPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }

            @Override
            public void onProgress(int i, String s) {
                callback.onProgress(i, s);
            }
        });
    }

    /**
     * Unread total across all conversations, as counted by the SDK.
     */
    public int getUnreadMsgCount() {
        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }

    /**
     * Finds the group conversation through the ext group id of its last message, compared with
     * groupId as decimal text (42 matches "42"). Conversations whose last message lacks ext or a
     * group are skipped. The first match is marked read and deleted together with its messages,
     * and the loop stops there.
     */
    public void deleteGroupConversation(long groupId) {
        List<EMConversation> conversations = EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.GroupChat);
        if (conversations != null && conversations.size() > 0) {
            Gson gson = new Gson();
            for (int i = 0; i < conversations.size(); i++) {
                EMMessage lastMessage = conversations.get(i).getLastMessage();
                if (lastMessage != null) {
                    String ext = lastMessage.getStringAttribute("ext", "");
                    if (TextUtils.isEmpty(ext)) {
                        continue;
                    }
                    // Always parsed as MessageData; the "ext_cps" attribute is not consulted here.
                    Type type = new TypeToken<MessageExtModel<MessageData>>() {
                    }.getType();
                    MessageExtModel model = gson.fromJson(ext, type);
                    if (model == null || model.group == null) {
                        continue;
                    }
                    if (model.group.id.equals(groupId + "")) {
                        conversations.get(i).markAllMessagesAsRead();
                        EMClient.getInstance().chatManager().deleteConversation(conversations.get(i).conversationId(), true);
                        break;
                    }
                }
            }
        }
    }
}
