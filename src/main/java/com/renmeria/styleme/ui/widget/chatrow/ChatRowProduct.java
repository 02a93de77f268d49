/*
 * Fills the shared card with a goods item from the message's JSON card and opens its goods page on
 * a tap.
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
 * Chat row of a goods card: its picture, name and price. A tap opens the goods page.
 */
public class ChatRowProduct extends ChatRowCard {

    private MessageData data;

    public ChatRowProduct(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        data = readCard(new TypeToken<MessageExtModel<MessageData>>() {
        }.getType());
        if (data == null) {
            return;
        }
        showImage(data.imgSrc);
        setText(titleView, data.name);
        // A goods card has no second line, so it is hidden.
        setText(subtitleView, null);
        // A price of "99" shows as "￥99"; a missing price hides the line.
        setText(priceView, TextUtils.isEmpty(data.price) ? null : "￥" + data.price);
    }

    @Override
    protected void onBubbleClick() {
        // Only an id made of digits is parsed, so parseLong is not given letters or signs; an
        // empty or missing id is ignored.
        if (data != null && !TextUtils.isEmpty(data.productId) && TextUtils.isDigitsOnly(data.productId)) {
            Navigator.getInstance().openGoodsDetails(context, Long.parseLong(data.productId));
        }
    }
}
