/*
 * Response holder extending BaseJson whose result field holds one WardrobeCategoryModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.WardrobeCategoryModel;

public class WardrobeCategoryGson extends BaseJson {
    public WardrobeCategoryModel result;
}
