/*
 * Response holder extending BaseJson whose result field holds the parsed ShopDetailModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.commerce.mall.ShopDetailModel;

public class ShopDetailGson extends BaseJson {
    public ShopDetailModel result;
}
