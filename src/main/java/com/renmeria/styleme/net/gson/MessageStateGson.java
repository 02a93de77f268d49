/*
 * JSON response wrapper whose result holds a single MessageStateModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.MessageStateModel;

public class MessageStateGson extends BaseJson {
   public MessageStateModel result;
}
