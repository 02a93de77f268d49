/*
 * JSON response wrapper whose result holds a single PostModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.PostModel;

public class CreatePostGson extends BaseJson {
    public PostModel result;
}
