/*
 * JSON response wrapper whose result is a list of HotCircleColumnModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.HotCircleColumnModel;

import java.util.List;

public class HotCircleColumnGson extends BaseJson {
    public List<HotCircleColumnModel> result;
}
