/*
 * Wraps a platform Dialog that shows the dialog_publish_failed layout and reports taps on its
 * retry button to an optional ConfirmDialogListener. Callers construct it, set the listener, then
 * call show and dismiss. The content is built once in the constructor, so the same instance can be
 * shown again after it is dismissed.
 */
package com.renmeria.styleme.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.renmeria.styleme.R;

public class ConfirmDialog {

    private final Dialog dialog;

    private Context context;

    private ConfirmDialogListener listener;

    public interface ConfirmDialogListener {

        void onConfirmPublish();
    }

    public ConfirmDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(this.context, R.style.StyleMeShare_Dialog);
        View view = View.inflate(this.context, R.layout.dialog_publish_failed, null);
        final WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        // Tapping retry only notifies the listener and leaves the dialog open, so the listener or
        // the caller must call dismiss.
        view.findViewById(R.id.dialog_btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onConfirmPublish();
                }
            }
        });
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        view.setMinimumWidth(10000);
        dialog.setContentView(view);
        wl.gravity = Gravity.FILL_HORIZONTAL;
    }

    public void setListener(ConfirmDialogListener listener) {
        // A null argument is ignored, so once a listener is set it cannot be cleared, only
        // replaced.
        if(listener != null) {
            this.listener = listener;
        }
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public void show() {
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

}
