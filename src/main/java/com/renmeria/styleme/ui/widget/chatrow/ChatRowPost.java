/*
 * Fills the shared card with a post from the message's JSON card and opens that post on a tap.
 */
package com.renmeria.styleme.ui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.MessageData;
import com.hyphenate.easeui.model.MessageExtModel;
import com.renmeria.styleme.navigation.Navigator;

/**
 * Chat row of a post card: its picture, title, and how often it was viewed and praised. A tap
 * opens the post.
 */
public class ChatRowPost extends ChatRowCard {

    /**
     * Passed to openPostDetails as the name of the screen the post is opened from.
     */
    private static final String TAG = ChatRowPost.class.getSimpleName();

    private MessageData data;

    public ChatRowPost(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        // The anonymous TypeToken subclass keeps the generic type so Gson can build MessageData.
        data = readCard(new TypeToken<MessageExtModel<MessageData>>() {
        }.getType());
        // Without a card the views stay as built and data stays null, so taps are ignored.
        if (data == null) {
            return;
        }
        showImage(data.imgSrc);
        setText(titleView, data.name);
        // Missing counts show as 0: browseNum "12" with no praiseNum gives "12 / 0".
        setText(subtitleView, (data.browseNum == null ? "0" : data.browseNum) + " / " + (data.praiseNum == null ? "0" : data.praiseNum));
        // Posts have no price, so that line is hidden.
        setText(priceView, null);
    }

    @Override
    protected void onBubbleClick() {
        // A post opens only when its postId is present.
        if (data != null && !TextUtils.isEmpty(data.postId)) {
            Navigator.getInstance().openPostDetails(context, data.postId, TAG, -1);
        }
    }
}
