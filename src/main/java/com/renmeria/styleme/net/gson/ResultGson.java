/*
 * Gson target for a request result; SerializedName maps underscore-wrapped JSON keys onto the code
 * and message fields.
 */
package com.renmeria.styleme.net.gson;

import com.google.gson.annotations.SerializedName;

/**
 * Describe:请求结果 result
 */

public class ResultGson {
    @SerializedName("_resultCode_")
    public String resultCode;
    @SerializedName("_resultMessage_")
    public String resultMessage;
    public String trackId;
    public long userId;
}
