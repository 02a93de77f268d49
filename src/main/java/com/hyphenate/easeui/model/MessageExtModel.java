package com.hyphenate.easeui.model;

/**
 * The app's extension of a chat message, sent as JSON in a message attribute. message_scene
 * tells where it was sent: 0 one-to-one, 1 circle group, 2 chat room, 3 shop; the matching one of
 * group, chatroom and shop names the place. When is_extend_message_content is true, data holds a
 * card (a product, a post or a Taobao item) of the kind message_type names ("single_product",
 * "single_post", "single_cps").
 */
public class MessageExtModel<T> {
    public boolean is_extend_message_content;
    public String message_type;
    public int message_scene;
    public MessageUser user;
    public MessageUser touser;
    public MessageGroup group;
    public MessageChatRoom chatroom;
    public MessageShop shop;
    public T data;
}
