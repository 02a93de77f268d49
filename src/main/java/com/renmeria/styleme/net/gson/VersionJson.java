/*
 * Response holder extending BaseJson whose result field holds the parsed AppUpdateModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.AppUpdateModel;

/**
 * Describe:app版本号返回
 */

public class VersionJson extends BaseJson {
    public AppUpdateModel result;
}
