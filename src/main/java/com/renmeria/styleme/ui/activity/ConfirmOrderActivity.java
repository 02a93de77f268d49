/*
 * Shows an order confirmation screen for the goods groups passed in the Intent. The user can pick
 * a delivery address and redeem an exchange code before submitting the order. onCreate builds
 * either a single-goods key (goodsItemId and quantity) or a goodsIds string, sums the total and
 * starts the address load. The address, exchange and submit jobs report back as EventBus events on
 * the main thread, and each handler filters them by TAG5. addressId is shared by the address
 * handler, onActivityResult and the click handler, and must be nonzero before submit;
 * ticketApplied decides whether exchangeCode goes with the order.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.AddressListState;
import com.renmeria.styleme.event.ExchangeResult;
import com.renmeria.styleme.event.OrderDetailState;
import com.renmeria.styleme.jobs.AddressJob;
import com.renmeria.styleme.jobs.ExchangeJob;
import com.renmeria.styleme.jobs.OrderSubmitJob;
import com.renmeria.styleme.models.OrderDetailModel;
import com.renmeria.styleme.models.PersionAddModel;
import com.renmeria.styleme.models.commerce.mall.OrderGoodsModel;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.DialogHelper;
import com.renmeria.styleme.tools.KeyboardUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.activity.commerce.CommerceBaseActivity;
import com.renmeria.styleme.ui.adapter.OrderGoodsAdapter;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.ScrollRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单页面
 */
public class ConfirmOrderActivity extends CommerceBaseActivity implements TextWatcher, DialogHelper.ValueSelectListener {

    /**
     * This is the tag set on every job this screen queues. Each event handler compares it with the
     * event's title or detail, so results for other screens are skipped.
     */
    private static final String TAG5 = ConfirmOrderActivity.class.getSimpleName();

    @Bind(R.id.total_price_tv)
    TextView mTotalPriceTv;
    @Bind(R.id.confirm_order_tv)
    TextView mConfirmOrderTv;
    @Bind(R.id.consignee_tv)
    TextView mConsigneeTv;
    @Bind(R.id.address_tip_tv)
    TextView mAddressTipTv;
    @Bind(R.id.address_tv)
    TextView mAddressTv;
    @Bind(R.id.address_rl)
    RelativeLayout mAddressRl;
    @Bind(R.id.order_srv)
    ScrollRecyclerView mOrderSrv;
    @Bind(R.id.ticket_tip_tv)
    TextView mTicketTipTv;
    @Bind(R.id.ticket_status_tv)
    TextView mTicketStatusTv;
    @Bind(R.id.ticket_ll)
    LinearLayout mTicketLl;
    @Bind(R.id.activity_confirm_order)
    FrameLayout activityConfirmOrder;
    @Bind(R.id.load_fl)
    FrameLayout mLoadFl;
    @Bind(R.id.exchange_view)
    View mExchangeView;
    @Bind(R.id.exchange_tv)
    EditText mExchangeTv;
    @Bind(R.id.exchange_error_tv)
    TextView mExchangeErrorTv;
    @Bind(R.id.exchange_verifycode_tv)
    EditText mExchangeVerifycodeTv;
    @Bind(R.id.exchange_verifycode_cdv)
    CustomDraweeView mExchangeVerifycodeCdv;
    @Bind(R.id.refresh_iv)
    ImageView mRefreshIv;
    @Bind(R.id.verifycode_error_tv)
    TextView mVerifycodeErrorTv;
    @Bind(R.id.cancel_tv)
    TextView mCancelTv;
    @Bind(R.id.confirm_tv)
    TextView mConfirmTv;
    @Bind(R.id.exchange_ll)
    LinearLayout mExchangeLl;


    //订单中包含的商品组
    private ArrayList<OrderGoodsModel> orderGoodsList;
    /**
     * Holds the same groups as orderGoodsList. buildBuyerMessage reads each group's buyerMessage
     * back from it at submit time.
     */
    private OrderGoodsAdapter orderAdapter;
    //订单中的商品总价
    public double totalPrice;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("确认订单");
        // loadData starts the address request before the goods list below is read; its result is
        // handled later in the AddressListState handler.
        loadData();
        //Intent中接收的是商品组的集合，通过集合展开设置adapter
        orderGoodsList = getIntent().getParcelableArrayListExtra("order_goods_list");
        orderAdapter = new OrderGoodsAdapter(this,R.layout.recycler_item_order_confirm);
        orderAdapter.appendItems(orderGoodsList);

