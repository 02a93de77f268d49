package com.renmeria.styleme.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over an activity, judged from how much of the
 * window the keyboard covers after each layout pass.
 */
public class SoftKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardListener {
        void onKeyboardShown(int keyboardSize);

        void onKeyboardHidden();
    }

    private final View rootView;
    private OnKeyboardListener listener;
    private boolean keyboardShown;

    public SoftKeyboardHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Stops watching; call when the activity goes away.
     */
    public void removeListener() {
        listener = null;
        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int covered = rootView.getRootView().getHeight() - visible.bottom;
        // Less than a sixth of the screen is the navigation bar, not a keyboard.
        boolean shown = covered > rootView.getRootView().getHeight() / 6;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (listener != null) {
                if (shown) {
                    listener.onKeyboardShown(covered);
                } else {
                    listener.onKeyboardHidden();
                }
            }
        }
    }
}
