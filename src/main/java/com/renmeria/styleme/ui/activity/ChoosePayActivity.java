/*
 * Pays for an order with Alipay in two steps. Tapping pay queues an OrderPaymentJob, and its
 * PayInfo reply, matched by this class's TAG and count 2, carries encrypted order data. On success
 * that data is decrypted and handed to PayTask on a new thread. The result string comes back
 * through the handler as message 1 to be parsed and acted on. isPaying and the loading dialog
 * track the request from the tap until a result arrives.
 */
package com.renmeria.styleme.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PayInfo;
import com.renmeria.styleme.jobs.OrderPaymentJob;
import com.renmeria.styleme.crypto.AesDecryptor;
import com.renmeria.styleme.crypto.PayResult;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.activity.commerce.CommerceBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoosePayActivity extends CommerceBaseActivity {

    private static final String TAG = ChoosePayActivity.class.getSimpleName();
    @Bind(R.id.alipay_iv)
    CheckBox mAlipayIv;
    @Bind(R.id.pay_tv)
    TextView mPayTv;
    @Bind(R.id.total_price_tv)
    TextView mTtotalPriceTv;
    private long paymentAmount;
    private String goodsId;
    /**
     * Blocks repeat pay taps while a payment job or an Alipay call is under way.
     */
    private boolean isPaying;
    private boolean useCard;
    private MaterialDialog loadingDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        goodsId = getIntent().getStringExtra("goods_id");
        useCard = getIntent().getBooleanExtra("useCard", false);
        paymentAmount = getIntent().getLongExtra("payment_amount", 0);
        initViews();
    }

    private void initViews() {
        setTitleText("");
        // The amount comes from the "payment_amount" extra, 0 when absent, and is formatted with
        // formatYuan only for display.
        mTtotalPriceTv.setText("" + TextFormatUtils.formatYuan(paymentAmount));
        ensureLoadingDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_pay;
    }


    @OnClick({R.id.pay_tv, R.id.alipay_iv})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.pay_tv:
                if (NetworkUtils.isNetworkAvailable(ChoosePayActivity.this)) {
                    // A tap while a request is running does nothing, so only one payment job is
                    // queued at a time.
                    if (!isPaying) {
                        showLoading();
                        // The job carries this class's TAG and count 2, which onEventMainThread
                        // matches to pick up the reply; useCard is passed through from the intent.
                        OrderPaymentJob orderPaymentJob = new OrderPaymentJob(TAG, 2, goodsId, useCard);
                        getJobQueueManager().addJob(orderPaymentJob);
                    }

                } else {
                    ToastUtils.showResId(this, R.string.loading_nonetwork);
                }
                break;
        }
    }

    private void dismissLoading() {
        // Clears the flag even when the dialog is not showing, so both the job reply and the
        // Alipay result end the paying state.
        isPaying = false;
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs on the main thread, where the dialog and toasts can be touched, while the Alipay
        // call runs on its own thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parseResult();
                    dismissLoading();
                    String resultInfo = payResult.getResultStatus();


                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        Toast.makeText(ChoosePayActivity.this, "", Toast.LENGTH_SHORT).show();
                        getAppRouter().openMyOrder(ChoosePayActivity.this, 0);
                        finish();
                    } else if (TextUtils.equals(resultInfo, "8000")) {

                        Toast.makeText(ChoosePayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.equals(resultInfo, "6001")) {

                        Toast.makeText(ChoosePayActivity.this, "", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(ChoosePayActivity.this, "", Toast.LENGTH_SHORT).show();
                    }

                    break;

                default:
                    break;
            }
        }
    };

    private void ensureLoadingDialog() {
        // Builds the dialog once and keeps it for reuse; both initViews and showLoading go through
        // here.
        if (loadingDialog2 == null) {
            loadingDialog2 = CommonDialogs.showWaitingDialog(this, R.string.str_loading);
        }
    }

    private void showLoading() {
        isPaying = true;
        ensureLoadingDialog();
        loadingDialog2.show();
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PayInfo event) {
        if (ChoosePayActivity.TAG.equals(event.detail)) {
            switch (event.count) {
                case 2: {
                    // The job's loading state ends before branching; on failure the server message
                    // is shown and pay can be tapped again.
                    dismissLoading();
                    if (event.success) {
                        // Set again right after dismissLoading cleared it, so taps stay blocked
                        // while Alipay runs; the handler clears it once the result arrives.
                        isPaying = true;
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // PayTask.pay blocks until Alipay returns, which is why this
                                    // runs on a new thread rather than in the event handler.
                                    PayTask alipay = new PayTask(ChoosePayActivity.this);
                                    String key = "";
                                    String payinfo = AesDecryptor.decrypt(event.payInfo.payInfo, key);
                                    String result = alipay.pay(payinfo, true);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    handler.sendMessage(msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // No result reads as a failed payment: the loading ends and
                                    // pay can be tapped again.
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtils.showText(this, event.message);
                    }
                }
                break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the paying state and drops the dialog reference as the page goes away.
        dismissLoading();
        loadingDialog2 = null;
    }


}
