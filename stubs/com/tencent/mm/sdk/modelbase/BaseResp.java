package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat open SDK (com.tencent.mm.sdk), which no registry serves: an answer of
 * the WeChat client.
 */
public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
