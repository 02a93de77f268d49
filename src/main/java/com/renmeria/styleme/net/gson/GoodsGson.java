/*
 * JSON response wrapper whose result holds a single GoodsModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.commerce.product.GoodsModel;

public class GoodsGson extends BaseJson {
    public GoodsModel result;
}
