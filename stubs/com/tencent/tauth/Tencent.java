package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.Global;
import com.tencent.open.utils.ThreadManager;

/**
 * Stand-in for the QQ open SDK's entry point, which no registry serves. QQ sign-in and sharing
 * are a service that is not rebuilt here: the QQ client can't be reached, so login and share
 * answer through the given listener with an error, and no user is ever signed in by it. A token
 * that the app sets itself is kept as given.
 */
public class Tencent {
    /** Error code of every answer: the QQ client can't be reached. */
    public static final int ERROR_CLIENT_UNREACHABLE = -6;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        Global.setContext(context.getApplicationContext());
        return new Tencent(appId);
    }

    /** No request of this stand-in ever opens a QQ screen, so no result is ever its own. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answerUnreachable(listener);
        return ERROR_CLIENT_UNREACHABLE;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerUnreachable(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerUnreachable(listener);
    }

    /** Answers on the main thread, later, as the SDK answers. */
    static void answerUnreachable(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_CLIENT_UNREACHABLE, "QQ is not available",
                        "the QQ client can't be reached"));
            }
        });
    }
}
