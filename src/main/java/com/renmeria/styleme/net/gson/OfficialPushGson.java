/*
 * JSON response wrapper whose result is a list of OfficialPushModel entries.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.OfficialPushModel;

import java.util.List;

/**
 * 官方推送消息数据实体
 */
public class OfficialPushGson extends BaseJson {
    public List<OfficialPushModel> result;
}
