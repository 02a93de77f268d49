/*
 * JSON response wrapper whose result holds a single IndexContentModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.IndexContentModel;

public class IndexContentGson extends BaseJson {
    public IndexContentModel result;
}
