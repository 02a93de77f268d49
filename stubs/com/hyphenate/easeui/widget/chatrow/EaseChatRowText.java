package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;

/**
 * Stand-in for the EaseUI chat UI module, which no registry serves: the row of a message that no custom row takes: the sender's name
 * (their nick when the profile provider knows them), which stands for the avatar, and the
 * message's text or digest. Its views are built in code.
 */
public class EaseChatRowText extends EaseChatRow {
    /** The sender's name; the message list makes a tap on it an avatar click. */
    public TextView userAvatarView;
    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        userAvatarView = new TextView(context);
        contentView = new TextView(context);
        column.addView(userAvatarView);
        column.addView(contentView);
        addView(column);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView() {
        String name = message.getFrom();
        EaseUI.EaseUserProfileProvider profiles = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = profiles != null && name != null ? profiles.getUser(name) : null;
        if (user != null && user.getNick() != null && !user.getNick().isEmpty()) {
            name = user.getNick();
        }
        userAvatarView.setText(name);
        String text = message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage()
                : EaseCommonUtils.getMessageDigest(message, context);
        contentView.setText(EaseSmileUtils.getSmiledText(context, text), TextView.BufferType.SPANNABLE);
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onBubbleClick() {
    }
}
