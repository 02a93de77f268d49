/*
 * JSON response wrapper whose result holds a single OrderDetailModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.OrderDetailModel;

public class OrderDetailJson extends BaseJson {
    public OrderDetailModel result;
}
