package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK, which no registry serves. Payment is a billing service that is not
 * rebuilt here: every pay answers unpaid, with resultStatus 6002 (the payment service can't be
 * reached), in the "resultStatus={..};memo={..};result={..}" form that the app's PayResult reads.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6002};memo={the payment service can't be reached};result={}";
    }
}
