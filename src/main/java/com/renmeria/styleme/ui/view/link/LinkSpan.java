/*
 * Makes a span of text a tappable link with no underline, drawn in the colour resource set by
 * setColorRes. On each tap the stored JSON is decoded into LinkData, and its type picks the
 * Navigator call: 0 openUserIndex, 1 openCircleChat, 2 openByType with position, url and id.
 */
package com.renmeria.styleme.ui.view.link;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.renmeria.styleme.R;
import com.renmeria.styleme.navigation.Navigator;
import com.google.gson.Gson;

public class LinkSpan extends ClickableSpan{

    private Context context;
    private String json;
    private static final String tag = LinkSpan.class.getSimpleName();
    private int colorRes = R.color.index_tab_text_color;

    public LinkSpan(Context context, String json) {
        this.json = json;
        this.context = context;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    @Override
    public void onClick(View view) {
        Gson gson = new Gson();
        try {
            // Any other type does nothing. Malformed JSON, or a null result from Gson, throws, and
            // the catch below logs it.
            LinkData linkData = gson.fromJson(json, LinkData.class);
            switch (linkData.getType()) {
                case 0:
                    Navigator.getInstance().openUserIndex(context, linkData.getId());
                    break;
                case 1:
                    Navigator.getInstance().openCircleChat(context, linkData.getId());
                    break;
                case 2:
                    Navigator.getInstance().openByType(context, linkData.getPosition(), linkData.getUrl(), linkData.getId(), tag, -1);
                    break;
            }
        } catch (Exception e) {
            Log.w(tag, "Could not open link target", e);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is looked up on every draw, so a later setColorRes shows once the text
        // redraws.
        ds.setColor(context.getResources().getColor(colorRes));
        ds.setUnderlineText(false);
    }
}
