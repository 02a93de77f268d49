/*
 * JSON response wrapper whose result holds a single MallIndexContentModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.commerce.mall.MallIndexContentModel;

public class MallIndexContentGson extends BaseJson {
    public MallIndexContentModel result;
}
