/*
 * payInfo starts as a new PayInfoModel, so it is not null until reassigned.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.PayInfoModel;

public class PayInfo extends ApiResult {
    public int count;
    public PayInfoModel payInfo = new PayInfoModel();
}
