/*
 * API result adding an exchange model plus point and quantity counts.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.commerce.ExchangeModel;

public class ExchangeResult extends ApiResult {
    public ExchangeModel exchange;
    public int points;
    public int quantity;
}