        // Both input fields share this activity as their TextWatcher, so editing either one runs
        // afterTextChanged.
        mExchangeTv.addTextChangedListener(this);
        mExchangeVerifycodeTv.addTextChangedListener(this);

        //通过商品组上的id值判断订单中商品的个数，如果为0就取商品的itemid，quantity进行判断,否则遍历集合进行判断
        if (orderGoodsList.size() == 0 || orderGoodsList.get(0).goodsList.get(0).id == 0) {
            // In single mode goodsIds stays empty while goodsItemId and quantity describe the
            // purchase. OrderSubmitJob receives both forms, and only one of them is filled.
            isSingleGoods = true;
            goodsItemId = orderGoodsList.get(0).goodsList.get(0).goodsItemId;
            quantity = orderGoodsList.get(0).goodsList.get(0).quantity;
        } else {
            isSingleGoods = false;
            goodsIds = "";
            // Example: groups with goods ids [5, 7] and [9] give "5|7,9". The j check leaves no
            // trailing "|" and the i check leaves no trailing ",".
            for (int i = 0; i < orderGoodsList.size(); i++) {
                for (int j = 0; j < orderGoodsList.get(i).goodsList.size(); j++) {
                    goodsIds += orderGoodsList.get(i).goodsList.get(j).id + "";
                    if (j != orderGoodsList.get(i).goodsList.size() - 1) {
                        goodsIds += "|";
                    }
                }
                //当遍历到最后一组时，不再加","
                if (i != orderGoodsList.size() - 1) {
                    goodsIds += ",";
                }
            }
        }
        mOrderSrv.setAdapter(orderAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mOrderSrv.setLayoutManager(llm);
        // totalPrice starts at its field default of 0 and is summed only here. Discounts shown
        // later subtract from it without changing it.
        for (int i = 0; i < orderGoodsList.size(); i++) {
            //订单中所有商品价格求和
            totalPrice = totalPrice + orderGoodsList.get(i).getTotalPrice();
        }
        mTotalPriceTv.setText("总计：" + TextFormatUtils.formatYuan(totalPrice));

        // The dialog is only created here; it is shown when the order is submitted, through
        // showLoadingDialog.
        createLoadingDialog();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // With a network, mLoadFl shows its loading state until the address handler switches it to
        // content. Without one, mLoadFl shows its error state, a toast appears and no request is
        // made.
        if (NetworkUtils.isNetworkAvailable(ConfirmOrderActivity.this)) {
            showLoading(mLoadFl);
            requestAddressList();
        } else {
            showLoadError(mLoadFl);
            ToastUtils.showResId(ConfirmOrderActivity.this, R.string.loading_nonetwork);
        }
    }

    /**
     * Queues the address job with type 4301 and tag TAG5, the same pair the AddressListState
     * handler matches. It runs on the first load and again when the address picker returns no
     * data.
     */
    private void requestAddressList() {
        AddressJob addressJob = new AddressJob();
        addressJob.setTypeAndTag(4301, TAG5);
        getJobQueueManager().addJob(addressJob);
    }

