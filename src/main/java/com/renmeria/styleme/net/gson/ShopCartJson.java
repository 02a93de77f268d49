/*
 * Response holder extending BaseJson whose result field holds one parsed CartProductItem.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.commerce.cart.CartProductItem;

/**
 * Describe:购物车
 */

public class ShopCartJson extends BaseJson {
    public CartProductItem result;
}
