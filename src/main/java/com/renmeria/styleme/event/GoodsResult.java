/*
 * API result adding a goods model and a sku string.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.commerce.product.GoodsModel;

public class GoodsResult extends ApiResult {
    public GoodsModel goods;
    public String sku;
}
