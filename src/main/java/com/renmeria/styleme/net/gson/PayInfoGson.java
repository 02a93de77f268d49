/*
 * JSON response wrapper whose result holds a single PayInfoModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.PayInfoModel;

public class PayInfoGson extends BaseJson {
    public PayInfoModel result;
}
