/*
 * Lets the user pick one of two refund kinds for an order item, then opens ApplyRefundActivity
 * with a request model filled in from the launching intent. Both choices send the same order id,
 * item id and price, and differ only in refundType, 1 or 2. When the apply screen returns
 * RESULT_OK for request 1000, this screen closes as well.
 */
package com.renmeria.styleme.ui.activity.commerce.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.commerce.request.RefundRequestModel;
import com.renmeria.styleme.ui.activity.commerce.CommerceBaseActivity;

public class RefundSelectActivity extends CommerceBaseActivity {

    private long orderId;
    private long orderItemId;
    private long orderItemPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        parseIntent();
    }

    private void initViews() {
        setTitle(R.string.str_refund_select);
    }

    private void parseIntent() {
        // Missing extras leave both ids at -1 and the price at 0.
        orderId = -1;
        orderItemId = -1;
        orderItemPrice = 0;
        if (getIntent() != null) {
            orderId = getIntent().getLongExtra("order_id", -1);
            orderItemId = getIntent().getLongExtra("order_item_id", -1);
            orderItemPrice = getIntent().getLongExtra("order_item_price", 0);
        }
    }

    @OnClick({R.id.retrun_goods_money_rl, R.id.return_money_rl})
    public void onClick(View view) {
        // The shared fields are filled before the switch, so both branches send the same order
        // data.
        RefundRequestModel requestModel = new RefundRequestModel();
        requestModel.orderId = orderId;
        requestModel.orderItemId = orderItemId;
        requestModel.refundAmount = orderItemPrice;
        switch (view.getId()) {
            case R.id.retrun_goods_money_rl:
                Intent applyIntent = new Intent(this, ApplyRefundActivity.class);
                // A refundId of -1 is sent, the same value the other screens in this package fall
                // back to when no refundId extra is given.
                applyIntent.putExtra("refundId", -1);
                applyIntent.putExtra("total_price", orderItemPrice);
                requestModel.refundType = 1;
                applyIntent.putExtra("refund_request_model", requestModel);
                startActivityForResult(applyIntent, 1000);
                break;
            case R.id.return_money_rl:
                Intent exchangeGoodIntent = new Intent(this, ApplyRefundActivity.class);
                exchangeGoodIntent.putExtra("refundId", -1);
                exchangeGoodIntent.putExtra("total_price", orderItemPrice);
                requestModel.refundType = 2;
                exchangeGoodIntent.putExtra("refund_request_model", requestModel);
                startActivityForResult(exchangeGoodIntent, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, for example the user backing out of the apply screen, keeps this
        // screen open so another choice can be made.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1000:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
