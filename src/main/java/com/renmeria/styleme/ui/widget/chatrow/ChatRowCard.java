/*
 * Base of the card-like chat rows. onInflatView builds the card in code, a 64 dp picture beside a
 * 180 dp column of three text lines, and adds it to the row. Subclasses read the message's JSON
 * card with readCard in onSetUpView, fill the views through showImage and setText, and handle taps
 * in onBubbleClick, which a click anywhere on the card reaches. onFindViewById and onUpdateView do
 * nothing, since the views are kept in fields as they are created.
 */
package com.renmeria.styleme.ui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.MessageExtModel;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;

import java.lang.reflect.Type;

/**
 * A chat row that shows a card from the message's "ext" attribute: a picture beside a title, a
 * second line and a price. Its views are built in code; subclasses fill them from their card.
 */
abstract class ChatRowCard extends EaseChatRow {

    protected CustomDraweeView imageView;
    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView priceView;

    ChatRowCard(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    private int dp(int value) {
        // Converts dp to pixels for this screen; dp(8) is 24 px at density 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onInflatView() {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(HORIZONTAL);
        card.setPadding(dp(8), dp(8), dp(8), dp(8));
        imageView = new CustomDraweeView(context);
        card.addView(imageView, new LayoutParams(dp(64), dp(64)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(8), 0, 0, 0);
        titleView = new TextView(context);
        // The title takes at most two lines and ends in an ellipsis when cut.
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView = new TextView(context);
        priceView = new TextView(context);
        priceView.setTextColor(0xFFE5413C);
        texts.addView(titleView);
        texts.addView(subtitleView);
        texts.addView(priceView);
        // The text column has a fixed 180 dp width, so long lines wrap or are cut instead of
        // widening the card.
        card.addView(texts, new LayoutParams(dp(180), LayoutParams.WRAP_CONTENT));
        // The whole card is the click target.
        card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onBubbleClick();
            }
        });
        addView(card);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onUpdateView() {
    }

    /**
     * The card of the message's "ext" attribute, read as a MessageExtModel of the given type, or
     * null when there is none.
     */
    protected <T> T readCard(Type extType) {
        // A missing attribute reads as the empty default and so gives null.
        String ext = message.getStringAttribute("ext", "");
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        // extType must describe MessageExtModel<T>, as the subclasses' TypeTokens do; Gson throws
        // JsonSyntaxException on malformed JSON, and nothing here catches it.
        MessageExtModel<T> model = new Gson().fromJson(ext, extType);
        return model == null ? null : model.data;
    }

    protected void showImage(String image) {
        // With no image the picture view is left as it is.
        if (!TextUtils.isEmpty(image)) {
            imageView.setImageURI(ApiUrls.toImageUrl(image));
        }
    }

    protected static void setText(TextView view, String text) {
        // A null or empty text hides the line, so setText(priceView, null) removes the price and
        // lets the column shrink.
        view.setText(text == null ? "" : text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
