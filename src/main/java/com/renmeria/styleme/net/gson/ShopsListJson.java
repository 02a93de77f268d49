/*
 * Response holder extending BaseJson whose result field holds a list of ShopsModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.ShopsModel;

import java.util.ArrayList;

public class ShopsListJson extends BaseJson {
    public ArrayList<ShopsModel> result;
}
