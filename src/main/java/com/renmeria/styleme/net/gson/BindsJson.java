/*
 * JSON response wrapper whose result holds a single ShareAccountModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.ShareAccountModel;

public class BindsJson extends BaseJson {
    public ShareAccountModel result;
}
