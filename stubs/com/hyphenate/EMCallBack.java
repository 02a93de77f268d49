package com.hyphenate;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves: how a login or logout answers.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
