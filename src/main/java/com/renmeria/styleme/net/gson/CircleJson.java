/*
 * Response wrapper; result starts as an empty CircleModel before parsing.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.CircleModel;

public class CircleJson extends BaseJson {
    public CircleModel result = new CircleModel();
}
