/*
 * JSON response wrapper whose result holds a single DynamicMessageModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.DynamicMessageModel;

/**
 * 动态消息数据实体
 */
public class DynamicGson extends BaseJson {
    public DynamicMessageModel result;
}
