package com.alibaba.sdk.android.trade.page;

import java.util.Map;

/**
 * Stand-in for the Alibaba trade SDK, which no registry serves: the item page to open.
 */
public class ItemDetailPage {
    private final String itemId;
    private final Map<String, String> exParams;

    public ItemDetailPage(String itemId, Map<String, String> exParams) {
        this.itemId = itemId;
        this.exParams = exParams;
    }
}
