package com.renmeria.styleme.ui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.MessageDataCPS;
import com.hyphenate.easeui.model.MessageExtModel;
import com.renmeria.styleme.navigation.Navigator;

/**
 * Chat row of a Taobao item card made from a shared item link: its picture, its two lines of text
 * and its price. A tap opens the item's page in the trade SDK.
 */
public class ChatRowCps extends ChatRowCard {

    private MessageDataCPS data;

    public ChatRowCps(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        data = readCard(new TypeToken<MessageExtModel<MessageDataCPS>>() {
        }.getType());
        if (data == null) {
            return;
        }
        showImage(data.itemImage);
        setText(titleView, data.top_content);
        setText(subtitleView, data.bottom_content);
        setText(priceView, TextUtils.isEmpty(data.itemPrice) ? null : "￥" + data.itemPrice);
    }

    @Override
    protected void onBubbleClick() {
        // An item still being resolved has no bizId yet.
        if (data != null && !TextUtils.isEmpty(data.bizId) && activity != null) {
            Navigator.getInstance().openItemDetail(activity, data.bizId);
        }
    }
}
