package com.hyphenate.easeui.model;

/**
 * The shop a shop-chat message was sent to: the shop id, its name and image URL (the same fields
 * as a group).
 */
public class MessageShop extends MessageGroup {
}
