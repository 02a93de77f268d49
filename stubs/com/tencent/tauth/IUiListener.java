package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK, which no registry serves: the listener through which a login, a
 * share or a user-info request answers.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
