package com.alibaba.sdk.android.trade.model;

/**
 * Stand-in for the Alibaba trade SDK, which no registry serves: the affiliate ids of a trade.
 */
public class TaokeParams {
    public String pid;
    public String unionId;
}
