package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves. The chat server can't be had, so this is an in-process chat: its
 * accounts, groups, conversations and messages live in memory for as long as the process. The
 * chat knows only the accounts registered with it (createAccount) and the groups' members as the
 * app's backend sets them (setGroupMembers): the stand-in API server, in the same JVM, calls both
 * as the backend calls the chat server. A user name logs in with its account's password and out
 * again, and one without an account is refused with 204 as the chat server refuses it; what the
 * current user sends is kept in their conversation and delivered, unread, into the conversation of
 * the receiver (the other user, or each other member of the group).
 */
public class EMClient {

    /** What the chat keeps for one user. */
    static final class Account {
        final String password;
        final Map<String, EMConversation> conversations = new LinkedHashMap<>();
        /** Messages of conversations deleted without their messages, by conversation id. */
        final Map<String, List<EMMessage>> keptMessages = new HashMap<>();
        final Set<String> blockedGroups = new HashSet<>();

        Account(String password) {
            this.password = password;
        }
    }

    public static final int USER_NOT_LOGIN = 201;
    public static final int INVALID_PASSWORD = 202;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_NOT_FOUND = 204;

    private static final EMClient instance = new EMClient();

    private final Map<String, Account> accounts = new HashMap<>();
    /** The user names of each group's members, by group id. */
    private final Map<String, Set<String>> groups = new HashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMContactManager contactManager = new EMContactManager();
    /** Holds the conversations of no one, for calls made while nobody is logged in. */
    private final Account nobody = new Account(null);
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        PathUtil.getInstance().initDirs(context);
    }

    public void setDebugMode(boolean debugMode) {
        EMLog.debugMode = debugMode;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void login(String username, String password, EMCallBack callback) {
        synchronized (this) {
            Account account = accounts.get(username);
            if (account == null) {
                callback.onError(USER_NOT_FOUND, "user not found");
                return;
            }
            if (!account.password.equals(password)) {
                callback.onError(INVALID_PASSWORD, "invalid password");
                return;
            }
            currentUser = username;
        }
        for (EMConnectionListener l : connectionListeners) {
            l.onConnected();
        }
        callback.onSuccess();
    }

    /** Registers the account with the chat, as the app's backend does for each of its users. */
    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (accounts.containsKey(username)) {
            throw new HyphenateException(USER_ALREADY_EXIST, "user already exists");
        }
        accounts.put(username, new Account(password));
    }

    /** The chat server's side, which the app's backend sets: the group's members, none for a group that is gone. */
    public synchronized void setGroupMembers(String groupId, Collection<String> members) {
        if (members.isEmpty()) {
            groups.remove(groupId);
        } else {
            groups.put(groupId, new HashSet<>(members));
        }
    }

    synchronized Set<String> groupMembers(String groupId) {
        Set<String> members = groups.get(groupId);
        return members == null ? new HashSet<String>() : new HashSet<>(members);
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The current user's account. */
    synchronized Account account() throws HyphenateException {
        if (currentUser == null) {
            throw new HyphenateException(USER_NOT_LOGIN, "no user is logged in");
        }
        return accounts.get(currentUser);
    }

    /** The current user's account, or an empty one of nobody's while no one is logged in. */
    synchronized Account accountOrNobody() {
        return currentUser == null ? nobody : accounts.get(currentUser);
    }

    synchronized Map<String, Account> accounts() {
        return new HashMap<>(accounts);
    }
}
