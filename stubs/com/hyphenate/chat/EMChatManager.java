/*
 * Keeps each account's conversations in memory, changed under that account's own lock, and
 * notifies the conversation listeners after each change once the lock is released; unlike the SDK,
 * which keeps messages in a local database, nothing here outlives the process.
 */
package com.hyphenate.chat;

import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves: the current user's conversations and messages in the in-process
 * chat (see EMClient). A sent message is kept in its conversation, marked SUCCESS, delivered to
 * its receivers (the other user, or every member of the group as the backend set them) and
 * reported to the message listeners through onMessageChanged; the conversation listeners hear of
 * every change to the conversations.
 */
public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        conversationListeners.add(listener);
    }

    public void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    /** Every conversation is kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public Map<String, EMConversation> getAllConversations() {
        EMClient.Account account = client.accountOrNobody();
        synchronized (account) {
            return new Hashtable<>(account.conversations);
        }
    }

    public List<EMConversation> getConversationsByType(EMConversation.EMConversationType type) {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation c : getAllConversations().values()) {
            if (c.getType() == type) {
                list.add(c);
            }
        }
        return list;
    }

    public EMConversation getConversation(String id) {
        return getAllConversations().get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMClient.Account account = client.accountOrNobody();
        EMConversation conversation;
        boolean created;
        synchronized (account) {
            created = createIfNotExists && !account.conversations.containsKey(id);
            conversation = conversation(account, id, type, createIfNotExists);
        }
        if (created) {
            notifyConversationsChanged();
        }
        return conversation;
    }

    /** Deletes the conversation; with deleteMessages false its messages come back if it is opened again. */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        EMClient.Account account = client.accountOrNobody();
        EMConversation removed;
        synchronized (account) {
            removed = account.conversations.remove(id);
            if (removed != null && !deleteMessages) {
                account.keptMessages.put(id, removed.getAllMessages());
            } else {
                account.keptMessages.remove(id);
            }
        }
        if (removed != null) {
            notifyConversationsChanged();
        }
        return removed != null;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation c : getAllConversations().values()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation c : getAllConversations().values()) {
            EMMessage m = c.getMessage(msgId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    /** Keeps the message in the current user's conversation, without sending it. */
    public void saveMessage(EMMessage message) {
        store(client.accountOrNobody(), message, conversationIdOf(message));
        notifyConversationsChanged();
    }

    public void importMessages(List<EMMessage> messages) {
        EMClient.Account account = client.accountOrNobody();
        for (EMMessage m : messages) {
            store(account, m, conversationIdOf(m));
        }
        notifyConversationsChanged();
    }

    /**
     * Sends the message from the current user: kept in their conversation and delivered into each
     * receiver's. With nobody logged in it stays FAIL.
     */
    public void sendMessage(EMMessage message) {
        String sender = client.getCurrentUser();
        EMClient.Account account = client.accountOrNobody();
        store(account, message, message.getTo());
        // Unlike the SDK, whose sendMessage returns at once and sends in the background with the
        // status at INPROGRESS, this stub delivers the message and sets SUCCESS or FAIL before it
        // returns, so the message listeners hear of it on the caller's thread.
        if (sender == null) {
            message.setStatus(EMMessage.Status.FAIL);
        } else {
            message.setFrom(sender);
            deliver(sender, message);
            message.setStatus(EMMessage.Status.SUCCESS);
        }
        for (EMMessageListener l : messageListeners) {
            l.onMessageChanged(message, message.status());
        }
        notifyConversationsChanged();
    }

    private void deliver(String sender, EMMessage message) {
        boolean chat = message.getChatType() == EMMessage.ChatType.Chat;
        Map<String, EMClient.Account> accounts = client.accounts();
        Set<String> receivers = chat ? Collections.singleton(message.getTo()) : client.groupMembers(message.getTo());
        for (String user : receivers) {
            EMClient.Account receiver = accounts.get(user);
            if (receiver == null || user.equals(sender)) {
                continue;
            }
            boolean blocked;
            synchronized (receiver) {
                blocked = receiver.blockedGroups.contains(message.getTo());
            }
            if (!blocked) {
                store(receiver, message.receivedCopy(), chat ? sender : message.getTo());
            }
        }
    }

    /** The conversation a message belongs to on the current user's side. */
    private String conversationIdOf(EMMessage message) {
        if (message.getChatType() != EMMessage.ChatType.Chat || message.direct() == EMMessage.Direct.SEND) {
            return message.getTo();
        }
        return message.getFrom();
    }

    private static void store(EMClient.Account account, EMMessage message, String conversationId) {
        synchronized (account) {
            conversation(account, conversationId, typeOf(message.getChatType()), true).add(message);
        }
    }

    private static EMConversation conversation(EMClient.Account account, String id,
                                               EMConversation.EMConversationType type, boolean create) {
        EMConversation conversation = account.conversations.get(id);
        if (conversation == null && create) {
            conversation = new EMConversation(id, type);
            List<EMMessage> kept = account.keptMessages.remove(id);
            for (EMMessage m : kept != null ? kept : Collections.<EMMessage>emptyList()) {
                conversation.add(m);
            }
            account.conversations.put(id, conversation);
        }
        return conversation;
    }

    private static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        switch (chatType) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }

    private void notifyConversationsChanged() {
        for (EMConversationListener l : conversationListeners) {
            l.onCoversationUpdate();
        }
    }
}
