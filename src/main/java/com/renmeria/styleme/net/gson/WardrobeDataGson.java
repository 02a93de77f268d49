/*
 * Response holder extending BaseJson whose result field holds the parsed WardrobeDataModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.WardrobeDataModel;

public class WardrobeDataGson extends BaseJson {
    public WardrobeDataModel result;
}
