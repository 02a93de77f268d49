/*
 * Runs one of two conversation tasks against the Hyphenate EMClient SDK and reports the outcome as
 * a ConversationState event on the default EventBus. The caller sets type, tag and, for deletion,
 * conversationId through the setters before the job runs, and onRun reads type to pick the task.
 * Type 0 lists the non-empty conversations newest first, type 1 deletes one conversation, and any
 * other type does nothing and posts no event.
 */
package com.renmeria.styleme.jobs;

import android.util.Pair;

import com.renmeria.styleme.event.ConversationState;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 会话列表job
 */
public class ConversationListJob extends UserJob {
    private String conversationId;
    private int type;
    /**
     * Copied into each posted state so a subscriber can match the result to the request that
     * queued it.
     */
    private String tag;

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        switch (type) {
            case 0:
                loadConversations();
                break;
            case 1:
                deleteConversation();
                break;
            default:
                break;
        }
    }

    private void loadConversations() {
        ConversationState state = new ConversationState();
        state.setType(type);
        state.setTag(tag);
        try {
            // If reading or sorting throws, the list stays unset and the event still goes out with
            // success false.
            state.setConversations(getSortedConversations());
            state.setSuccess(true);
        } catch (Exception e) {
            state.setSuccess(false);
        }
        EventBus.getDefault().post(state);
    }

    private void deleteConversation() {
        ConversationState state = new ConversationState();
        state.setType(type);
        state.setTag(tag);
        state.setConversationId(conversationId);
        try {
            EMClient.getInstance().chatManager().deleteConversation(conversationId, false);
            state.setSuccess(true);
        } catch (Exception e) {
            e.printStackTrace();
            state.setSuccess(false);
        }
        EventBus.getDefault().post(state);
    }

    /**
     * 根据最后一条消息的时间排序
     */
    protected List<EMConversation> getSortedConversations() {
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();

        // Holds the map's lock while walking its values, so code that synchronizes on the same map
        // can't change it mid-loop. Empty conversations are skipped, and each kept one is paired
        // with its last message time, read once so the sort keys stay fixed.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        this.sortConversations(sortList);
        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    private void sortConversations(List<Pair<Long, EMConversation>> sortList) {
        // Sorts by time, descending: for times 100 and 200, compare returns 1 because con2 is
        // larger, so the 200 item comes first. Equal times return 0, and Collections.sort is
        // stable, so ties keep their map order.
        Collections.sort(sortList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {
                if (con1.first.longValue() == con2.first.longValue()) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }
}
