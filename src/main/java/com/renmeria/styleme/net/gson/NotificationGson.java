/*
 * Gson model whose top-level "result" field is parsed as a NotificationModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.NotificationModel;

public class NotificationGson extends BaseJson {
    public NotificationModel  result;
}
