/*
 * JSON response wrapper whose result is a list of GoodsModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.commerce.product.GoodsModel;

import java.util.List;

public class GoodsListGson extends BaseJson {
    public List<GoodsModel> result;
}
