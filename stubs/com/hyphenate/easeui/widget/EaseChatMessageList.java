package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EaseUI chat UI module, which no registry serves: the list of a conversation's messages, each in the custom row that
 * the provider gives for it or else in the default text row. Taps on a row, on its sender and on
 * a failed message's status mark, and long taps on a row, go to the item click listener.
 */
public class EaseChatMessageList extends ListView {

    public interface MessageListItemClickListener {
        void onResendClick(EMMessage message);

        /** Returns true when the tap was taken; otherwise the row's own onBubbleClick runs. */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);
    }

    private EMConversation conversation;
    private EaseCustomChatRowProvider provider;
    private MessageListItemClickListener listener;
    private final MessageAdapter adapter = new MessageAdapter();

    public EaseChatMessageList(Context context) {
        super(context);
        setDivider(null);
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
    }

    public void init(EMConversation conversation, EaseCustomChatRowProvider provider, MessageListItemClickListener listener) {
        this.conversation = conversation;
        this.provider = provider;
        this.listener = listener;
        adapter.messages = conversation.getAllMessages();
        setAdapter(adapter);
    }

    /** Shows the conversation's messages as they are now. */
    public void refresh() {
        if (conversation != null) {
            adapter.messages = conversation.getAllMessages();
            adapter.notifyDataSetChanged();
        }
    }

    /** Refreshes and shows the last message. */
    public void refreshSelectLast() {
        refresh();
        if (adapter.getCount() > 0) {
            setSelection(adapter.getCount() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        List<EMMessage> messages = new ArrayList<>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 1 + (provider != null ? provider.getCustomChatRowTypeCount() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int type = provider != null ? provider.getCustomChatRowType(getItem(position)) : 0;
            return type > 0 ? type : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EMMessage message = getItem(position);
            EaseChatRow row = (EaseChatRow) convertView;
            if (row == null) {
                // A message the provider doesn't take gets the text row here whatever its type;
                // EaseUI gives images, voice, video, files and locations their own rows.
                row = provider != null && getItemViewType(position) > 0
                        ? provider.getCustomChatRow(message, position, this) : null;
                if (row == null) {
                    row = new EaseChatRowText(getContext(), message, position, this);
                }
            }
            row.setUpView(message, position);
            final EaseChatRow shown = row;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null || !listener.onBubbleClick(message)) {
                        shown.performBubbleClick();
                    }
                }
            });
            row.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onBubbleLongClick(message);
                    }
                    return true;
                }
            });
            row.setOnStatusClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && message.status() == EMMessage.Status.FAIL) {
                        listener.onResendClick(message);
                    }
                }
            });
            // Only taps on the text row's avatar are passed on here; EaseUI's rows also report
            // avatar long taps, which reach onAvatarLongClick.
            if (row instanceof EaseChatRowText) {
                ((EaseChatRowText) row).userAvatarView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onUserAvatarClick(message.getFrom());
                        }
                    }
                });
            }
            return row;
        }
    }
}
