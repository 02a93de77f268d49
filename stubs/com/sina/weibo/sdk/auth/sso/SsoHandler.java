package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the old Weibo 3.x SDK, which no registry serves. Weibo sign-in is a service that is not rebuilt here: the Weibo
 * client is never installed and Weibo can't be reached, so authorize answers through the listener
 * with an error, and nobody is ever signed in by it.
 */
public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException("Weibo can't be reached"));
            }
        });
    }

    public boolean isWeiboAppInstalled() {
        return false;
    }

    /** No request of this stand-in ever opens a Weibo screen, so no result is its own. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
