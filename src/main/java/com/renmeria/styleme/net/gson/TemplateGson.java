/*
 * Response holder extending BaseJson whose result field holds the parsed TemplateModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.TemplateModel;

public class TemplateGson extends BaseJson {
    public TemplateModel result;
}
