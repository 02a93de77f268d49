package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.jobs.ConversationListJob;
import com.renmeria.styleme.ui.activity.MessageActivity;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.swipemenulistview.SwipeMenuLayout;
import com.renmeria.styleme.ui.widget.SparseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.MessageData;
import com.hyphenate.easeui.model.MessageDataCPS;
import com.hyphenate.easeui.model.MessageExtModel;
import com.hyphenate.easeui.model.MessageUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Binds Hyphenate conversations into swipeable rows. The delete icon does not remove the row
 * itself; it queues a ConversationListJob for the tapped conversation.
 */
public class ConversationAdapter extends SimpleRecyclerAdapter<EMConversation> implements View.OnClickListener {

    public ConversationAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }


    @Override
    protected void bindView(int position, SparseViewHolder holder, EMConversation item) {
        SwipeMenuLayout conversationSwipeMenuLayout = holder.getView(R.id.conversation_sml);
        TextView nameTextView = holder.getView(R.id.name);
        TextView unreadLabel = holder.getView(R.id.unread_msg_number);
        TextView message = holder.getView(R.id.message);
        TextView time = holder.getView(R.id.time);
        View msgState = holder.getView(R.id.msg_state);
        CustomDraweeView avatar = holder.getView(R.id.avatar);
        TextView mentioned = holder.getView(R.id.mentioned);
        ImageView del_iv = holder.getView(R.id.del_iv);

        // A null item leaves every child view as the recycled row last set it.
        if (item != null) {
            conversationSwipeMenuLayout.setSwipeEnable(true);
            String username = item.getUserName();
            EMMessage lastMessage = item.getLastMessage();
            // These empty defaults make the row fall back to the conversation id and a
            // type-specific placeholder avatar when the "ext" payload carries no profile.
            String userName = "";
            String userImage = "";

            if (lastMessage != null) {

                String ext = lastMessage.getStringAttribute("ext", "");
                String extCps = lastMessage.getStringAttribute("ext_cps", "");
                MessageExtModel extModel = null;
                // The presence of "ext_cps" only selects the generic payload type, MessageData or
                // MessageDataCPS. Both branches read the "ext" attribute, and an empty one leaves
                // extModel null.
                if (TextUtils.isEmpty(extCps)) {
                    Type internalType = new TypeToken<MessageExtModel<MessageData>>() {
                    }.getType();
                    Gson mGson = new Gson();
                    extModel = mGson.fromJson(ext, internalType);
                } else {
                    Type internalType = new TypeToken<MessageExtModel<MessageDataCPS>>() {
                    }.getType();
                    Gson mGson = new Gson();
                    extModel = mGson.fromJson(ext, internalType);
                }

                if (extModel != null) {
                    MessageUser messageUser = null;
                    // Group rows and messages this user sent take the recipient ("touser").
                    // Received one-to-one messages take the sender ("user"), so a one-to-one row
                    // names the other party either way.
                    if (item.isGroup()) {
                        messageUser = extModel.touser;
                    } else {
                        if (lastMessage.direct() == EMMessage.Direct.SEND) {
                            messageUser = extModel.touser;
                        } else {
                            messageUser = extModel.user;
                        }

                    }

                    if (messageUser != null) {
                        userName = messageUser.nickname;
                        userImage = messageUser.head_thumb;
                    }

                }
            }

            if (!TextUtils.isEmpty(userName)) {
                nameTextView.setText(userName);
            } else {
                nameTextView.setText(username);
            }

            // The mention badge is set both ways in this branch because rows are recycled.
            if (item.getType() == EMConversation.EMConversationType.GroupChat) {
                String groupId = item.getUserName();

                if (EaseAtMessageHelper.get().hasAtMeMsg(groupId)) {
                    mentioned.setVisibility(View.VISIBLE);
                } else {
                    mentioned.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(userImage)) {
                    avatar.setCircleImageURI(userImage);
                } else {
                    avatar.setCircleImage(R.drawable.ease_group_icon);
                }
            } else if (item.getType() == EMConversation.EMConversationType.ChatRoom) {

                if (!TextUtils.isEmpty(userImage)) {
                    avatar.setCircleImageURI(userImage);
                } else {
                    avatar.setCircleImage(R.drawable.ease_group_icon);
                }
            } else {
                if (!TextUtils.isEmpty(userImage)) {
                    avatar.setCircleImageURI(userImage);
                } else {
                    avatar.setCircleImage(R.drawable.ease_default_avatar);
                }
            }

            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // as the unread count changes.
            if (item.getUnreadMsgCount() > 0) {
                unreadLabel.setText(String.valueOf(item.getUnreadMsgCount()));
                unreadLabel.setVisibility(View.VISIBLE);
            } else {
                unreadLabel.setVisibility(View.INVISIBLE);
            }

            // getLastMessage() is only dereferenced once the conversation holds at least one
            // message.
            if (item.getAllMsgCount() != 0) {
                EMMessage lastMessageB = item.getLastMessage();
                message.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(lastMessageB, context)), TextView.BufferType.SPANNABLE);

                time.setText(DateUtils.getTimestampString(new Date(lastMessageB.getMsgTime())));
                // The failure marker shows only for outgoing messages whose send failed.
                if (lastMessageB.direct() == EMMessage.Direct.SEND && lastMessageB.status() == EMMessage.Status.FAIL) {
                    msgState.setVisibility(View.VISIBLE);
                } else {
                    msgState.setVisibility(View.GONE);
                }
            }

            // The conversation travels in the tag so the shared click handler knows which row was
            // tapped.
            del_iv.setTag(item);
            del_iv.setOnClickListener(this);
        }


    }


    @Override
    public void onClick(View v) {
        // Only del_iv registers this listener, so the tag is the EMConversation set in bindView.
        EMConversation tag = (EMConversation) v.getTag();
        switch (v.getId()) {
            case R.id.del_iv:
                ConversationListJob conversationListJob = new ConversationListJob();
                conversationListJob.setType(1);
                // The conversation is keyed by its user name, the same id used as groupId when
                // binding.
                conversationListJob.setConversationId(tag.getUserName());
                conversationListJob.setTag(MessageActivity.TAG);
                AndroidApplication.getInstance().getAccountManager().addJob(conversationListJob);
                break;
        }
    }
}
