/*
 * JSON response wrapper whose result holds a single RefundDetailModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.commerce.refund.RefundDetailModel;

public class RefundDetailGson extends BaseJson {
    public RefundDetailModel result;
}
