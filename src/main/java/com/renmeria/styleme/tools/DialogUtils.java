/*
 * Builds TipDialog instances for four states: no network, logging in, login failed and commenting.
 * The two failure dialogs pass an icon drawable with their message, and the other two pass only a
 * message string.
 */
package com.renmeria.styleme.tools;

import android.app.Dialog;
import android.content.Context;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.dialog.TipDialog;

public class DialogUtils {

    public static Dialog createNoNetworkDialog(Context context) {
        return new TipDialog(context, R.drawable.no_network, R.string.nonetwork);
    }

    public static Dialog createLoggingInDialog(Context context) {
        return new TipDialog(context, R.string.logining);
    }

    public static Dialog createLoginFailDialog(Context context) {
        return new TipDialog(context, R.drawable.login_fail, R.string.login_fail);
    }

    public static Dialog createCommentingDialog(Context context) {
        return new TipDialog(context, R.string.commenting);
    }
}
