/*
 * JSON response wrapper whose result holds a single ChatGroupDetailModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.ChatGroupDetailModel;

public class ChatGroupGson extends BaseJson {
    public ChatGroupDetailModel result;
}
