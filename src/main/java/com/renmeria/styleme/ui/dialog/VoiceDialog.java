/*
 * Wraps a platform Dialog that shows the dialog_publish_success layout and can close itself after
 * a set time through an inner CountDownTimer. showAutoDismiss and dismiss share the timer field.
 * Showing again replaces any running timer, and dismissing cancels it so no later callback fires.
 */
package com.renmeria.styleme.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.renmeria.styleme.R;

public class VoiceDialog {

    private final Dialog dialog;

    private Context context;

    private CountDownTimer timer;

    public VoiceDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(this.context, R.style.StyleMeShare_Dialog);
        View view = View.inflate(this.context, R.layout.dialog_publish_success, null);
        final WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        view.setMinimumWidth(10000);
        dialog.setContentView(view);
        wl.gravity = Gravity.FILL_HORIZONTAL;
    }

    public void dismiss() {
        if (this.timer != null) {
            // Cancelling here stops a pending timer from calling dismiss again after a manual
            // close.
            this.timer.cancel();
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }


    /**
     * The timer is kept and cancelled on dismiss or when the dialog is shown again.
     */
    public void showAutoDismiss(int millisInFuture) {
        if (this.dialog != null) {
            this.dialog.show();
            if (this.timer != null) {
                this.timer.cancel();
            }
            // If showAutoDismiss(3000) is called and then called again 1000 ms later, the first
            // timer is cancelled and the dialog closes 3000 ms after the second call. The 1000 ms
            // interval only drives onTick, which does nothing.
            this.timer = new AutoDismissTimer(millisInFuture, 1000).start();
        }
    }

    class AutoDismissTimer extends CountDownTimer {

        public AutoDismissTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            dismiss();
        }
    }
}
