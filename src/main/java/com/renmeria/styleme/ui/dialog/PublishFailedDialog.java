/*
 * Wraps a platform Dialog that shows the publish-failed layout and passes taps on its retry button
 * to a caller-supplied RetryCallback. The dialog is built once in the constructor, so callers only
 * set the callback and then call show and dismiss. The retry tap does not dismiss the dialog by
 * itself.
 */
package com.renmeria.styleme.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renmeria.styleme.R;

/**
 * 发布失败对话框
 */
public class PublishFailedDialog {
    private Context mContext;
    private final Dialog mDialog;
    private RetryCallback retryCallback;

    public PublishFailedDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.StyleMeShare_Dialog);
        View view = View.inflate(mContext, R.layout.dialog_publish_failed, null);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        view.findViewById(R.id.dialog_btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, the retry tap does nothing.
                if (retryCallback != null) {
                    retryCallback.retry();
                }
            }
        });
        mDialog.onWindowAttributesChanged(lp);
        // Touching outside the dialog and pressing back both dismiss it.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        view.setMinimumWidth(10000);
        mDialog.setContentView(view);
        lp.gravity = Gravity.FILL_HORIZONTAL;
    }

    public void setRetryCallback(RetryCallback retryCallback){
        // A null argument is ignored, so an earlier callback stays in place and cannot be cleared
        // this way.
        if(retryCallback != null){
            this.retryCallback = retryCallback;
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public interface RetryCallback {
        void retry();
    }
}
