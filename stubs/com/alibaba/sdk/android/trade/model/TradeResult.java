package com.alibaba.sdk.android.trade.model;

/**
 * Stand-in for the Alibaba trade SDK, which no registry serves: the result of a paid trade (never
 * made here).
 */
public class TradeResult {
}
