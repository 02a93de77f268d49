/*
 * JSON response wrapper whose result holds a single TagModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.TagModel;

public class CreateTagGson extends BaseJson {
    public TagModel result;
}
