package com.hyphenate.easeui.model;

/**
 * The circle a chat room message was sent in; the same fields as a group.
 */
public class MessageChatRoom extends MessageGroup {
}