    /**
     * Every listener attached in the binder forwards here, and the view id picks the branch.
     * exchange_view is bound too but has no case, so taps on it do nothing further.
     */
    @OnClick({R.id.confirm_order_tv, R.id.address_rl, R.id.ticket_ll, R.id.refresh_iv,R.id.cancel_tv,R.id.confirm_tv,
            R.id.exchange_view})
    public void onClick(View view) {
        switch (view.getId()) {
            // addressId is 0 whenever no address is shown, because showNoAddress resets it, so the
            // check below blocks submit until an address is chosen.
            case R.id.confirm_order_tv:
                //无地址，信息不完整时的toast提示
                if (addressId == 0) {
                    ToastUtils.showText(this, "请填写地址");
                    return;
                }
                //构建buyermessage的值，格式包含商品id和具体信息
                buildBuyerMessage();
                if (NetworkUtils.isNetworkAvailable(ConfirmOrderActivity.this)) {
                    showLoadingDialog();
                    // A code that was typed but never applied, or was dropped through onCancel, is
                    // blanked here so the order is sent without a ticket.
                    if(!ticketApplied){
                        exchangeCode = "";
                    }
                    // Only one of the two goods descriptions is filled, depending on
                    // isSingleGoods. The result comes back as an OrderDetailState event.
                    OrderSubmitJob orderSubmitJob = new OrderSubmitJob(TAG5, 1, addressId,
                            goodsIds, goodsItemId, quantity,buyerMessage,exchangeCode);
                    getJobQueueManager().addJob(orderSubmitJob);
                } else {
                    ToastUtils.showResId(ConfirmOrderActivity.this, R.string.loading_nonetwork);
                }
                break;

            case R.id.address_rl:
                //进入地址管理界面选择地址
                Intent intentAddress = new Intent(this, PersionAddListActivity.class);
                intentAddress.putExtra("isChooseAble", true);
                // Request code 17 is the value onActivityResult checks before reading the chosen
                // address.
                startActivityForResult(intentAddress, 17);
                break;

            case R.id.ticket_ll:
                //已使用兑金券时弹出确认框，否则展示兑换布局
                if(ticketApplied){
                    // The dialog calls onConfirm or onCancel on this activity, which keep or drop
                    // the applied ticket.
                    DialogHelper.showWarningDialog(this, 0,"确认是否使用兑金券\n" + TextFormatUtils.formatYuan(ticketAmount) + "兑金券",this).show();
                }else {
                    // A new captcha image is loaded each time the exchange panel opens.
                    refreshVerifyCode();
                    mExchangeLl.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.refresh_iv:
                refreshVerifyCode();
                break;

            case R.id.cancel_tv:
                KeyboardUtils.hideKeyboard(ConfirmOrderActivity.this, mExchangeTv);
                //隐藏优惠券选择布局
                setExchangeVisible(false);
                break;

            case R.id.confirm_tv:
                // Both inputs are stored in fields. exchangeCode is later sent with the order only
                // while ticketApplied is true.
                exchangeCode = mExchangeTv.getText().toString();
                verifyCode = mExchangeVerifycodeTv.getText().toString();
                if (TextUtils.isEmpty(exchangeCode)) {
                    ToastUtils.showText(this, "请输入兑金码");
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showText(this, "请输入验证码");
                    return;
                }
                //将填写的数据作为参数交给job完成校验兑换券的过程。
                if (NetworkUtils.isNetworkAvailable(ConfirmOrderActivity.this)) {
                    // The outcome comes back as an ExchangeResult event with points 1, matching
                    // the 1 passed here.
                    ExchangeJob exchangeJob = new ExchangeJob(TAG5,1,exchangeCode,verifyCode);
                    getJobQueueManager().addJob(exchangeJob);
                } else {
                    ToastUtils.showResId(ConfirmOrderActivity.this, R.string.loading_nonetwork);
                }

                break;
        }
    }

    void refreshVerifyCode(){
        if (mExchangeVerifycodeCdv != null) {
            // Adding the current time as a query parameter makes every URI different, so the view
            // requests a new captcha instead of keeping the previous image. The null check skips
            // the load when the view is not bound.
            mExchangeVerifycodeCdv.setImageURI(Constants.ApiUrls.toImageUrl(Constants.ApiUrls.verifyExchangeCodeUrl + "?time=" + System.currentTimeMillis()));
        }
    }

    void setExchangeVisible(boolean show){
        if(show){
            mExchangeLl.setVisibility(View.VISIBLE);
        }else {
            mExchangeLl.setVisibility(View.GONE);
        }
    }

    //商品id，同组用"|"分隔，不同组用","分隔
    public String goodsIds = "";
    /**
     * goodsItemId and quantity are set only in single mode. They stay 0 otherwise but are still
     * passed to OrderSubmitJob.
     */
    public long goodsItemId;
    public int quantity;
    //地址管理界面的地址id，在确认订单时需要将地址id回传。
    public long addressId;
    //为true时按goodsItemId和quantity下单
    private boolean isSingleGoods;

    /**
     * Rebuilt by buildBuyerMessage on every submit, just before the job is queued.
     */
    public String buyerMessage = "";

    //兑换券变量，ticketApplied判断兑金券是否使用，兑换成功后赋值ticketAmount。
    private boolean ticketApplied = false;
    /**
     * Set from the exchange result's amount. It is shown in the ticket label and in the
     * confirmation dialog opened from ticket_ll.
     */
    private long ticketAmount;
    /**
     * Holds the text read from mExchangeTv when the exchange is confirmed. It is set to empty at
     * submit when no ticket is applied.
     */
    private String exchangeCode;
    private String verifyCode;

    /*
    关闭对话框
     */
    private void hideLoadingDialog() {
        // The null and isShowing checks let this run both from the submit result and from
        // onDestroy.
        if (loadingDialog3 != null && loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
        }
    }

    /*
    创建加载对话框
     */
    private void createLoadingDialog() {
        // The dialog is built only once and reused by later calls.
        if (loadingDialog3 == null) {
            loadingDialog3 = CommonDialogs.showWaitingDialog(ConfirmOrderActivity.this, R.string.str_loading);
        }
    }
    /*
    显示对话框
     */
    private void showLoadingDialog() {
        // Calling createLoadingDialog first means show never runs on a null dialog, even after
        // onDestroy has cleared it.
        createLoadingDialog();
        loadingDialog3.show();
    }

    /**
     * Created in onCreate, shown on submit, dismissed when the submit result arrives, and set to
     * null in onDestroy.
     */
    private com.afollestad.materialdialogs.MaterialDialog loadingDialog3;

    /*
    将buyermessage拼接上商品信息后回传,isSingleGoods为true时表示单个商品，为false时表示多个商品
     */
    private void buildBuyerMessage() {
        if (isSingleGoods) {
            // Single mode sends the message of the first group only, as plain text rather than
            // JSON.
            buyerMessage = orderAdapter.getItemAt(0).buyerMessage;
        } else {
            //构造商品id为键，商品buyermessage为值得json字符串
            String goodsIdResult;
            orderAdapter.getItems();
            // Example: a group [5, 7] with message "A" and a group [9] with message "B" give
            // {"5|7":"A","9":"B"}. The keys use the same format as one group's part of goodsIds.
            JSONObject jsonObject = new JSONObject();
            ArrayList<OrderGoodsModel> mOrderGoodsModels = (ArrayList<OrderGoodsModel>) orderAdapter.getItems();

            for (int i = 0; i < mOrderGoodsModels.size(); i++) {
                goodsIdResult = "";
                for (int j = 0; j < mOrderGoodsModels.get(i).goodsList.size(); j++) {
                    goodsIdResult += mOrderGoodsModels.get(i).goodsList.get(j).id + "";
                    if (j != mOrderGoodsModels.get(i).goodsList.size() - 1) {
                        goodsIdResult += "|";
                    }
                }
                String messageResult = mOrderGoodsModels.get(i).buyerMessage;
                try {
                    // If a key repeats, the later message replaces the earlier one. A failing put
                    // is only logged, and that group is left out.
                    jsonObject.put(goodsIdResult, messageResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            buyerMessage = jsonObject.toString();
        }
    }

    /*
    订单提交的主线程回调处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderDetailState orderDetailState) {
        // Only events tagged TAG5 with code 10206 are handled, and the loading dialog is dismissed
        // for both outcomes.
        if (TAG5.equals(orderDetailState.getTitle())) {
            switch (orderDetailState.getTotalCount()) {
                case 10206:
                    hideLoadingDialog();
                    // When isLoading() is true the event carries an order detail. Otherwise the
                    // footer text is shown as a toast and the screen stays open for another try.
                    if (orderDetailState.isLoading()) {
                        //隐藏掉loading框，通过orderid获取到跳转需要的数据
                        showContent(mLoadFl);
                        OrderDetailModel orderDetailModel = orderDetailState.getOrderDetail();
                        //如果提交后商品结算金额为0，跳转到支付结果页面，否则调支付页面
                        if (orderDetailModel.purchasePrice <= 0) {
                            // Example: a purchasePrice of 0 opens the order list through
                            // openMyOrder with 0, instead of opening the payment page.
                            getAppRouter().openMyOrder(this, 0);
                            finish();
                            return;
                        } else {
                            //是否立即返回购物车页面
                            boolean isBackToShopcar = false;
                            //使用了购物卡金额时为true
                            if(orderDetailModel.shoppingCardAmount > 0){
                                isBackToShopcar = true;
                            }
                            // With exactly one order, its orderId is passed as well. orders must
                            // not be empty here, because get(0) is read in that branch.
                            if (orderDetailModel.orders.size() > 1) {
                                //多个订单时只传topOrderId，orderId传0
                                getAppRouter().openChoosePay(this, orderDetailModel.purchasePrice, orderDetailModel.topOrderId, 0, isBackToShopcar);
                            } else {
                                getAppRouter().openChoosePay(this, orderDetailModel.purchasePrice, orderDetailModel.topOrderId, orderDetailModel.orders.get(0).orderId, isBackToShopcar);
                            }
                            // finish removes this screen after routing, so going back does not
                            // return to the confirmed order.
                            finish();
                        }
                    } else {
                        ToastUtils.showText(ConfirmOrderActivity.this, orderDetailState.getFooter());
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExchangeResult state) {
        // Only results tagged TAG5 with points 1, the value passed to ExchangeJob, are handled.
        if (TAG5.equals(state.detail)) {
            switch (state.points) {
                case 1:
                    if (state.success) {
                        //兑换兑金券成功
                        KeyboardUtils.hideKeyboard(ConfirmOrderActivity.this, mExchangeTv);
                        // The ticket is applied as soon as the exchange succeeds. The dialog in
                        // the ticket_ll branch later lets the user keep or drop it.
                        ticketApplied = true;
                        ticketAmount = state.exchange.amount;
                        mTicketStatusTv.setText(TextFormatUtils.formatYuan(ticketAmount) + "兑金券");
                        //计算优惠券使用后，商品实付价格
                        if (totalPrice - state.exchange.amount > 0) {
                            // Example: with totalPrice 100 and amount 30 the total shows 70. With
                            // amount 120 the difference would be negative, so 0 is shown instead.
                            // totalPrice itself is not changed.
                            mTotalPriceTv.setText("总计：" + TextFormatUtils.formatYuan((totalPrice - state.exchange.amount)));
                        }else{
                            mTotalPriceTv.setText("总计：" + TextFormatUtils.formatYuan(0L));
                        }
                        setExchangeVisible(false);
                    } else {
                        // Any failure reloads the captcha image before the error is shown.
                        refreshVerifyCode();
                        // Each error label is shown while the other is hidden. Typing in either
                        // field hides both again through afterTextChanged.
                        if (100000 == state.quantity) {//兑金码错误
                            mExchangeErrorTv.setVisibility(View.VISIBLE);
                            mVerifycodeErrorTv.setVisibility(View.INVISIBLE);
                        } else if (280507 == state.quantity) {//验证码错误
                            mVerifycodeErrorTv.setVisibility(View.VISIBLE);
                            mExchangeErrorTv.setVisibility(View.INVISIBLE);
                        } else {
                            ToastUtils.showText(ConfirmOrderActivity.this, state.message);
                        }
                    }
                    break;
            }
        }
    }

    //清除已经展示的兑金券错误信息
    void clearExchangeErrors(){
        // INVISIBLE keeps the labels' space in the layout, so clearing them does not shift the
        // fields.
        mExchangeErrorTv.setVisibility(View.INVISIBLE);
        mVerifycodeErrorTv.setVisibility(View.INVISIBLE);
    }

    /*
    地址列表的主线程回调处理，通过规则查询地址展示目标地址，不存在地址时展示无地址提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressListState addressListState) {
        if (TAG5.equalsIgnoreCase(addressListState.getTitle())) {
            //首次加载时展示默认地址，不存在默认地址则展示无地址提示
            switch (addressListState.getTotalCount()) {
                case 4301:
                    if (addressListState.isLoading()) {
                        if (firstAddressLoad) {
                            firstAddressLoad = false;
                            // Only the first address in the list is checked for isDefault == 1, so
                            // a default address at any other position is not picked on first load.
                            if (addressListState.getAddresses().size() > 0 && addressListState.getAddresses().get(0).getIsDefault() == 1) {
                                showAddress(addressListState.getAddresses().get(0));
                            } else {
                                showNoAddress();
                            }
                            // The loading state that loadData set is replaced with the content
                            // only on this first load.
                            showContent(mLoadFl);
                        }else {
                            //非首次加载时，在列表中查找当前选中的地址，不存在时清空地址
                            boolean hasAddress = false;
                            // Later loads keep the current selection if its id is still in the
                            // list. Otherwise showNoAddress sets addressId to 0, which blocks
                            // submit.
                            for(int i=0;i<addressListState.getAddresses().size();i++){
                                if(addressListState.getAddresses().get(i).getId() == addressId ){
                                    showAddress(addressListState.getAddresses().get(i));
                                    hasAddress = true;
                                    break;
                                }
                            }
                            if (!hasAddress) {
                                showNoAddress();
                            }
                        }
                    } else {
                        ToastUtils.showText(ConfirmOrderActivity.this, addressListState.getFooter());
                        // After the first load the content already shown stays in place, and only
                        // the toast appears.
                        if(firstAddressLoad){
                            showLoadError(mLoadFl);
                        }
                    }
                    break;
            }
        }
    }

    //是否为首次加载地址列表
    private boolean firstAddressLoad = true;

    /*
    回调处理，判断跳转界面的回调是否是目的地址界面，获取回传的address数据，展示在界面上。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 17, the address picker, is handled, and resultCode is not checked.
        // With no data returned, the list is reloaded so the current addressId is checked against
        // it in the non-first-load branch.
        if (requestCode == 17) {
            if (data == null) {
                requestAddressList();
                return;
            }
            // The chosen address replaces the one shown and sets addressId through showAddress.
            PersionAddModel model = data.getParcelableExtra("address_info");
            showAddress(model);
        }
    }

    /*
    展示获取到的地址数据
     */
    void showAddress(PersionAddModel model){
        // Shows the consignee and address and hides the no-address tip. It also records addressId,
        // the value sent with the order.
        mAddressTv.setVisibility(View.VISIBLE);
        mConsigneeTv.setVisibility(View.VISIBLE);
        mAddressTipTv.setVisibility(View.GONE);
        mConsigneeTv.setText("收货人：" + model.getConsignee() +"    "+ model.getConsigneePhone());
        mAddressTv.setText("地址：" + model.getProvinceName() + model.getAddress());
        addressId = model.getId();
    }

    /*
    无地址数据时不展示内容信息
     */
    void showNoAddress(){
        mAddressTipTv.setVisibility(View.VISIBLE);
        mAddressTv.setVisibility(View.GONE);
        mConsigneeTv.setVisibility(View.GONE);
        // Zero is the value onClick checks to refuse submit.
        addressId = 0;
    }

    /*
    确认使用兑金券
     */
    @Override
    public void onConfirm(int requestCode, String selectStr) {
        // Keeps the ticket applied. The discounted total already on screen is left unchanged.
        ticketApplied = true;
        mTicketStatusTv.setText(TextFormatUtils.formatYuan(ticketAmount) + "兑金券");
        KeyboardUtils.hideKeyboard(ConfirmOrderActivity.this, mExchangeTv);
    }

    /*
    取消使用兑金券
     */
    @Override
    public void onCancel(int requestCode, String selectStr) {
        // Drops the ticket, so submit will blank exchangeCode, and shows the undiscounted total
        // again.
        ticketApplied = false;
        mTicketStatusTv.setText("未选择");
        mTotalPriceTv.setText("总计：" + TextFormatUtils.formatYuan(totalPrice));
        KeyboardUtils.hideKeyboard(ConfirmOrderActivity.this, mExchangeTv);
    }

    /**
     * beforeTextChanged and onTextChanged are empty; only afterTextChanged does any work for the
     * two input fields.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        clearExchangeErrors();
        // The confirm button takes the text_ea394e color only when both fields are non-empty, and
        // text_bebebe otherwise. onClick still checks both fields itself.
        if(!TextUtils.isEmpty(mExchangeTv.getText().toString()) && !TextUtils.isEmpty(mExchangeVerifycodeTv.getText().toString())){
            mConfirmTv.setBackgroundColor(getResources().getColor(R.color.text_ea394e));
        }else{
            mConfirmTv.setBackgroundColor(getResources().getColor(R.color.text_bebebe));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still showing and drops the reference, so any later
        // createLoadingDialog call would build a new one.
        hideLoadingDialog();
        loadingDialog3 = null;
    }

}
