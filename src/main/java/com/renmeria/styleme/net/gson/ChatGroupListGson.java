/*
 * JSON response wrapper whose result is a list of ChatGroupDetailModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.ChatGroupDetailModel;

import java.util.List;

public class ChatGroupListGson extends BaseJson {
    public List<ChatGroupDetailModel> result;
}
