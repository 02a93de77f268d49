/*
 * Response holder extending BaseJson whose result field holds a list of SimpleGoodsModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.SimpleGoodsModel;

import java.util.ArrayList;

public class SimpleGoodsListGson extends BaseJson {
    public ArrayList<SimpleGoodsModel> result;
}
