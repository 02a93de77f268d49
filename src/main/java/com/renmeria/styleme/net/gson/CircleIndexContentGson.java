/*
 * JSON response wrapper whose result holds a single CircleIndexContentModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.CircleIndexContentModel;

public class CircleIndexContentGson extends BaseJson {
    public CircleIndexContentModel result;
}
