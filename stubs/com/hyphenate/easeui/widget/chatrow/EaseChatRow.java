package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;

/**
 * Stand-in for the EaseUI chat UI module, which no registry serves: one row of the chat's message list. It holds a status mark ("!"
 * for a sent message that failed, "…" for one in progress) and, after it, what the subclass puts
 * in through onInflatView and finds in onFindViewById; sent messages lean to the right. A row is
 * built once per view type and set up again for each message it shows: onSetUpView, then
 * onUpdateView for the message's status. A tap that the fragment's helper doesn't take reaches
 * onBubbleClick.
 */
public abstract class EaseChatRow extends LinearLayout {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected final Activity activity;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;
    /** Shows the status of a sent message; the message list makes it resend a failed one. */
    protected final TextView statusView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        setOrientation(HORIZONTAL);
        statusView = new TextView(context);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        statusView.setPadding(pad, 0, pad, 0);
        addView(statusView);
        onInflatView();
        onFindViewById();
    }

    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        setGravity((sent ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
        onSetUpView();
        updateStatus();
        onUpdateView();
    }

    private void updateStatus() {
        if (message.direct() == EMMessage.Direct.SEND && message.status() == EMMessage.Status.FAIL) {
            statusView.setText("!");
        } else if (message.direct() == EMMessage.Direct.SEND && message.status() == EMMessage.Status.INPROGRESS) {
            statusView.setText("…");
        } else {
            statusView.setText("");
        }
    }

    /** Makes a tap on the status mark call the listener (the message list resends with it). */
    public void setOnStatusClickListener(OnClickListener listener) {
        statusView.setOnClickListener(listener);
    }

    /** Passes on a tap that the fragment's helper didn't take. */
    public void performBubbleClick() {
        onBubbleClick();
    }

    /** Puts the row's own views into it. */
    protected abstract void onInflatView();

    /** Finds the row's own views. */
    protected abstract void onFindViewById();

    /** Shows the message's status. */
    protected abstract void onUpdateView();

    /** Shows the message. */
    protected abstract void onSetUpView();

    /** The row was tapped and the fragment's helper didn't take it. */
    protected abstract void onBubbleClick();
}
