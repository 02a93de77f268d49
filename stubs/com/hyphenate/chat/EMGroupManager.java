package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves: the current user's groups. A group's members are the ones the
 * app's backend set (EMClient.setGroupMembers); a group whose messages the user blocked delivers none to them.
 */
public class EMGroupManager {
    private final EMClient client;
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    /** Every group is kept in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    public void blockGroupMessage(String groupId) throws HyphenateException {
        client.account().blockedGroups.add(groupId);
    }

    public void unblockGroupMessage(String groupId) throws HyphenateException {
        client.account().blockedGroups.remove(groupId);
    }
}
