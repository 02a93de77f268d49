/*
 * Response holder extending BaseJson whose result field holds the parsed SplashInfoModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.SplashInfoModel;

public class SplashInfoGson extends BaseJson {
    public SplashInfoModel result;
}
