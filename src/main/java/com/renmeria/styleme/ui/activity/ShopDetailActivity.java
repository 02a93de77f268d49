/*
 * Shows one shop: its banner, avatar, name, sales and goods counts and collection state, above a
 * four-page pager of goods lists. onCreate sizes the banner and sets up the pager, then reads the
 * shop id from the intent and queues a detail request. The reply arrives as a MallPage event on
 * the main thread, is filtered by TAG, and fills the header. Taps on the tab rows change the pager
 * page, and onPageSelected updates the tab highlights and tells the ScrollableLayout which list
 * scrolls. Collect and uncollect taps queue SocialActionJobs, and their TaskState replies flip the
 * collection views and shopDetail.ifCollection.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.MallPage;
import com.renmeria.styleme.event.TaskState;
import com.renmeria.styleme.jobs.MallJob;
import com.renmeria.styleme.jobs.SocialActionJob;
import com.renmeria.styleme.models.commerce.mall.ShopDetailModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.activity.commerce.search.BaseSearchActivity;
import com.renmeria.styleme.ui.adapter.ShopGoodsPagerAdapter;
import com.renmeria.styleme.ui.fragment.commerce.NewShopGoodsListFragment;
import com.renmeria.styleme.ui.fragment.commerce.ShopGoodsListFragment;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.Scrollable.ScrollableLayout;
import com.renmeria.styleme.ui.widget.CustomViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to its own pager so the tab styling follows swipes as well as taps.
 */
public class ShopDetailActivity extends BaseSearchActivity implements ViewPager.OnPageChangeListener {
    /**
     * TAG is set as the tag on every job queued here and is the key an event must carry to be
     * handled, so replies meant for other screens are ignored.
     */
    private static final String TAG = ShopDetailActivity.class.getSimpleName();

