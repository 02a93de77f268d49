/*
 * JSON response wrapper whose result is a list of NotificationMessageModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.NotificationMessageModel;

import java.util.List;

public class NotificationListGson extends BaseJson {
    public List<NotificationMessageModel> result;
}
