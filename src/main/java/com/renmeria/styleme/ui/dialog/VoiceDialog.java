package com.renmeria.styleme.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.renmeria.styleme.R;

/**
 * Success dialog that closes itself after a delay, or earlier by a touch outside or the back key.
 */
public class VoiceDialog {

    private final Dialog dialog;

    private Context context;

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
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }


    /**
     * The timer is not kept or cancelled. If the dialog is closed early, onFinish still calls
     * dismiss later.
     */
    public void showAutoDismiss(int millisInFuture) {
        if (this.dialog != null) {
            this.dialog.show();
            // Ticks come every 1000 ms but are ignored. Only onFinish matters.
            new AutoDismissTimer(millisInFuture, 1000).start();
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
            dismiss();
        }
    }
}
