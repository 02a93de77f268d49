/*
 * Response holder extending BaseJson whose result field holds the parsed ImageServerModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.ImageServerModel;

/**
 * Describe:保存一起图返回数据解析
 */

public class SaveImageJson extends BaseJson {
    public ImageServerModel result;
}
