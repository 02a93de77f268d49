/*
 * Gson base model that maps the "_paras_" JSON object to result.
 */
package com.renmeria.styleme.net.gson;

import com.google.gson.annotations.SerializedName;

public class BaseGson {
    @SerializedName("_paras_")
    public ResultGson result;
}
