/*
 * JSON response wrapper whose result holds a single ImageSearchModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.ImageSearchModel;

public class ImageSearchGson extends BaseJson {
    public ImageSearchModel result;
}
