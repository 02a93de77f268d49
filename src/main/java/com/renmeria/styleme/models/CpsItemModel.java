/*
 * Holds a product item's texts, prices, ids, images and link, with the string fields defaulting to
 * empty, and converts them into a chat message payload. getMessageDataCPS copies the title, top
 * and bottom text, both prices and bizId, and takes the image from backgroundImg rather than
 * itemImage. toString prints a subset of the fields for logging.
 */
package com.renmeria.styleme.models;

import android.text.TextUtils;

import com.hyphenate.easeui.model.MessageDataCPS;

public class CpsItemModel  {

    public String content = "";
    public String top_content = "";
    public String bottom_content = "";
    public String itemPrice = "";
    public String originalPrice = "";
    public String bizId = "";
    public BackgroundImage backgroundImg = new BackgroundImage();
    public String itemImage = "";
    public String link = "";


    public String post_fee = "";
    public String reserve_price = "";
    public String shop_name = "";
    public String open_iid = "";
    public int type = 0;
    public boolean mall;
    public boolean istk;
    public String tk_rate;


    public class BackgroundImage {
        public String imageUrl;
    }

    public MessageDataCPS getMessageDataCPS() {
        MessageDataCPS messageDataCPS = new MessageDataCPS();
        messageDataCPS.bizId = bizId;
        messageDataCPS.display_text = content;
        messageDataCPS.top_content = top_content;
        messageDataCPS.bottom_content = bottom_content;
        if( !TextUtils.isEmpty( backgroundImg.imageUrl ) ) {
            // Drops the first two characters, so a 12-character URL yields a 10-character
            // itemImage. Because backgroundImg starts non-null, the check can read imageUrl
            // directly.
            messageDataCPS.itemImage = backgroundImg.imageUrl.substring( 2 );
        }
        messageDataCPS.itemPrice = itemPrice;
        messageDataCPS.originalPrice = originalPrice;
        return messageDataCPS;
    }

    @Override
    public String toString() {
        return "title = " + content + " top_content = " + top_content + " itemPrice = " + itemPrice + " price = " + originalPrice + " bizId = " + bizId;
    }

}
