package com.hyphenate.easeui.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the EaseUI chat UI module's chat screen, which no registry serves: the
 * conversation with the user or group named in the arguments ("userId", "userName",
 * "userAvatar", "chatType" 0 single, 1 group, else chat room, "is_shop", "latatuShopId",
 * "latatuCircleId", and "forward_msg_id" for a message to forward on opening). It lists the
 * conversation's messages, sends typed text and the extend menu's picks through the chat
 * stand-in, marks the conversation read while shown and follows its changes. The helper set by
 * setChatFragmentListener stamps each outgoing message, supplies custom rows and takes the taps.
 * Its views are built in code.
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected String toChatUsername;
    protected String toChatUserNickName;
    protected String toChatUserAvatar;
    protected int chatType;
    protected boolean isShop;
    protected long latatuShopId;
    protected long latatuCircleId;
    protected EMConversation conversation;
    protected EaseChatMessageList messageList;
    public EaseChatInputMenu inputMenu;
    protected ClipboardManager clipboard;
    protected EMMessage contextMenuMessage;
    protected EaseChatFragmentHelper chatFragmentHelper;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = args.getString("userId");
        toChatUserNickName = args.getString("userName");
        toChatUserAvatar = args.getString("userAvatar");
        // This stub reads 0 as a single chat, 1 as a group and any other value as a chat room,
        // defaulting to 0. EaseUI numbers them 1, 2 and 3 and defaults to single, so a 1 passed
        // for a single chat gives a group chat here.
        chatType = args.getInt("chatType", 0);
        isShop = args.getBoolean("is_shop", false);
        latatuShopId = args.getLong("latatuShopId", -1);
        latatuCircleId = args.getLong("latatuCircleId", -1);

        Context context = inflater.getContext();
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        messageList = new EaseChatMessageList(context);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        inputMenu = new EaseChatInputMenu(context);
        root.addView(inputMenu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpView();
    }

    protected void setUpView() {
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, conversationType(), true);
        conversation.markAllMessagesAsRead();
        EaseCustomChatRowProvider provider = chatFragmentHelper != null ? chatFragmentHelper.onSetCustomChatRowProvider() : null;
        messageList.init(conversation, provider, new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public void onResendClick(EMMessage message) {
                // A failed message is resent at once here; EaseUI's fragment first asks in a
                // resend dialog.
                resendMessage(message);
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                contextMenuMessage = message;
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarClick(username);
                }
            }
        });
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }

            @Override
            public void onExtendMenuItemClick(int itemId, View view) {
                if (chatFragmentHelper != null) {
                    // The helper's boolean is ignored here; in EaseUI a false return lets the
                    // fragment handle its own built-in items.
                    chatFragmentHelper.onExtendMenuItemClick(itemId, view);
                }
            }
        });
        registerExtendMenuItem();
        messageList.refreshSelectLast();

        String forwardMsgId = getArguments() != null ? getArguments().getString("forward_msg_id") : null;
        if (forwardMsgId != null) {
            forwardMessage(forwardMsgId);
        }
    }

    /** The extend menu: a video (item 11), a post (13) and a product (14). */
    protected void registerExtendMenuItem() {
        inputMenu.registerExtendMenuItem("视频", 11);
        inputMenu.registerExtendMenuItem("帖子", 13);
        inputMenu.registerExtendMenuItem("商品", 14);
    }

    public void setChatFragmentListener(EaseChatFragmentHelper helper) {
        this.chatFragmentHelper = helper;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        EaseUI.getInstance().pushActivity(getActivity());
        if (messageList != null) {
            messageList.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
        EaseUI.getInstance().popActivity(getActivity());
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername));
    }

    /** Sends the file that the uri names; one whose file can't be found is not sent. */
    protected void sendFileByUri(Uri uri) {
        String path = null;
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        // A missing file is dropped silently here, where EaseUI's fragment shows a toast that the
        // file does not exist.
        if (path != null && new File(path).exists()) {
            sendMessage(EMMessage.createFileSendMessage(path, toChatUsername));
        }
    }

    /** Sends the message in this chat's type, after the helper has stamped it. */
    protected void sendMessage(EMMessage message) {
        message.setChatType(messageChatType());
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }

    public void resendMessage(EMMessage message) {
        message.setStatus(EMMessage.Status.CREATE);
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    private void forwardMessage(String msgId) {
        EMMessage original = EMClient.getInstance().chatManager().getMessage(msgId);
        // Only text is forwarded here; EaseUI's fragment also forwards image messages.
        if (original == null || original.getType() != EMMessage.Type.TXT) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(
                ((com.hyphenate.chat.EMTextMessageBody) original.getBody()).getMessage(), toChatUsername);
        for (String name : new String[]{"ext", "ext_cps"}) {
            String value = original.getStringAttribute(name, null);
            if (value != null) {
                message.setAttribute(name, value);
            }
        }
        sendMessage(message);
    }

    private EMMessage.ChatType messageChatType() {
        return chatType == 0 ? EMMessage.ChatType.Chat
                : chatType == 1 ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.ChatRoom;
    }

    private EMConversation.EMConversationType conversationType() {
        return chatType == 0 ? EMConversation.EMConversationType.Chat
                : chatType == 1 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.ChatRoom;
    }

    /** Refreshes the list, marked read, when a change concerns this conversation. */
    private void refreshIfOurs(List<EMMessage> messages) {
        for (EMMessage m : messages) {
            if (toChatUsername != null && (toChatUsername.equals(m.getFrom()) || toChatUsername.equals(m.getTo()))) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (conversation != null && messageList != null) {
                            conversation.markAllMessagesAsRead();
                            messageList.refreshSelectLast();
                        }
                    }
                });
                return;
            }
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        refreshIfOurs(messages);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    /**
     * Empty in this stub; EaseUI's fragment refreshes the list on read and delivery acks.
     */
    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        refreshIfOurs(java.util.Collections.singletonList(message));
    }
}
