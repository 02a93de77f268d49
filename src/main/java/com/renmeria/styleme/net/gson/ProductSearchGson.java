/*
 * JSON response wrapper whose result is a list of SearchModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.SearchModel;

import java.util.List;

public class ProductSearchGson extends BaseJson {
    public List<SearchModel> result;
}
