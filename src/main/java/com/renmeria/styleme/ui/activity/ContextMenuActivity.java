/*
 * Chooses a menu layout for a long-pressed chat message passed in the intent extra "message", and
 * returns the chosen action to the caller as a result code. onCreate picks the layout from the
 * message type, and for text messages also from its attributes. copy, delete and forward then set
 * codes 1, 2 and 3 and close the activity, while any touch the views do not consume closes it
 * without setting a code.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.renmeria.styleme.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.MessageData;
import com.hyphenate.easeui.model.MessageDataCPS;
import com.hyphenate.easeui.model.MessageExtModel;
import com.hyphenate.easeui.ui.EaseBaseActivity;

import java.lang.reflect.Type;

/**
 * 长按消息页面
 *
 */
public class ContextMenuActivity extends EaseBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EMMessage message = getIntent().getParcelableExtra("message");
        if (message.getType().ordinal() == EMMessage.Type.TXT.ordinal()) {
            String ext = message.getStringAttribute("ext", "");
            String extCps = message.getStringAttribute("ext_cps", "");
            MessageExtModel extModel;
            // The JSON in "ext" is parsed with a data model chosen by whether "ext_cps" is
            // present; both branches parse the same "ext" string, and only
            // is_extend_message_content is read afterwards.
            if (TextUtils.isEmpty(extCps)) {
                Type type = new TypeToken<MessageExtModel<MessageData>>() {
                }.getType();
                extModel = new Gson().fromJson(ext, type);
            } else {
                Type type = new TypeToken<MessageExtModel<MessageDataCPS>>() {
                }.getType();
                extModel = new Gson().fromJson(ext, type);
            }
            // The big-expression flag is checked first, so such a message gets the image menu even
            // when ext marks extended content; an empty ext gives a null extModel and falls
            // through to the text menu.
            if (message.getBooleanAttribute("em_is_big_expression", false)) {
                setContentView(R.layout.em_context_menu_for_image);
            } else if (extModel != null && extModel.is_extend_message_content) {
                setContentView(R.layout.em_context_menu_for_location);
            } else {
                setContentView(R.layout.em_context_menu_for_text);
            }

        } else if (message.getType().ordinal() == EMMessage.Type.LOCATION.ordinal()) {
            setContentView(R.layout.em_context_menu_for_location);
        } else if (message.getType().ordinal() == EMMessage.Type.IMAGE.ordinal()) {
            setContentView(R.layout.em_context_menu_for_image);

        } else if (message.getType().ordinal() == EMMessage.Type.VOICE.ordinal()) {
            setContentView(R.layout.em_context_menu_for_voice);

        } else if (message.getType().ordinal() == EMMessage.Type.VIDEO.ordinal()) {
            setContentView(R.layout.em_context_menu_for_video);

        } else if (message.getType().ordinal() == EMMessage.Type.FILE.ordinal()) {
            // File messages reuse the location menu layout; any other type sets no content view at
            // all.
            setContentView(R.layout.em_context_menu_for_location);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No result code is set here, so the caller receives the activity's default result.
        finish();
        return true;
    }

    public void copy(View view) {
        setResult(1);
        finish();
    }

    public void delete(View view) {
        setResult(2);
        finish();

    }

    public void forward(View view) {
        setResult(3);
        finish();

    }

}