    /**
     * The bound fields are filled by ShopDetailActivity$$ViewBinder and set back to null by its
     * unbind.
     */
    @Bind(R.id.more_iv)
    ImageView moreIv;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.shop_backgrond_cdv)
    CustomDraweeView shopBackgrondCdv;
    @Bind(R.id.shop_portrait_cdv)
    CustomDraweeView shopPortraitCdv;
    @Bind(R.id.uncollect_ll)
    LinearLayout uncollectLl;
    @Bind(R.id.collect_fl)
    FrameLayout collectFl;
    @Bind(R.id.collect_tv)
    TextView collectTv;
    @Bind(R.id.shop_name_tv)
    TextView shopNameTv;
    @Bind(R.id.sales_count_tv)
    TextView salesCountTv;
    @Bind(R.id.goods_count_tv)
    TextView goodsCountTv;
    @Bind(R.id.selling_tv)
    TextView sellingTv;
    @Bind(R.id.selling_selector_v)
    View sellingSelectorV;
    @Bind(R.id.new_tv)
    TextView newTv;
    @Bind(R.id.new_selector_v)
    View newSelectorV;
    @Bind(R.id.price_tv)
    TextView priceTv;
    @Bind(R.id.price_arrow_iv)
    ImageView priceArrowIv;
    @Bind(R.id.price_selector_v)
    View priceSelectorV;
    @Bind(R.id.classify_tv)
    TextView classifyTv;
    @Bind(R.id.classify_selector_v)
    View classifySelectorV;
    @Bind(R.id.viewpager)
    CustomViewPager viewpager;
    @Bind(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;

    /**
     * 分页索引
     */
    private int currentPage;
    /**
     * 分页适配器
     */
    private ShopGoodsPagerAdapter pagerAdapter;
    /**
     * Holds the last shop detail received; it is null until the first successful MallPage reply,
     * and bindShopDetail returns early while it is null.
     */
    private ShopDetailModel shopDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews reads the bound fields, so it relies on them being set by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        initViews();
        // initData runs after initViews because the detail reply later fills pagerAdapter's
        // fragment 3, which only exists once initViews has built the adapter.
        initData();
    }

    private void initViews() {
        // The cast assumes the banner sits in a FrameLayout; any other parent type throws
        // ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shopBackgrondCdv.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int bgWidth = screenWidth;
        // The height keeps a fixed ratio to the screen width. On a 1080 px wide screen, 1080 *
        // 0.44776119402985076 ≈ 483.58, which is truncated to 483 px.
        int bgHeight = (int) (bgWidth * 0.44776119402985076);
        // -1 is MATCH_PARENT, so the width fills the parent and only the height uses the computed
        // value; bgWidth serves only to compute that height.
        params.width = -1;
        params.height = bgHeight;
        shopBackgrondCdv.setLayoutParams(params);
        
        pagerAdapter = new ShopGoodsPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count keeps every page attached once it is created,
        // not just the neighbours of the current page.
        viewpager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewpager.addOnPageChangeListener(this);
        viewpager.setScrollable(true);
        // No page change has happened yet, so currentPage and the scroll container for page 0 are
        // set directly here.
        viewpager.setCurrentItem(0, false);
        currentPage = 0;
        // The helper must know which list currently scrolls; the cast requires fragment 0 to be a
        // ShopGoodsListFragment.
        scrollableLayout.getHelper().setCurrentScrollableContainer((ShopGoodsListFragment) pagerAdapter.getFragment(0));
    }

    private void initData() {
        // hasMore holds the price sort direction in this screen. It starts true, which
        // onPageSelected shows as the up arrow.
        hasMore = true;
        sortType = -1;
        if (getIntent() != null) {
            // sortType carries the shop id. It is read from the long extra "id" and stays -1 when
            // the extra is absent, and -1 is then sent as the shop id.
            sortType = getIntent().getLongExtra("id", -1);
        }
        loadData();
    }

    @Override
    protected void loadData() {
        // Without a network the request is skipped and only a toast is shown; the header stays
        // unfilled until loadData runs again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            requestShopDetail();
        } else {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    /**
     * 商家详情
     */
    private void requestShopDetail() {
        MallJob job = new MallJob();
        job.setTag(TAG);
        // Type 4 picks the request whose reply the MallPage handler handles in its case 4.
        job.setType(4);
        job.setShopId(sortType);
        getJobQueueManager().addJob(job);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MallPage mallPage) {
        // The job's tag comes back in getSortOrder, so events from other screens are dropped here,
        // and a null event is dropped as well.
        if (null == mallPage || !TAG.equalsIgnoreCase(mallPage.getSortOrder())) {
            return;
        }
        int pageType = mallPage.getPageNo();
        switch (pageType) {
            case 4:
                // For this page type isHasMore acts as the success flag: true means getShopDetail
                // holds the shop.
                if (mallPage.isHasMore()) {
                    shopDetail = mallPage.getShopDetail();
                    bindShopDetail();
                } else {
                    String cursor = mallPage.getCursor();
                    // Only a cursor equal to "100000" shows the message full screen with the
                    // load_fail image. Any other failure, including an empty cursor, shows just a
                    // toast. In both cases getKeyword carries the message text.
                    if (!TextUtils.isEmpty(cursor) && "100000".equalsIgnoreCase(cursor)) {
                        showEmptyWithText(scrollableLayout, mallPage.getKeyword(), R.drawable.load_fail);
                    } else {
                        ToastUtils.showText(this, mallPage.getKeyword());
                    }
                }
                break;
        }
    }

    private void bindShopDetail() {
        if (null == shopDetail) {
            return;
        }
        // Empty or null image values fall back to bundled placeholders; otherwise ApiUrls turns
        // the stored value into a loadable URL.
        if (TextUtils.isEmpty(shopDetail.topImage)) {
            shopBackgrondCdv.setImage(R.drawable.icon_default_square);
        } else {
            shopBackgrondCdv.setImageURI(ApiUrls.toImageUrl(shopDetail.topImage));
        }
        if (TextUtils.isEmpty(shopDetail.sellerImage)) {
            shopPortraitCdv.setCircleImage(R.drawable.icon_default_square_avatar);
        } else {
            shopPortraitCdv.setCircleImageURI(ApiUrls.toImageUrl(shopDetail.sellerImage));
        }
        shopNameTv.setText(shopDetail.sellerName);
        // The counts are joined with an empty string so they fill a string placeholder. For
        // example, sales 12 yields str_sales_count formatted with "12".
        salesCountTv.setText(getResources().getString(R.string.str_sales_count, shopDetail.sales + ""));
        goodsCountTv.setText(getResources().getString(R.string.str_goods_count, shopDetail.goodsTotal + ""));


        // 是否收藏过此商城
        if (1 == shopDetail.ifCollection) {
            collectTv.setVisibility(View.VISIBLE);
            uncollectLl.setVisibility(View.GONE);
            collectFl.setVisibility(View.VISIBLE);
        } else {
            collectTv.setVisibility(View.GONE);
            uncollectLl.setVisibility(View.VISIBLE);
            collectFl.setVisibility(View.VISIBLE);
        }

        ((ShopGoodsListFragment) pagerAdapter.getFragment(3)).setCategories(shopDetail.classifyList);
    }

    /**
     * Each id listed here gets a listener in the binder that calls this method, so an id added
     * here also needs a matching view in the layout.
     */
    @OnClick({
            R.id.back_iv, R.id.more_iv, R.id.shop_cart_iv,
            R.id.selling_rl, R.id.new_rl, R.id.price_rl, R.id.classify_rl,
            R.id.collect_tv,
            R.id.uncollect_ll
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.more_iv:
                Navigator.getInstance().openMessageOrLogin(this);
                break;
            case R.id.shop_cart_iv:
                Navigator.getInstance().openMainOrderTab(this);
                break;
            case R.id.selling_rl:
                viewpager.setCurrentItem(0, false);
                break;
            case R.id.new_rl:
                viewpager.setCurrentItem(1, false);
                break;
            case R.id.price_rl:
                // The first tap on price_rl only switches to page 2. Each later tap while on page
                // 2 flips hasMore and the arrow and refreshes that page. Example: on page 2 with
                // hasMore true, a tap sets it false, shows the down arrow and calls refresh.
                if (currentPage != 2) {
                    viewpager.setCurrentItem(2, false);
                } else {
                    if (hasMore) {
                        hasMore = false;
                        priceArrowIv.setImageResource(R.drawable.icon_two_arrow_down);
                    } else {
                        hasMore = true;
                        priceArrowIv.setImageResource(R.drawable.icon_two_arrow_up);
                    }
                    // refresh is called only when the adapter returns a fragment for page 2.
                    if (pagerAdapter.getFragment(2) != null) {
                        pagerAdapter.getFragment(2).refresh();
                    }
                }
                break;
            case R.id.classify_rl:
                viewpager.setCurrentItem(3, false);
                break;
            // Both collection requests send the shop id held in sortType.
            case R.id.collect_tv:// 取消收藏
                uncollectShop(sortType);
                break;
            case R.id.uncollect_ll:// 收藏
                collectShop(sortType);
                break;
        }
    }

    /**
     * 取消收藏商家
     *
     * @param id
     */
    private void uncollectShop(long id) {
        SocialActionJob job = new SocialActionJob();
        // Action 16 is answered by case 16 in the TaskState handler. Object type 8 and result type
        // 0 are the same as in collectShop, which differs only in its action.
        job.setActionAndTag(16, TAG);
        job.setObjectId(id);
        job.setObjectTypeId(8);
        job.setResultType(0);
        getJobQueueManager().addJob(job);
    }

    /**
     * 收藏商家
     *
     * @param id
     */
    private void collectShop(long id) {
        SocialActionJob job = new SocialActionJob();
        // This is the same job as uncollectShop except for action 15, which case 15 in the
        // TaskState handler answers.
        job.setActionAndTag(15, TAG);
        job.setObjectId(id);
        job.setObjectTypeId(8);
        job.setResultType(0);
        getJobQueueManager().addJob(job);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskState task) {
        // The job's tag comes back as the task title; replies with any other title are ignored.
        if (!TAG.equalsIgnoreCase(task.getTitle())) {
            return;
        }
        switch (task.getType()) {
            case 16:// 取消收藏
                // On success the views and shopDetail flip. On failure getPath carries the message
                // that the toast shows.
                if (task.isDone()) {
                    showUncollectedState();
                } else {
                    ToastUtils.showText(this, task.getPath());
                }
                break;
            case 15:  // 收藏
                if (task.isDone()) {
                    showCollectedState();
                } else {
                    ToastUtils.showText(this, task.getPath());
                }
                break;
        }
    }

    private void showUncollectedState() {
        // Writes the cached flag too, so shopDetail and the views agree without a new detail
        // request; shopDetail must already be loaded, since it is written without a null check.
        shopDetail.ifCollection = 0;
        collectTv.setVisibility(View.GONE);
        uncollectLl.setVisibility(View.VISIBLE);
    }

    private void showCollectedState() {
        shopDetail.ifCollection = 1;
        collectTv.setVisibility(View.VISIBLE);
        uncollectLl.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the pager from calling back into the destroyed activity.
        viewpager.removeOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each case marks its own tab by disabling its text and showing its selector, resets the
        // other three tabs, and points the scroll helper at that page's list. Leaving page 2
        // resets the price arrow to the neutral image, while entering it shows up or down from
        // hasMore, so the chosen direction survives tab switches.
        switch (position) {
            case 0: // 出售中
                currentPage = 0;
                sellingTv.setEnabled(false);
                sellingSelectorV.setVisibility(View.VISIBLE);
                newTv.setEnabled(true);
                newSelectorV.setVisibility(View.GONE);
                priceTv.setEnabled(true);
                priceSelectorV.setVisibility(View.GONE);
                classifyTv.setEnabled(true);
                classifySelectorV.setVisibility(View.GONE);
                priceArrowIv.setImageResource(R.drawable.icon_two_arrow_default);
                scrollableLayout.getHelper().setCurrentScrollableContainer((ShopGoodsListFragment) pagerAdapter.getFragment(0));
                break;
            case 1: // 上新
                currentPage = 1;
                sellingTv.setEnabled(true);
                sellingSelectorV.setVisibility(View.GONE);
                newTv.setEnabled(false);
                newSelectorV.setVisibility(View.VISIBLE);
                priceTv.setEnabled(true);
                priceSelectorV.setVisibility(View.GONE);
                classifyTv.setEnabled(true);
                classifySelectorV.setVisibility(View.GONE);
                priceArrowIv.setImageResource(R.drawable.icon_two_arrow_default);
                // Page 1 is cast to NewShopGoodsListFragment, unlike the other three pages.
                scrollableLayout.getHelper().setCurrentScrollableContainer((NewShopGoodsListFragment) pagerAdapter.getFragment(1));
                break;
            case 2: // 价格
                currentPage = 2;
                sellingTv.setEnabled(true);
                sellingSelectorV.setVisibility(View.GONE);
                newTv.setEnabled(true);
                newSelectorV.setVisibility(View.GONE);
                priceTv.setEnabled(false);
                priceSelectorV.setVisibility(View.VISIBLE);
                classifyTv.setEnabled(true);
                classifySelectorV.setVisibility(View.GONE);
                if (hasMore) {
                    priceArrowIv.setImageResource(R.drawable.icon_two_arrow_up);
                } else {
                    priceArrowIv.setImageResource(R.drawable.icon_two_arrow_down);
                }
                scrollableLayout.getHelper().setCurrentScrollableContainer((ShopGoodsListFragment) pagerAdapter.getFragment(2));
                break;
            case 3: // 分类
                currentPage = 3;
                sellingTv.setEnabled(true);
                sellingSelectorV.setVisibility(View.GONE);
                newTv.setEnabled(true);
                newSelectorV.setVisibility(View.GONE);
                priceTv.setEnabled(true);
                priceSelectorV.setVisibility(View.GONE);
                classifyTv.setEnabled(false);
                classifySelectorV.setVisibility(View.VISIBLE);
                priceArrowIv.setImageResource(R.drawable.icon_two_arrow_default);
                scrollableLayout.getHelper().setCurrentScrollableContainer((ShopGoodsListFragment) pagerAdapter.getFragment(3));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
