/*
 * Shows centered toasts through one shared Toast instance. The first call creates it with that
 * call's context and duration. Later calls only replace its text and show it again, updating the
 * same toast rather than creating a second one. cancelToast hides it but keeps the instance for
 * reuse.
 */
package com.renmeria.styleme.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Describe:ToastUtils
 */
public class ToastUtils {
    /**
     * Lazily created and never cleared; it keeps the context from the call that created it.
     */
    private static Toast currentToast = null;

    public static void showText(Context ctx, CharSequence text) {
        if (currentToast == null) {
            currentToast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            // Reuse ignores the new context and duration: after showText, showLongResId still
            // shows for the short duration.
            currentToast.setText(text);
        }

        currentToast.show();
    }

    public static void showResId(Context ctx, int resId) {
        if (currentToast == null) {
            currentToast = Toast.makeText(ctx, resId, Toast.LENGTH_SHORT);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            currentToast.setText(resId);
        }

        currentToast.show();
    }

    public static void showLongResId(Context ctx, int resId) {
        if (currentToast == null) {
            currentToast = Toast.makeText(ctx, resId, Toast.LENGTH_LONG);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            currentToast.setText(resId);
        }

        currentToast.show();
    }

    public static void showTextWithDuration(Context context, CharSequence s,
                                            int dura) {
        if (currentToast == null) {
            currentToast = Toast.makeText(context, s, dura);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            currentToast.setText(s);
        }

        currentToast.show();
    }

    public static void showResWithDuration(Context context, int id, int dura) {
        if (currentToast == null) {
            currentToast = Toast.makeText(context, id, dura);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            currentToast.setText(id);
        }

        currentToast.show();
    }

    public static void cancelToast() {
        // The instance is not nulled, so the next show call reuses it.
        if (currentToast != null) {
            currentToast.cancel();
        }
    }
}
