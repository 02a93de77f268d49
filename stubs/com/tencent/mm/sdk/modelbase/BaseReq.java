package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat open SDK (com.tencent.mm.sdk), which no registry serves: a request
 * to the WeChat client.
 */
public abstract class BaseReq {
    public String transaction;
}
