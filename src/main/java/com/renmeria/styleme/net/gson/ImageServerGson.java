/*
 * JSON response wrapper whose result holds a single ImgModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.ImgModel;

public class ImageServerGson extends BaseJson{
    public ImgModel result;
}
