/*
 * Response holder extending BaseJson whose result field holds a list of WardrobeCategoryModel
 * entries.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.WardrobeCategoryModel;

import java.util.ArrayList;

/**
 * Describe:WardrobeCategoryListGson
 */
public class WardrobeCategoryListGson extends BaseJson {
    public ArrayList<WardrobeCategoryModel> result;
}
