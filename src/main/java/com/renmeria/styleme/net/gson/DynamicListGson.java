/*
 * JSON response wrapper whose result is a list of DynamicMessageModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.DynamicMessageModel;

import java.util.List;

public class DynamicListGson extends BaseJson {
    public List<DynamicMessageModel> result;
}
