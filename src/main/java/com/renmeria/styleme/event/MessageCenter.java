/*
 * View state for a message center: an unread count, a MessageStateModel, lists of dynamic,
 * logistics and notification messages, the latest dynamic message, and summary values for the most
 * recent entry with new and expanded flags. Every field is private and set through its own setter;
 * nothing in the class derives one field from another.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.DynamicMessageModel;
import com.renmeria.styleme.models.LogisticsMessageModel;
import com.renmeria.styleme.models.MessageStateModel;
import com.renmeria.styleme.models.NotificationMessageModel;

import java.util.List;

public class MessageCenter extends BaseViewData {
    /**
     * unreadCount and totalCount are separate ints; neither is computed from the list sizes here.
     */
    private int unreadCount;
    private MessageStateModel messageState;
    /**
     * The three lists start null and their setters store the given reference, so callers must
     * check for null before iterating.
     */
    private List<DynamicMessageModel> dynamicMessages;
    private List<LogisticsMessageModel> logisticsMessages;
    private List<NotificationMessageModel> notifications;
    /**
     * Stored apart from dynamicMessages; setting one does not update the other.
     */
    private DynamicMessageModel latestDynamic;
    private int totalCount;
    /**
     * hasNew and expanded both start false.
     */
    private boolean hasNew;
    /**
     * Starts at 0 until setLastTimestamp stores a value.
     */
    private long lastTimestamp;
    /**
     * lastContent and lastLabel start null and are set independently of lastTimestamp.
     */
    private String lastContent;
    private String lastLabel;
    private boolean expanded;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public List<DynamicMessageModel> getDynamicMessages() {
        return dynamicMessages;
    }

    public MessageStateModel getMessageState() {
        return messageState;
    }

    public void setMessageState(MessageStateModel messageState) {
        this.messageState = messageState;
    }

    public void setDynamicMessages(List<DynamicMessageModel> dynamicMessages) {
        this.dynamicMessages = dynamicMessages;
    }

    public List<NotificationMessageModel> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NotificationMessageModel> notifications) {
        this.notifications = notifications;
    }

    public DynamicMessageModel getLatestDynamic() {
        return latestDynamic;
    }

    public void setLatestDynamic(DynamicMessageModel latestDynamic) {
        this.latestDynamic = latestDynamic;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public String getLastLabel() {
        return lastLabel;
    }

    public void setLastLabel(String lastLabel) {
        this.lastLabel = lastLabel;
    }

    public List<LogisticsMessageModel> getLogisticsMessages() {
        return logisticsMessages;
    }

    /**
     * Stores the reference as given, replacing any earlier list.
     */
    public void setLogisticsMessages(
            List<LogisticsMessageModel> logisticsMessages) {
        this.logisticsMessages = logisticsMessages;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
