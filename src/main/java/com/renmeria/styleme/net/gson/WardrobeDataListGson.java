/*
 * Despite the class name, result parses as a list of WardrobeCategoryModel entries.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.WardrobeCategoryModel;

import java.util.ArrayList;

/**
 * Describe:WardrobeDataListGson
 */
public class WardrobeDataListGson extends BaseJson {
    public ArrayList<WardrobeCategoryModel> result;
}
