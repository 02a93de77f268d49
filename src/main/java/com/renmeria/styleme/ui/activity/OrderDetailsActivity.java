/*
 * Shows one order, fetched by the id passed in the intent, and lets the buyer act on it. onCreate
 * reads the id and, when the network is up, queues an OrderActionJob. Results come back as
 * OrderDetailState events on the main thread, and onEventMainThread routes them by type code to a
 * handler. The loaded order is kept in one field, and refreshView picks one of five layouts from
 * its status; each layout sets the sections' text and visibility. Buttons either queue further
 * jobs after a confirm dialog or open other screens; the result handlers then change the order
 * locally or reload it.
 */
package com.renmeria.styleme.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.OrderDetailState;
import com.renmeria.styleme.jobs.OrderActionJob;
import com.renmeria.styleme.models.GoodsSimpleModel;
import com.renmeria.styleme.models.OrderDetailModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.DialogHelper;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailsActivity extends BaseActivity {
    /**
     * The simple class name is the tag given to every job queued here, and it is compared
     * case-insensitively with each event's title so that results meant for other screens are
     * ignored.
     */
    private static final String TAG = OrderDetailsActivity.class.getSimpleName();
    /**
     * Filled by ButterKnife.bind in onCreate; the view-state methods below switch these sections
     * on and off depending on the order status.
     */
    @Bind(R.id.total2) TextView mTotal2;
    @Bind(R.id.delete) TextView mDelete;
    @Bind(R.id.pay) TextView mPay;
    @Bind(R.id.delay) TextView mDelay;
    @Bind(R.id.receive) TextView mReceive;
    @Bind(R.id.criticisms) TextView mCriticisms;
    @Bind(R.id.function_ll) LinearLayout mFunctionLl;
    @Bind(R.id.status) TextView mStatus;
    @Bind(R.id.tradefun) TextView mTradefun;
    @Bind(R.id.tradesn) TextView mTradesn;
    @Bind(R.id.tradecom) LinearLayout mTradecom;
    @Bind(R.id.tradelast) TextView mTradelast;
    @Bind(R.id.tradetime) TextView mTradetime;
    @Bind(R.id.trademess) RelativeLayout mTrademess;
    @Bind(R.id.receivename) TextView mReceivename;
    @Bind(R.id.receiveadd) TextView mReceiveadd;
    @Bind(R.id.receivemess) LinearLayout mReceivemess;
    @Bind(R.id.shoppic) CustomDraweeView mShoppic;
    @Bind(R.id.shopname) TextView mShopname;
    @Bind(R.id.goods) LinearLayout mGoods;
    @Bind(R.id.productcast) TextView mProductcast;
    @Bind(R.id.productcastll) LinearLayout mProductcastll;
    @Bind(R.id.postage) TextView mPostage;
    @Bind(R.id.postagell) LinearLayout mPostagell;
    @Bind(R.id.exchange) TextView mExchange;
    @Bind(R.id.exchangell) LinearLayout mExchangell;
    @Bind(R.id.totalcast) TextView mTotalcast;
    @Bind(R.id.totalcastll) LinearLayout mTotalcastll;
    @Bind(R.id.ps) TextView mPs;
    @Bind(R.id.psll) LinearLayout mPsll;
    @Bind(R.id.ordersn) TextView mOrdersn;
    @Bind(R.id.ordertime) TextView mOrdertime;
    @Bind(R.id.ordermessll) LinearLayout mOrdermessll;

    /**
     * Order id from the launching intent; it is sent with the detail request and passed on when
     * opening the criticism screen.
     */
    private long orderId = 0;
    /**
     * Null until onOrderLoaded stores the fetched detail; the click handlers and action methods
     * read from it, and onCancelResult and onReceiveResult change its status in place.
     */
    private OrderDetailModel order;

    /**
     * Binding has to come before initData, because a loaded order leads to refreshView, which
     * writes to the bound fields.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定注解
        ButterKnife.bind(this);
        // A missing "id" extra yields 0, which is then sent as the order id.
        orderId = getIntent().getLongExtra("id", 0);
        // 初始化数据
        initData();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_orderdetails;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        setTitle(R.string.order_details);
        loadData();
    }

    /**
     * Used on create and again after a successful payment to refetch the order; when offline it
     * only shows a toast and leaves the current view as it is.
     */
    @Override protected void loadData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            requestOrderDetail();
        } else {
            ToastUtils.showResId(this, R.string.Network_error);
        }
    }

    /**
     * Delivered on the main thread, so the handlers can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderDetailState state) {
        if (TAG.equalsIgnoreCase(state.getTitle())) {
            // getTotalCount carries the job type code here, the same numbers that
            // requestOrderDetail and the action methods pass to setTypeAndTag. When isLoading() is
            // true the matching result handler runs; otherwise the event's footer text is shown as
            // a toast.
            switch (state.getTotalCount()) {
                case 10201:
                    if (state.isLoading()) {
                        onDeleteResult(state);
                    } else {
                        ToastUtils.showText(this, state.getFooter());
                    }
                    break;
                case 10202:
                    if (state.isLoading()) {
                        onCancelResult(state);
                    } else {
                        ToastUtils.showText(this, state.getFooter());
                    }
                    break;
                case 10203:
                    if (state.isLoading()) {
                        onDelayResult(state);
                    } else {
                        ToastUtils.showText(this, state.getFooter());
                    }
                    break;
                case 10204:
                    if (state.isLoading()) {
                        onReceiveResult(state);
                    } else {
                        ToastUtils.showText(this, state.getFooter());
                    }
                    break;
                case 10206:
                    if (state.isLoading()) {
                        onOrderLoaded(state);
                    } else {
                        ToastUtils.showText(this, state.getFooter());
                    }
                    break;
                case 10208:
                    if (state.isLoading()) {
                        onPayResult(state);
                    } else {
                        ToastUtils.showText(this, state.getFooter());
                    }
                    break;
                // Codes not listed are ignored.
                default:
                    break;
            }
        }
    }

    @OnClick({
        R.id.trademess,
        R.id.call,
        R.id.delete,
        R.id.pay,
        R.id.delay,
        R.id.receive,
        R.id.criticisms,})
    public void onClick(View view) {
        // One method serves all seven clickable ids, so the branch is chosen by the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.trademess:
                // Opens the logistics screen with the order's shipping number and shipping company
                // id.
                getAppRouter().openTradeDetails(this, order.orderId, order.shippingSn,
                                                order.shippingCompanyId, 0L);
                break;
            case R.id.call:
                // Opens a chat with the seller using the seller fields from the loaded order.
                getAppRouter().openShopChat(this, order.sellerId, order.sellerName,
                                            order.sellerImage, order.easemobId, null);
                break;
            case R.id.delete:
                // The delete job is queued only when the user confirms; cancelling does nothing.
                DialogHelper.showWarningDialog(this, 1, getString(R.string.order_delete_confirm),
                                               new DialogHelper.ValueSelectListener() {
                                                   @Override
                                                   public void onConfirm(int type, String value) {
                                                       deleteOrder();
                                                   }

                                                   @Override
                                                   public void onCancel(int type, String value) {

                                                   }
                                               });
                break;
            case R.id.pay:
                // A positive purchase price opens the payment chooser, passing whether an exchange
                // amount was applied. Otherwise nothing is left to pay: a dialog quotes the
                // exchange amount (exchange 500 shows 5.00), and confirming queues the pay job
                // directly.
                if(order.purchasePrice>0) {
                    getAppRouter().openChoosePay(this, order.purchasePrice,  order.topOrderId,order.orderId,order.exchange>0);
                }else{
                    DialogHelper.showWarningDialog(this, 1, "您已使用"+String.format("%.2f", (double) order.exchange * 0.01)+"元兑金券，需付款0元,\n是否确认继续？",
                                                   new DialogHelper.ValueSelectListener() {
                                                       @Override public void onConfirm(int type, String value) {
                                                           payOrder();
                                                       }

                                                       @Override public void onCancel(int type, String value) {

                                                       }
                                                   });

                }
                break;
            case R.id.delay:
                // Confirming queues the delay job; the dialog's cancel branch is empty.
                DialogHelper.showWarningDialog(this, 1, getString(R.string.order_relate_confirm),
                                               new DialogHelper.ValueSelectListener() {
                                                   @Override
                                                   public void onConfirm(int type, String value) {
                                                       delayOrder();
                                                   }

                                                   @Override
                                                   public void onCancel(int type, String value) {

                                                   }
                                               });
                break;
            case R.id.receive:
                // Confirming queues the receive job; cancel leaves the order untouched.
                DialogHelper.showWarningDialog(this, 1, getString(R.string.order_receive_confirm),
                                               new DialogHelper.ValueSelectListener() {
                                                   @Override
                                                   public void onConfirm(int type, String value) {
                                                       confirmReceive();
                                                   }

                                                   @Override
                                                   public void onCancel(int type, String value) {

                                                   }
                                               });
                break;
            case R.id.criticisms:
                // Uses the id from the intent rather than the loaded order's id.
                getAppRouter().openAddCriticisms(this,orderId);
                break;
            default:
                break;
        }
    }

    /**
     * 获取订单详情
     */
    private void requestOrderDetail() {
        // Queues a detail request with type 10206 and this screen's tag; the answer arrives
        // through onEventMainThread, which calls onOrderLoaded.
        OrderActionJob job = new OrderActionJob();
        job.setTypeAndTag(10206, TAG);
        job.setOrderId(orderId);
        getJobQueueManager().addJob(job);
    }

    /**
     * 刷新界面
     */
    private void onOrderLoaded(OrderDetailState state) {
        // Replaces the stored order completely and redraws; any status changes made locally before
        // are overwritten.
        order = state.getOrderDetail();
        refreshView();
    }

    /**
     * 删除订单:
     */
    private void deleteOrder() {
        // Uses the loaded order's id; the result comes back under code 10201 and reaches
        // onDeleteResult.
        OrderActionJob job = new OrderActionJob();
        job.setTypeAndTag(10201, TAG);
        job.setOrderId(order.orderId);
        getJobQueueManager().addJob(job);
    }

    /**
     * 处理删除结果
     */
    private void onDeleteResult(OrderDetailState state) {
        // After a successful delete the screen closes itself through onBackPressed.
        ToastUtils.showResId(this, R.string.delete_success);
        onBackPressed();
    }

    /**
     * 付款
     */
    private void payOrder() {
        OrderActionJob job = new OrderActionJob();
        job.setTypeAndTag(10208, TAG);
        job.setOrderId(order.orderId);
        getJobQueueManager().addJob(job);
    }

    /**
     * 处理付款结果
     */
    private void onPayResult(OrderDetailState state) {
        // A successful payment triggers a full reload instead of a local status change, so the new
        // status comes from the server.
        ToastUtils.showResId(this, R.string.pay_success);
        loadData();
    }

    /**
     * 处理取消结果
     */
    private void onCancelResult(OrderDetailState state) {
        // Status is set to 6 locally with no reload, so refreshView switches to the closed layout.
        ToastUtils.showResId(this, R.string.cancle_success);
        order.orderStatus = 6;
        refreshView();
    }

    /**
     * 延迟收货:
     */
    private void delayOrder() {
        OrderActionJob job = new OrderActionJob();
        job.setTypeAndTag(10203, TAG);
        job.setOrderId(order.orderId);
        getJobQueueManager().addJob(job);
    }

    /**
     * 处理延迟收货结果
     */
    private void onDelayResult(OrderDetailState state) {
        // Only a toast is shown; the view and the stored order stay unchanged.
        ToastUtils.showResId(this, R.string.order_delay_success);
    }

    /**
     * 确认收货:
     */
    private void confirmReceive() {
        OrderActionJob job = new OrderActionJob();
        job.setTypeAndTag(10204, TAG);
        job.setOrderId(order.orderId);
        getJobQueueManager().addJob(job);
    }

    /**
     * 处理确认收货结果
     */
    private void onReceiveResult(OrderDetailState state) {
        ToastUtils.showResId(this, R.string.receive_success);
        // Status is set to 4 locally, so refreshView switches to the finished layout, where the
        // criticism button depends on ifCriticism.
        order.orderStatus = 4;
        refreshView();
    }

    /**
     * 根据订单状态刷新界面
     */
    private void refreshView() {
        // Does nothing until an order is loaded. A negative deadlineTime moves status 1 to 6 and
        // status 3 to 4 before the layout is chosen; for example, status 3 with deadlineTime -1
        // ends in showFinishedView. Other statuses keep their value, and a status outside 1 to 6
        // leaves the views as they were.
        if (order != null) {
            if (order.deadlineTime < 0) {
                if (order.orderStatus == 1) {
                    order.orderStatus = 6;
                } else if (order.orderStatus == 3) {
                    order.orderStatus = 4;
                }
            }
            switch (order.orderStatus) {
                case 1:
                    showUnpaidView();
                    break;
                case 2:
                    showPaidView();
                    break;
                case 3:
                    showShippingView();
                    break;
                case 4:
                    showFinishedView();
                    break;
                // Statuses 5 and 6 share the closed layout.
                case 6:
                case 5:
                    showClosedView();
                    break;
            }
        }
    }

    /**
     * 显示已支付界面
     */
    private void showPaidView() {
        mStatus.setText(R.string.user_payed);
        // Logistics sections are hidden in this state; only the shipping layout shows them.
        mTradecom.setVisibility(View.GONE);
        mTrademess.setVisibility(View.GONE);
        mReceivemess.setVisibility(View.VISIBLE);
        // The receiver line is the receiver label, the consignee name, a run of spaces and the
        // phone number.
        mReceivename.setText(getString(R.string.receiver) + order.consignee + "         " + order
            .consigneePhone);
        mReceiveadd.setText(getString(R.string.add) + order.address);
        // Falls back to a bundled image when the seller has no image path.
        if (!TextUtils.isEmpty(order.sellerImage)) {
            mShoppic.setCircleImageURI(ApiUrls.toImageUrl(order.sellerImage));
        } else {
            mShoppic.setCircleImage(R.drawable.default_image);
        }
        if (!TextUtils.isEmpty(order.sellerName)) {
            // An empty seller name shows the shop_sys string instead.
            mShopname.setText("" + order.sellerName);
        } else {
            mShopname.setText(R.string.shop_sys);
        }
        // The goods list is rebuilt on each refresh; with no order items it is hidden.
        if (order.orderDetail != null && order.orderDetail.size() > 0) {
            fillGoods(mGoods, order.orderDetail, order.exchange);
        } else {
            mGoods.setVisibility(View.GONE);
        }
        mProductcastll.setVisibility(View.VISIBLE);
        // Money fields hold hundredths of the displayed unit: productPrice 12345 is shown as
        // ￥123.45.
        mProductcast.setText("￥" + String.format("%.2f", (double) order.productPrice * 0.01));
        mPostagell.setVisibility(View.VISIBLE);
        // Zero or negative postage shows the postpage_null text instead of an amount.
        if (order.postage > 0) {
            mPostage.setText("￥" + String.format("%.2f", (double) order.postage * 0.01));
        } else {
            mPostage.setText(R.string.postpage_null);
        }
        mTotalcastll.setVisibility(View.VISIBLE);
        mTotalcast.setText("￥" + String.format("%.2f", (double) order.totalPrice * 0.01));
        // The exchange row is shown only in the shipping layout.
        mExchangell.setVisibility(View.GONE);
        mPsll.setVisibility(View.GONE);
        mOrdermessll.setVisibility(View.VISIBLE);
        mOrdersn.setText(getString(R.string.order_id) + order.orderId);
        mOrdertime.setText(getString(R.string.order_time) + TimeUtils.formatDateTime(order
                                                                                         .createTime));
        // In this state the whole action bar is hidden, and among the buttons only delete is made
        // visible.
        mFunctionLl.setVisibility(View.GONE);
        mTotal2.setVisibility(View.GONE);
        mDelete.setVisibility(View.VISIBLE);
        mPay.setVisibility(View.GONE);
        mDelay.setVisibility(View.GONE);
        mReceive.setVisibility(View.GONE);
        mCriticisms.setVisibility(View.GONE);
    }

    /**
     * 显示已关闭界面
     */
    private void showClosedView() {
        // Same content as the paid layout, but the action bar is visible and delete is its only
        // visible button.
        mStatus.setText(R.string.trade_closed);
        mTradecom.setVisibility(View.GONE);
        mTrademess.setVisibility(View.GONE);
        mReceivemess.setVisibility(View.VISIBLE);
        mReceivename.setText(getString(R.string.receiver) + order.consignee + "         " + order
            .consigneePhone);
        mReceiveadd.setText(getString(R.string.add) + order.address);
        if (!TextUtils.isEmpty(order.sellerImage)) {
            mShoppic.setCircleImageURI(ApiUrls.toImageUrl(order.sellerImage));
        } else {
            mShoppic.setCircleImage(R.drawable.default_image);
        }
        if (!TextUtils.isEmpty(order.sellerName)) {
            mShopname.setText("" + order.sellerName);
        } else {
            mShopname.setText(R.string.shop_sys);
        }
        if (order.orderDetail != null && order.orderDetail.size() > 0) {
            fillGoods(mGoods, order.orderDetail, order.exchange);
        } else {
            mGoods.setVisibility(View.GONE);
        }
        mProductcastll.setVisibility(View.VISIBLE);
        mProductcast.setText("￥" + String.format("%.2f", (double) order.productPrice * 0.01));
        mPostagell.setVisibility(View.VISIBLE);
        if (order.postage > 0) {
            mPostage.setText("￥" + String.format("%.2f", (double) order.postage * 0.01));
        } else {
            mPostage.setText(R.string.postpage_null);
        }
        mTotalcastll.setVisibility(View.VISIBLE);
        mTotalcast.setText("￥" + String.format("%.2f", (double) order.totalPrice * 0.01));
        mExchangell.setVisibility(View.GONE);
        mPsll.setVisibility(View.GONE);
        mOrdermessll.setVisibility(View.VISIBLE);
        mOrdersn.setText(getString(R.string.order_id) + order.orderId);
        mOrdertime.setText(getString(R.string.order_time) + TimeUtils.formatDateTime(order
                                                                                         .createTime));
        mFunctionLl.setVisibility(View.VISIBLE);
        mTotal2.setVisibility(View.GONE);
        mDelete.setVisibility(View.VISIBLE);
        mPay.setVisibility(View.GONE);
        mDelay.setVisibility(View.GONE);
        mReceive.setVisibility(View.GONE);
        mCriticisms.setVisibility(View.GONE);
    }

    /**
     * 显示已完成界面
     */
    private void showFinishedView() {
        // Completed trade: the action bar shows delete, and also criticisms while the order has
        // not been reviewed.
        mStatus.setText(R.string.trade_success);
        mTradecom.setVisibility(View.GONE);
        mTrademess.setVisibility(View.GONE);
        mReceivemess.setVisibility(View.VISIBLE);
        mReceivename.setText(getString(R.string.receiver) + order.consignee + "         " + order
            .consigneePhone);
        mReceiveadd.setText(getString(R.string.add) + order.address);
        if (!TextUtils.isEmpty(order.sellerImage)) {
            mShoppic.setCircleImageURI(ApiUrls.toImageUrl(order.sellerImage));
        } else {
            mShoppic.setCircleImage(R.drawable.default_image);
        }
        if (!TextUtils.isEmpty(order.sellerName)) {
            mShopname.setText("" + order.sellerName);
        } else {
            mShopname.setText(R.string.shop_sys);
        }
        if (order.orderDetail != null && order.orderDetail.size() > 0) {
            fillGoods(mGoods, order.orderDetail, order.exchange);
        } else {
            mGoods.setVisibility(View.GONE);
        }
        mProductcastll.setVisibility(View.VISIBLE);
        mProductcast.setText("￥" + String.format("%.2f", (double) order.productPrice * 0.01));
        mPostagell.setVisibility(View.VISIBLE);
        if (order.postage > 0) {
            mPostage.setText("￥" + String.format("%.2f", (double) order.postage * 0.01));
        } else {
            mPostage.setText(R.string.postpage_null);
        }
        mTotalcastll.setVisibility(View.VISIBLE);
        mTotalcast.setText("￥" + String.format("%.2f", (double) order.totalPrice * 0.01));
        mExchangell.setVisibility(View.GONE);
        mPsll.setVisibility(View.GONE);
        mOrdermessll.setVisibility(View.VISIBLE);
        mOrdersn.setText(getString(R.string.order_id) + order.orderId);
        mOrdertime.setText(getString(R.string.order_time) + TimeUtils.formatDateTime(order
                                                                                         .createTime));
        mFunctionLl.setVisibility(View.VISIBLE);
        mTotal2.setVisibility(View.GONE);
        mDelete.setVisibility(View.VISIBLE);
        mPay.setVisibility(View.GONE);
        mDelay.setVisibility(View.GONE);
        mReceive.setVisibility(View.GONE);
        // The criticism button is offered only while ifCriticism is 0.
        if (order.ifCriticism == 0) {
            mCriticisms.setVisibility(View.VISIBLE);
        } else {
            mCriticisms.setVisibility(View.GONE);
        }
    }

    /**
     * 显示运送中界面
     */
    private void showShippingView() {
        // The status line is the 'last' label, the remaining deadline formatted by TimeUtils, and
        // the order_receive text.
        mStatus.setText(getString(R.string.last) + TimeUtils.formatDuration(order.deadlineTime) +
                            getString(R.string.order_receive));
        mTradecom.setVisibility(View.VISIBLE);
        mTradefun.setText(getString(R.string.post_type) + order.shippingCompany);
        mTradesn.setText(getString(R.string.shippingsn) + order.shippingSn);
        // With no tracking text the logistics row is hidden; otherwise it shows the latest trace
        // and its time.
        if (TextUtils.isEmpty(order.trace)) {
            mTrademess.setVisibility(View.GONE);
        } else {
            mTrademess.setVisibility(View.VISIBLE);
            mTradelast.setText("" + order.trace);
            mTradetime.setText("" + TimeUtils.formatDateTime(order.traceMill));
        }
        mReceivemess.setVisibility(View.VISIBLE);
        mReceivename.setText(getString(R.string.receiver) + order.consignee + "         " + order
            .consigneePhone);
        mReceiveadd.setText(getString(R.string.add) + order.address);
        if (!TextUtils.isEmpty(order.sellerImage)) {
            mShoppic.setCircleImageURI(ApiUrls.toImageUrl(order.sellerImage));
        } else {
            mShoppic.setCircleImage(R.drawable.default_image);
        }
        if (!TextUtils.isEmpty(order.sellerName)) {
            mShopname.setText("" + order.sellerName);
        } else {
            mShopname.setText(R.string.shop_sys);
        }
        if (order.orderDetail != null && order.orderDetail.size() > 0) {
            fillGoods(mGoods, order.orderDetail, order.exchange);
        } else {
            mGoods.setVisibility(View.GONE);
        }
        mProductcastll.setVisibility(View.VISIBLE);
        mProductcast.setText("￥" + String.format("%.2f", (double) order.productPrice * 0.01));
        mPostagell.setVisibility(View.VISIBLE);
        if (order.postage > 0) {
            mPostage.setText("￥" + String.format("%.2f", (double) order.postage * 0.01));
        } else {
            mPostage.setText(R.string.postpage_null);
        }
        mTotalcastll.setVisibility(View.VISIBLE);
        mTotalcast.setText("￥" + String.format("%.2f", (double) order.totalPrice * 0.01));
        // Only this layout shows the exchange amount, e.g. exchange 300 as ￥3.00.
        mExchangell.setVisibility(View.VISIBLE);
        mExchange.setText("￥" + String.format("%.2f", (double) order.exchange * 0.01));
        mPsll.setVisibility(View.GONE);
        mOrdermessll.setVisibility(View.VISIBLE);
        mOrdersn.setText(getString(R.string.order_id) + order.orderId);
        mOrdertime.setText(getString(R.string.order_time) + TimeUtils.formatDateTime(order
                                                                                         .createTime));
        mFunctionLl.setVisibility(View.VISIBLE);
        mTotal2.setVisibility(View.GONE);
        // Delete is hidden here and confirm-receipt is shown.
        mDelete.setVisibility(View.GONE);
        mPay.setVisibility(View.GONE);
        // The delay button is made visible only when ifDelay is 0.
        if (order.ifDelay == 0) {
            mDelay.setVisibility(View.VISIBLE);
        }
        mReceive.setVisibility(View.VISIBLE);
        mCriticisms.setVisibility(View.GONE);
    }

    /**
     * 显示未支付界面
     */
    private void showUnpaidView() {
        // The status line shows the time left before the unpaid order is cancelled.
        mStatus.setText(getString(R.string.last) + TimeUtils.formatDuration(order.deadlineTime) +
                            getString(R.string.order_cancle));
        mTradecom.setVisibility(View.GONE);
        mTrademess.setVisibility(View.GONE);
        mReceivemess.setVisibility(View.VISIBLE);
        mReceivename.setText(getString(R.string.receiver) + order.consignee + "         " + order
            .consigneePhone);
        mReceiveadd.setText(getString(R.string.add) + order.address);
        if (!TextUtils.isEmpty(order.sellerImage)) {
            mShoppic.setCircleImageURI(ApiUrls.toImageUrl(order.sellerImage));
        } else {
            mShoppic.setCircleImage(R.drawable.default_image);
        }
        if (!TextUtils.isEmpty(order.sellerName)) {
            mShopname.setText("" + order.sellerName);
        } else {
            mShopname.setText(R.string.shop_sys);
        }
        if (order.orderDetail != null && order.orderDetail.size() > 0) {
            fillGoods(mGoods, order.orderDetail, order.exchange);
        } else {
            mGoods.setVisibility(View.GONE);
        }
        mProductcastll.setVisibility(View.VISIBLE);
        mProductcast.setText("￥" + String.format("%.2f", (double) order.productPrice * 0.01));
        mPostagell.setVisibility(View.VISIBLE);
        if (order.postage > 0) {
            mPostage.setText("￥" + String.format("%.2f", (double) order.postage * 0.01));
        } else {
            mPostage.setText(getString(R.string.postpage_null));
        }
        mTotalcastll.setVisibility(View.VISIBLE);
        mTotalcast.setText("￥" + String.format("%.2f", (double) order.totalPrice * 0.01));
        mExchangell.setVisibility(View.GONE);
        // The buyer's remark row appears only in the unpaid layout.
        mPsll.setVisibility(View.VISIBLE);
        mPs.setText("" + order.buyerRemark);
        mOrdermessll.setVisibility(View.VISIBLE);
        mOrdersn.setText(getString(R.string.order_id) + order.orderId);
        mOrdertime.setText(getString(R.string.order_time) + TimeUtils.formatDateTime(order
                                                                                         .createTime));
        mFunctionLl.setVisibility(View.VISIBLE);
        // The bottom total is shown only here, e.g. totalPrice 9900 after the total_pay label as
        // ￥99.00.
        mTotal2.setVisibility(View.VISIBLE);
        mTotal2.setText(getString(R.string.total_pay) + "￥" + String.format("%.2f", (double) order
            .totalPrice * 0.01));
        mDelete.setVisibility(View.GONE);
        // Pay is the only action button shown for an unpaid order.
        mPay.setVisibility(View.VISIBLE);
        mDelay.setVisibility(View.GONE);
        mReceive.setVisibility(View.GONE);
        mCriticisms.setVisibility(View.GONE);
    }

    /**
     * 设置产品信息
     *
     * @param layout 添加的布局
     * @param detail 订单明细列表
     */
    private void fillGoods(LinearLayout layout, ArrayList<GoodsSimpleModel> detail, long mexchange) {
        // Clears the container first so that repeated refreshView calls do not stack duplicate
        // rows. For each item it inflates a row, fills it, wires the refund and row clicks, and
        // appends the row followed by a 10-pixel white divider.
        layout.removeAllViews();
        if (detail != null && detail.size() > 0) {
            for (int i = 0; i < detail.size(); i++) {
                final GoodsSimpleModel good = detail.get(i);
                // Inflated with no parent, so the row's root layout parameters come from addView
                // below.
                View productView = LayoutInflater.from(this).inflate(R.layout.item_order_good, null);
                CustomDraweeView goodpic = (CustomDraweeView) productView.findViewById(R.id.goodpic);
                TextView goodname = (TextView) productView.findViewById(R.id.goodname);
                TextView price = (TextView) productView.findViewById(R.id.price);
                TextView goodsqu = (TextView) productView.findViewById(R.id.goodsqu);
                TextView cost = (TextView) productView.findViewById(R.id.cost);
                TextView count = (TextView) productView.findViewById(R.id.count);
                TextView refund = (TextView) productView.findViewById(R.id.refund);
                RelativeLayout goods = (RelativeLayout) productView.findViewById(R.id.good);

                if (!TextUtils.isEmpty(good.goodsImage)) {
                    goodpic.setImageURI(ApiUrls.toImageUrl(good.goodsImage));
                } else {
                    goodpic.setImage(R.drawable.default_goods);
                }
                goodname.setText("" + good.goodsName);
                // Unit price uses the same hundredths format as the order totals.
                price.setText("￥" + String.format("%.2f", (double) good.price * 0.01));
                goodsqu.setText(good.specification1 + "  " + good.specification2);
                // The quantity is shown after a multiplication sign, e.g. amt 2 as ×2.
                count.setText("×" + good.amt);

                // Refund is offered only when the order status, after refreshView's deadline
                // adjustment, is 2, 3 or 4, the item's refundStatus is negative, and no exchange
                // amount was applied.
                if ((order.orderStatus == 2 || order.orderStatus == 3 || order.orderStatus == 4)
                    && good.refundStatus < 0 && mexchange <= 0) {
                    refund.setVisibility(View.VISIBLE);
                    // The row index is stored as the tag, and the item is looked up again in
                    // order.orderDetail when the button is clicked. The refund amount sent is
                    // price times quantity: price 2500 with amt 2 gives 5000.
                    refund.setTag(i);
                    refund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = (int) v.getTag();
                            GoodsSimpleModel gm = order.orderDetail.get(index);
                            Navigator.getInstance().openRefundSelect(OrderDetailsActivity.this, order.orderId,
                                                                     gm.orderItemId,gm.price* gm.amt);
                        }
                    });
                } else {
                    refund.setVisibility(View.GONE);
                }
                // Tapping anywhere on the product row opens that item's goods details, found
                // through the same index tag.
                goods.setTag(i);
                goods.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        int index = (int) v.getTag();
                        GoodsSimpleModel gm = order.orderDetail.get(index);
                        getAppRouter().openGoodsDetails(OrderDetailsActivity.this,gm.goodsId);
                    }
                });
                layout.addView(productView);
                // Divider height is 10 in pixels, not dp, and it is drawn in white.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,10);
                View priductLine = new View(this);
                priductLine.setLayoutParams(layoutParams);
                priductLine.setBackgroundColor(Color.rgb(255, 255, 255));
                layout.addView(priductLine);
            }
        }
    }
}
