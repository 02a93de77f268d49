/*
 * Response holder extending BaseJson whose result field holds the parsed IdModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.IdModel;

/**
 * Describe:标签返回
 */

public class TagJson extends BaseJson {
    public IdModel result;
}
