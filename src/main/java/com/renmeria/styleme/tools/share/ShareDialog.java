package com.renmeria.styleme.tools.share;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.renmeria.styleme.R;

/**
 * Bottom sheet of share targets (QQ, Qzone, WeChat, WeChat moments, Weibo) with report and delete
 * rows. Each target's click goes to onClick, which its owner overrides; cancel only closes the
 * sheet. Share type 256 means sharing alone: report and delete are hidden.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    public static final int TYPE_SHARE_ONLY = 256;

    private static final int[] TARGET_IDS = {
            R.id.share_detail_qq, R.id.share_detail_qqzone, R.id.share_detail_weixin,
            R.id.share_detail_weixinquan, R.id.share_detail_sine, R.id.share_detail_report,
            R.id.share_detail_delete};

    public ShareDialog(Activity activity, String title, String message) {
        super(activity, R.style.StyleMeShare_Dialog);
        setContentView(R.layout.dialog_share);
        setText(R.id.title, title);
        setText(R.id.message, message);
        for (int id : TARGET_IDS) {
            View target = findViewById(id);
            if (target != null) {
                target.setOnClickListener(this);
            }
        }
        View cancel = findViewById(R.id.cancel_tv);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * An empty text hides its view.
     */
    private void setText(int id, String text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    public void setShareType(int shareType) {
        int visibility = shareType == TYPE_SHARE_ONLY ? View.GONE : View.VISIBLE;
        View report = findViewById(R.id.share_detail_report);
        if (report != null) {
            report.setVisibility(visibility);
        }
        View delete = findViewById(R.id.share_detail_delete);
        if (delete != null) {
            delete.setVisibility(visibility);
        }
    }

    /**
     * A share target was tapped; the owner overrides this to share.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
