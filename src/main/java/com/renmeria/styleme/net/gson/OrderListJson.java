/*
 * JSON response wrapper whose result is an ArrayList of OrderModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.OrderModel;

import java.util.ArrayList;

public class OrderListJson extends BaseJson {
    public ArrayList<OrderModel> result;
}
