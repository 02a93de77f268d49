/*
 * Shows one product's details. It reads the goods id from the launching intent, queues a detail
 * job, and on the matching event-bus result fills top and bottom fragments, or a status fragment
 * when the product is not on shelf or has no SKUs. Every job it queues carries the tag TAG7, and
 * the GoodsResult, PageState and TaskState handlers ignore events whose tag field differs. A SKU
 * popup, built after a successful load, drives add-to-cart and buy-now through the listener
 * callbacks. Collect and uncollect jobs come back as TaskState events that update the collected
 * flag and its icon.
 */
package com.renmeria.styleme.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PageState;
import com.renmeria.styleme.event.StringHolder;
import com.renmeria.styleme.event.GoodsResult;
import com.renmeria.styleme.event.TaskState;
import com.renmeria.styleme.jobs.GoodsDetailJob;
import com.renmeria.styleme.jobs.ShopCartJob;
import com.renmeria.styleme.jobs.SocialActionJob;
import com.renmeria.styleme.models.commerce.cart.CartProductItem;
import com.renmeria.styleme.models.commerce.mall.GoodsSKUModel;
import com.renmeria.styleme.models.commerce.mall.OrderGoodsModel;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.net.gson.CommonJsonResult;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.activity.commerce.CommerceBaseActivity;
import com.renmeria.styleme.ui.fragment.GoodsBottomFragment;
import com.renmeria.styleme.ui.fragment.GoodsStatustFragment;
import com.renmeria.styleme.ui.fragment.GoodsTopFragment;
import com.renmeria.styleme.ui.view.draglayout.DragLayout;
import com.renmeria.styleme.ui.widget.SkuPopupWindow;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsDetailsActivity extends CommerceBaseActivity implements GoodsBottomFragment.GoTopListener, SkuPopupWindow.OnSkuActionListener, SkuPopupWindow.OnSelectionChangeListener {
    /**
     * Tags every queued job and is compared with the tag field of incoming events, so renaming the
     * class changes what the handlers accept.
     */
    private static final String TAG7 = GoodsDetailsActivity.class.getSimpleName();

    @Bind(R.id.more_iv)
    ImageView moreIv;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.top_fl)
    FrameLayout mTopFl;
    @Bind(R.id.bottom_fl)
    FrameLayout mBottomFl;
    @Bind(R.id.show_dl)
    DragLayout mShowDl;
    @Bind(R.id.service_iv)
    ImageView mServiceIv;
    @Bind(R.id.collect_iv)
    ImageView mCollectIv;
    @Bind(R.id.mall_iv)
    ImageView mMallIv;
    @Bind(R.id.add_tv)
    TextView mAddTv;
    @Bind(R.id.buy_tv)
    TextView mBuyTv;
    @Bind(R.id.activity_goods_details)
    FrameLayout activityGoodsDetails;

    /**
     * Popup with message and share entries, built once in initMorePopup during onCreate.
     */
    private PopupWindow morePopup;

    private TextView messageTv;
    private TextView shareTv;

    @Bind(R.id.status_fl)
    FrameLayout mStatusFl;
    @Bind(R.id.bar_fl)
    FrameLayout mBarFl;
    @Bind(R.id.load_fl)
    FrameLayout mLoadFl;

    /**
     * Comes from the "goods_id" extra, or 0 when the extra is absent, and is copied into the
     * loaded model.
     */
    long goodsId;

    /**
     * Both fragments stay null until showGoodsContent runs, which is why refreshFragments checks
     * them.
     */
    private GoodsTopFragment topFragment;
    private GoodsBottomFragment bottomFragment;
    /**
     * Exists only after initSkuPopup, which runs only when a successful load shows content.
     */
    private SkuPopupWindow skuPopup;
    /**
     * Set by the first successful GoodsResult; the service, shop, collect and buy paths read its
     * fields.
     */
    private GoodsModel goodsModel;
    /**
     * Last SKU reported by the popup; once it is set, the buy button skips the popup.
     */
    private GoodsSKUModel selectedSku;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, and the detail job is still queued with that id.
        goodsId = getIntent().getLongExtra("goods_id", 0);
        initView();
        loadData();
    }

    private void initView() {
        initMorePopup();
    }

    @Override
    protected void loadData() {
        // The parent's loadData runs before the network check.
        super.loadData();
        // Without network, the load container shows its error state and no job is queued, so no
        // GoodsResult will arrive.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading(mLoadFl);
            getJobQueueManager().addJob(new GoodsDetailJob(TAG7, 0, goodsId));
        } else {
            showLoadError(mLoadFl);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    private void initMorePopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_layout_shop_detail_more, null);
        messageTv = (TextView) contentView.findViewById(R.id.message_tv);
        shareTv = (TextView) contentView.findViewById(R.id.share_tv);

        messageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (morePopup != null && morePopup.isShowing())
                    morePopup.dismiss();
                Navigator.getInstance().openMessageOrLogin(GoodsDetailsActivity.this);
            }
        });
        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (morePopup != null && morePopup.isShowing())
                    morePopup.dismiss();
            }
        });

        morePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable settings lets a
        // touch outside the popup dismiss it. The transparent color leaves the content's own look
        // unchanged.
        morePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        morePopup.setFocusable(true);
        morePopup.setOutsideTouchable(true);
        morePopup.update();
    }

    void showGoodsContent(GoodsModel goodsModel) {
        mBarFl.setVisibility(View.VISIBLE);
        topFragment = GoodsTopFragment.newInstance(goodsModel);
        bottomFragment = GoodsBottomFragment.newInstance(goodsModel);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever occupied the two containers, so a second successful result
        // does not stack fragments.
        transaction.replace(R.id.top_fl, topFragment);
        transaction.replace(R.id.bottom_fl, bottomFragment);
        // commit only schedules the transaction, so the fragments attach on a later main-thread
        // pass, not when this returns.
        transaction.commit();

        mStatusFl.setVisibility(View.GONE);
    }

    void showGoodsStatus(GoodsModel goodsModel) {
        // The status path hides the bar container and fills only status_fl, so the top and bottom
        // containers stay empty.
        mBarFl.setVisibility(View.GONE);
        GoodsStatustFragment statusFragment = GoodsStatustFragment.newInstance(goodsModel);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.status_fl, statusFragment);
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @OnClick({R.id.back_iv, R.id.more_iv, R.id.shop_cart_iv, R.id.service_iv, R.id.mall_iv, R.id.collect_iv, R.id.add_tv, R.id.buy_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.more_iv:
                Navigator.getInstance().openMessageOrLogin(this);
                break;
            case R.id.shop_cart_iv:
                Navigator.getInstance().openMainOrderTab(this);
                break;
            case R.id.service_iv:
                // Reads goodsModel, so it depends on a successful load having stored it.
                getAppRouter().openShopChat(this, goodsModel.shopId, goodsModel.shopName, goodsModel.shopImage, goodsModel.easemobId, goodsModel);
                break;
            case R.id.collect_iv:
                // The flag flips only when the TaskState reply arrives, so taps before then queue
                // the same action again.
                if (collected)
                    uncollectGoods();
                else
                    collectGoods();
                break;
            case R.id.mall_iv:
                getAppRouter().openShopDetail(this, goodsModel.shopId);
                break;
            case R.id.add_tv:
                showSkuForAddCart();
                break;
            case R.id.buy_tv:
                // After the popup has reported a selection, buy goes straight to onBuy with that
                // SKU instead of reopening the popup.
                if (selectedSku == null) {
                    showSkuForBuyNow();//显示选择规格弹窗
                } else {
                    onBuy(skuPopup, selectedSku);
                }
                break;
            default:
                break;
        }
    }

    private boolean collected = false;

    /**
     * Only the value 1 counts as collected. For example, ifGoodsCollection 0 or 2 leaves collected
     * false and the icon unselected.
     */
    void updateCollectState(int collect) {
        if (1 == collect)
            collected = true;
        else
            collected = false;
        mCollectIv.setSelected(collected);
    }

    /**
     * Mode 1 is set for add-to-cart, 2 for buy-now and 3 only here. Each show method needs
     * skuPopup from initSkuPopup and centres it on the root frame.
     */
    public void showSkuForMode3() {
        skuPopup.setMode(3);
        skuPopup.showAtLocation(activityGoodsDetails, Gravity.CENTER, 0, 0);
    }

    public void showSkuForAddCart() {
        skuPopup.setMode(1);
        skuPopup.showAtLocation(activityGoodsDetails, Gravity.CENTER, 0, 0);
    }

    public void showSkuForBuyNow() {
        skuPopup.setMode(2);
        skuPopup.showAtLocation(activityGoodsDetails, Gravity.CENTER, 0, 0);
    }

    /**
     * Reached through onGoTop from the bottom fragment. The null checks cover calls made before
     * the content fragments exist, and the drag layout is reset after both fragments refresh.
     */
    public void refreshFragments() {
        if (topFragment != null)
            topFragment.onRefreshData();
        if (bottomFragment != null)
            bottomFragment.onRefreshData();
        if (mShowDl != null)
            mShowDl.resetPosition();
    }

    @Override
    public void onGoTop() {
        refreshFragments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoodsResult goodsResult) {
        // The event's sku field carries the job tag and is compared ignoring case, while
        // PageState's cursor is compared exactly.
        if (goodsResult != null && !TextUtils.isEmpty(goodsResult.sku) && TAG7.equalsIgnoreCase(goodsResult.sku)) {
            if (goodsResult.success) {
                showContent(mLoadFl);
                // Replaces the returned goods id with the requested one before storing the model,
                // so later jobs use the id this screen was opened with.
                goodsResult.goods.goodsId = goodsId;
                goodsModel = goodsResult.goods;
                // Content is shown only when shelvesStatus is 1 and at least one SKU exists. For
                // example, shelvesStatus 1 with an empty SKU list still goes to the status
                // fragment.
                if (goodsModel.shelvesStatus == 1 && goodsModel.goodsSKU.size() != 0) {
                    showGoodsContent(goodsResult.goods);
                    updateCollectState(goodsResult.goods.ifGoodsCollection);
                    // Built after showGoodsContent, so topFragment is already assigned when
                    // onSelectionChanged calls it.
                    initSkuPopup(goodsModel);
                } else {//商品状态
                    showGoodsStatus(goodsModel);
                }
            } else {
                ToastUtils.showText(this, "出差了！");
                // On failure goodsModel keeps any earlier value, and the load container shows its
                // error state.
                showLoadError(mLoadFl);
            }
        }
    }

    void initSkuPopup(GoodsModel goodsModel) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_popup_window_sku_layout, null);
        skuPopup = new SkuPopupWindow(contentView);
        // Takes the first entry of goodsImages, so a loaded product needs at least one image.
        skuPopup.show(goodsModel.goodsSKU, null, goodsModel.goodsImages.get(0).url);
        skuPopup.setOnSelectionListener(this);
        skuPopup.setOnSkuActionListener(this);
    }

    @Override
    public void onSelectionChanged(String specification, GoodsSKUModel sku) {
        topFragment.setSku(specification);
        selectedSku = sku;
    }

    @Override
    public void onClose(SkuPopupWindow skuPopup, GoodsSKUModel sku) {
        skuPopup.dismiss();
    }

    @Override
    public void onAddToCart(SkuPopupWindow skuPopup, GoodsSKUModel sku) {
        // The popup is dismissed before the network check, so it closes even when offline and
        // nothing is queued.
        skuPopup.dismiss();
        if (NetworkUtils.isNetworkAvailable(this))
            getJobQueueManager().addJob(new ShopCartJob(TAG7, 0, goodsModel.goodsId,
                    sku.goodsItemId, sku.selectedAmount));
        else
            ToastUtils.showResId(this, R.string.loading_nonetwork);
    }

    @Override
    public void onBuy(SkuPopupWindow skuPopup, GoodsSKUModel sku) {
        skuPopup.dismiss();
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Builds a one-shop, one-item order list. Shop fields come from goodsModel, and item
            // fields come from the chosen SKU.
            ArrayList<OrderGoodsModel> buyList = new ArrayList<OrderGoodsModel>();
            OrderGoodsModel ogm = new OrderGoodsModel();
            ogm.shopId = goodsModel.shopId;
            ogm.shopName = goodsModel.shopName;
            ogm.shopImage = goodsModel.shopImage;
            ogm.easemobId = goodsModel.easemobId;
            CartProductItem goodsItem = new CartProductItem();
            goodsItem.goodsItemId = sku.goodsItemId;
            goodsItem.specification1Id = sku.specification1Id;
            goodsItem.specification1Value = sku.specification1Value;
            goodsItem.specification1Name = sku.specification1Name;
            goodsItem.specification1ValueId = sku.specification1ValueId;
            goodsItem.specification1ValueImage = sku.specification1ValueImage;
            // The item image reuses the first specification's value image.
            goodsItem.goodsImage = sku.specification1ValueImage;
            goodsItem.specification2Id = sku.specification2Id;
            goodsItem.specification2Value = sku.specification2Value;
            goodsItem.specification2Name = sku.specification2Name;
            goodsItem.specification2ValueId = sku.specification2ValueId;
            // The quantity is whatever amount was selected in the popup.
            goodsItem.quantity = sku.selectedAmount;
            // The price is the chosen SKU's; the market price comes from the goods range's
            // maxPrice.
            goodsItem.price = sku.price;
            goodsItem.marketprice = goodsModel.maxPrice;
            goodsItem.goodsName = goodsModel.goodsName;
            ogm.goodsList.add(goodsItem);
            buyList.add(ogm);
            getAppRouter().openConfirmOrder(GoodsDetailsActivity.this, buyList);
        } else
            ToastUtils.showResId(this, R.string.loading_nonetwork);
    }

    @Override
    public void onConfirm(SkuPopupWindow skuPopup, GoodsSKUModel sku) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(PageState pageState) {
        // Handles only cart replies: the cursor must equal TAG7 exactly and pageSize must be 0.
        // Code "200" shows the success message, any other code shows the server's msg, and a null
        // result shows a fixed network-error text.
        if (TAG7.equals(pageState.cursor)) {
            if (pageState.pageSize == 0) {
                CommonJsonResult cjr = (CommonJsonResult) pageState.data;
                if (cjr != null) {
                    if (cjr.code.equals("200"))
                        ToastUtils.showResId(this, R.string.add_shop_cart_success);
                    else
                        ToastUtils.showText(this, cjr.msg);
                } else
                    ToastUtils.showText(this, "网络错误亲~");
            }
        }
    }

    @Subscribe
    public void onEvent(StringHolder holder) {
        // A null holder or value is ignored. Otherwise the screen finishes only when the value
        // equals this class's simple name, and this handler runs on the posting thread.
        if (holder == null || holder.value == null) return;
        if (this.getClass().getSimpleName().equals(holder.value))
            finish();
    }

    private void collectGoods() {
        SocialActionJob job = new SocialActionJob();
        // Action 17 here and 18 in uncollectGoods are the same values the TaskState handler
        // switches on. The object id is the requested goods id copied in on load.
        job.setActionAndTag(17, TAG7);
        job.setObjectId(goodsModel.goodsId);
        getJobQueueManager().addJob(job);
    }

    private void uncollectGoods() {
        SocialActionJob job = new SocialActionJob();
        job.setActionAndTag(18, TAG7);
        job.setObjectId(goodsModel.goodsId);
        getJobQueueManager().addJob(job);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskState taskState) {
        // Types 17 and 18 set both the icon and the flag, so the flag always matches what the icon
        // shows; other types are ignored.
        if (taskState != null && !TextUtils.isEmpty(taskState.getTitle()) && TAG7.equalsIgnoreCase(taskState.getTitle())) {
            switch (taskState.getType()) {
                case 17:
                    mCollectIv.setSelected(true);
                    collected = true;
                    break;
                case 18:
                    mCollectIv.setSelected(false);
                    collected = false;
                    break;
                default:
                    break;
            }
        }
    }
}
