package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tencent.open.utils.ThreadManager;

/**
 * Stand-in for the QQ open SDK's user-info request, which no registry serves: QQ's server can't
 * be reached, so the request answers through the listener with an error.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-6, "QQ is not available", "QQ's server can't be reached"));
            }
        });
    }
}
