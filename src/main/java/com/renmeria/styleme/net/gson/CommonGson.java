/*
 * Adds the "_tables_" JSON object, parsed as ObjectGson, to the inherited result.
 */
package com.renmeria.styleme.net.gson;

import com.google.gson.annotations.SerializedName;

public class CommonGson extends BaseGson {

    @SerializedName("_tables_")
    public ObjectGson tables;

}
