/*
 * Builds a full-width, non-cancelable dialog from the slot machine layout and shows it straight
 * from the constructor. The image's frame animation starts once the view has been laid out.
 * Tapping the back image dismisses the dialog and then calls the optional OnConfirmListener, which
 * is read at tap time, so it can be set any time after construction.
 */
package com.renmeria.styleme.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.renmeria.styleme.R;

public class SlotMachineDialog {
    private final Dialog dialog;
    private OnConfirmListener listener;
    ImageView slotMachineView;
    TextView messageView;
    ImageView backView;
    private AnimationDrawable slotAnimation;
    private Context context;

    /**
     * 创建并显示老虎机对话框
     *
     * @param context 上下文
     */
    public SlotMachineDialog(Context context) {
        this.context = context;
        dialog = new Dialog(this.context, R.style.StyleMeShare_Dialog);
        View view = View.inflate(this.context, R.layout.dialog_slotmachine, null);
        bindViews(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(false);
        // With back-press and outside-touch cancelling both off, the dialog closes only through
        // dismiss, either from the back image or from a caller.
        dialog.setCancelable(false);
        // A minimum width far beyond any screen makes the content take all the width the window
        // allows.
        view.setMinimumWidth(10000);
        dialog.setContentView(view);
        lp.gravity = Gravity.FILL_HORIZONTAL;
        dialog.show();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化布局文件中的组件信息。
     */
    private void bindViews(View view) {
        slotMachineView = (ImageView) view.findViewById(R.id.dilog_iv_slotmachines);
        messageView = (TextView) view.findViewById(R.id.dilog_tv_message);
        backView = (ImageView) view.findViewById(R.id.dilog_iv_back);
        // The click is wired here directly, so it works without any view binder running.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlotMachineDialog.this.onClick();
            }
        });
        // The layout must give this image an AnimationDrawable background, or this cast throws.
        slotAnimation = (AnimationDrawable) slotMachineView.getBackground();
        // Starting is posted because an AnimationDrawable cannot run before its view is attached
        // to a window, which happens only after show.
        slotMachineView.post(new Runnable() {
            @Override
            public void run() {
                slotAnimation.start();
            }
        });
    }

    /**
     * Shows again a dialog that has been dismissed.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // The isShowing check makes repeated calls harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @OnClick(R.id.dilog_iv_back)
    public void onClick() {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
