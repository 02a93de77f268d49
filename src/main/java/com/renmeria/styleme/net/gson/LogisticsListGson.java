/*
 * JSON response wrapper whose result is a list of LogisticsMessageModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.LogisticsMessageModel;

import java.util.List;

public class LogisticsListGson extends BaseJson {
    public List<LogisticsMessageModel> result;
}
