/*
 * Response holder extending BaseJson whose result field holds the parsed SearchPageModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.SearchPageModel;

/**
 * Describe:搜索页面统一请求解析类
 */

public class SERPCommJson extends BaseJson {
    public SearchPageModel result;
}
