/*
 * JSON response wrapper whose result holds a single AttentionModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.AttentionModel;

public class RelateDataJson extends BaseJson {
    public AttentionModel result;
}
