package com.alibaba.sdk.android.callback;

/**
 * Stand-in for the Alibaba trade SDK, which no registry serves: how initialisation answers.
 */
public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
