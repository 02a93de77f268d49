/*
 * Shows one banner as an image header, a two-column grid of goods and a footer with the banner
 * text. onCreate builds the list with its header and footer, reads the banner id and title from
 * the intent and then starts loading. loadData queues a MallJob tagged with TAG, and the reply
 * arrives as a MallPage event on the main thread, which fills the header, footer and grid.
 * goodsList is shared between that reply and item clicks. The scroll listener only toggles the
 * go-to-top button.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.MallPage;
import com.renmeria.styleme.jobs.MallJob;
import com.renmeria.styleme.models.BannerDetailModel;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.adapter.GoodsGridAdapter;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.GridSpacingItemDecoration;
import com.renmeria.styleme.ui.widget.LoadMoreScrollListener;
import com.tencent.open.utils.Global;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BannerDetailActivity extends BaseActivity implements SimpleRecyclerAdapter.OnViewClickListener, LoadMoreScrollListener.LoadMoreListener {
    private static final String TAG = BannerDetailActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.content_fl) FrameLayout contentFl;

    private GoodsGridAdapter adapter;
    private List<GoodsModel> goodsList;
    private com.kevin.wraprecyclerview.WrapAdapter<GoodsGridAdapter> wrapAdapter;

    @Bind(R.id.goods_rrv) RefreshRecylerView goodsRrv;
    @Bind(R.id.goto_top_iv) ImageView gotoTopIv;
    private CustomDraweeView bannerImage;

    private LayoutInflater inflater;
    private TextView titleText, descText;

    /**
     * This is -1 when the intent carries no "id", and that value is still sent to the job as the
     * shop id.
     */
    private long bannerId;
    private String bannerTitle;

    private BannerDetailModel bannerModel;

    private LoadMoreScrollListener scrollTracker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        parseIntent();
    }

    /**
     * This runs after the base onCreate, so the bound views already exist. It must run before
     * parseIntent, because loading uses goodsRrv and the adapter.
     */
    private void initViews() {
        toolbar.setBackgroundResource(R.color.index_post_type_background_color);

        inflater = LayoutInflater.from(this);
        recyclerView = goodsRrv.getRefreshableView();
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The spacing is 10dp converted to pixels for the screen's density, over 2 columns to
        // match the grid layout manager.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dipToPx(this, 10.0F), 1, 1, true));
        goodsRrv.setScrollingWhileRefreshingEnabled(false);
        // Here the tracker's load-more callback is used only to show or hide the go-to-top button,
        // not to fetch more goods.
        scrollTracker = new LoadMoreScrollListener();
        scrollTracker.setListener(this);
        recyclerView.addOnScrollListener(scrollTracker);

        adapter = new GoodsGridAdapter(this, R.layout.recycler_item_goods);
        adapter.setOnViewClickListener(this);
        wrapAdapter = new com.kevin.wraprecyclerview.WrapAdapter<>(adapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);

        addHeader();
        addFooter();
    }

    private void addHeader() {
        // The header's image view is kept in bannerImage so that bindBannerData can fill it once
        // the reply arrives.
        View headerView = inflater.inflate(R.layout.view_layout_banner_detail_header, null);
        bannerImage = (CustomDraweeView) headerView.findViewById(R.id.banner_pic_cdv);
        wrapAdapter.addHeaderView(headerView);
    }

    private void addFooter() {
        View footView = inflater.inflate(R.layout.view_layout_banner_detail_foot, null);
        titleText = (TextView) footView.findViewById(R.id.title_tv);
        descText = (TextView) footView.findViewById(R.id.desc_tv);
        wrapAdapter.addFooterView(footView);
    }

    /**
     * The defaults are set first, so a missing intent or missing extras leave id -1 and an empty
     * title; an empty title falls back to the default string resource. Loading starts last, after
     * the title is set.
     */
    private void parseIntent() {
        bannerId = -1;
        bannerTitle = "";
        if (getIntent() != null) {
            if (getIntent().hasExtra("id")) {
                bannerId = getIntent().getLongExtra("id", -1);
            }
            if (getIntent().hasExtra("title")) {
                bannerTitle = getIntent().getStringExtra("title");
            }
        }
        if (TextUtils.isEmpty(bannerTitle)) {
            setTitle(R.string.str_banner_detail_default_title);
        }
        else {
            setTitleText(bannerTitle);
        }
        loadData();
    }

    /**
     * The base click handler also calls this when the load-error panel is tapped, so it is the
     * retry path too. With no network it shows the error panel and a toast and queues nothing.
     */
    @Override
    protected void loadData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading(goodsRrv);
            requestBannerDetail();
        }
        else {
            showLoadError(goodsRrv);
            ToastUtils.showResId(Global.getContext(), R.string.loading_nonetwork);
        }
    }

    /**
     * Type 3 pairs with case 3 in onUserEvent, and the TAG tag pairs with the sort-order check
     * there.
     */
    private void requestBannerDetail() {
        MallJob mallJob = new MallJob();
        mallJob.setTag(TAG);
        mallJob.setShopId(bannerId);
        mallJob.setType(3);
        getJobQueueManager().addJob(mallJob);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MallPage event) {
        // Every MallPage posted while this activity is registered arrives here. Only events whose
        // sort order equals TAG, ignoring case, are handled.
        if (event == null || !TAG.equalsIgnoreCase(event.getSortOrder())) {
            return;
        }
        switch (event.getPageNo()) {
            case 3:
                goodsRrv.onRefreshComplete();
                // A true has-more flag counts as success: the banner is bound and the wrapper is
                // redrawn so header, footer and goods update together. Otherwise the error panel
                // appears and the event's keyword text is shown as a toast.
                if (event.isHasMore()) {
                    showContent(goodsRrv);
                    bannerModel = event.getBanner();
                    bindBannerData();
                    wrapAdapter.notifyDataSetChanged();
                }
                else {
                    showLoadError(goodsRrv);
                    ToastUtils.showText(this, event.getKeyword());
                }
                break;
        }
    }

    private void bindBannerData() {
        // bannerModel is dereferenced here, so it must be non-null. A null or empty image source
        // shows the default square icon instead of building a URL.
        if (TextUtils.isEmpty(bannerModel.imageSrc)) {
            bannerImage.setImage(R.drawable.icon_default_square);
        }
        else {
            bannerImage.setImageURI(ApiUrls.toImageUrl(bannerModel.imageSrc));
        }
        descText.setText(bannerModel.bannerDesc);
        // goodsList holds the same list that is handed to the adapter, so the positions in
        // onItemClick index these goods.
        goodsList = bannerModel.goods;
        adapter.setItems(goodsList);
    }

    @Override
    public void onItemClick(View view, int position) {
        // This ignores clicks that come before data arrives (null list) and positions outside the
        // list; for example, position 5 with 5 goods does nothing.
        if (goodsList != null && !goodsList.isEmpty() && position >= 0 && position < goodsList.size()) {
            GoodsModel goodsModel = goodsList.get(position);
            if (goodsModel != null) {
                Navigator.getInstance().openGoodsDetails(this, goodsModel.goodsId);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onLoadMore() {
        // With the first visible position at 4 the button is hidden, and at 5 it is shown; this is
        // checked on each load-more callback from the scroll tracker.
        if (layoutManager.findFirstVisibleItemPosition() <= 4) {
            gotoTopIv.setVisibility(View.GONE);
        }
        else {
            gotoTopIv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.goto_top_iv)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.goto_top_iv:
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super, which dismisses any dialog and unregisters from EventBus.
        recyclerView.removeOnScrollListener(scrollTracker);
    }
}
