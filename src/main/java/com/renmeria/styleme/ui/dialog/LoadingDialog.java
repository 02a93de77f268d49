/*
 * Wraps a platform Dialog that shows the dialog_publish layout and reports cancel or publish
 * choices to an optional LoadingDialogListener. Two public click methods each dismiss the dialog
 * first and then notify the listener.
 */
package com.renmeria.styleme.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.renmeria.styleme.R;

public class LoadingDialog {

    private final Dialog dialog;

    private Context context;

    private LoadingDialogListener listener;

    public interface LoadingDialogListener {

        void onDialogCancel();

        void onConfirmPublish();
    }

    public LoadingDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(this.context, R.style.StyleMeShare_Dialog);
        View view = View.inflate(this.context, R.layout.dialog_publish, null);
        final WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        dialog.onWindowAttributesChanged(wl);
        // Touches outside do not close it, but the back key still cancels it. A cancel that way
        // closes the dialog without calling onDialogCancel, because only onCancelClick reports
        // that.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        view.setMinimumWidth(10000);
        dialog.setContentView(view);
        wl.gravity = Gravity.FILL_HORIZONTAL;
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

    public void setListener(LoadingDialogListener listener) {
        // A null argument is ignored, so a listener stays in place until it is replaced.
        if(listener != null) {
            this.listener = listener;
        }
    }

    public void onCancelClick() {
        dismiss();
        if(listener != null) {
            listener.onDialogCancel();
        }
    }

    public void onPublishClick() {
        // The dialog is dismissed whether or not a listener is set, and before the listener runs.
        dismiss();
        if(listener != null) {
            listener.onConfirmPublish();
        }
    }

}
