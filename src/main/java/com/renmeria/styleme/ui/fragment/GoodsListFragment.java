/*
 * Shows goods in a two-column grid that loads page by page through pull-to-refresh. Each request
 * is a ShopListJob with type 10212 and this class's simple name as tag. Results arrive as
 * GoodsSearchResult events on the EventBus, and onEventMainThread keeps only those whose title and
 * totalCount match that tag and type. handleGoodsResult then either replaces or appends to the
 * list and moves the shared page counter, which a pull-up uses as the next page to request. The
 * bus registration lasts from onCreateView to onDestroyView.
 */
package com.renmeria.styleme.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.GoodsSearchResult;
import com.renmeria.styleme.jobs.ShopListJob;
import com.renmeria.styleme.models.SimpleGoodsModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.SimpleGoodsAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsListFragment extends BaseFragment implements
        OnAdapterViewClickListener, PullToRefreshBase.OnRefreshListener2 {

    @Bind(R.id.refresh_recy)
    RefreshRecylerView mRefreshRecy;
    @Bind(R.id.global)
    LinearLayout mGlobal;
    @Bind(R.id.rl)
    RelativeLayout mRl;

    private SimpleGoodsAdapter  adapter;
    private RecyclerView recyclerView;

    /**
     * Next page for a pull-up: set to 2 when a result replaces the list and raised by one each
     * time a result is appended.
     */
    private           int page;
    /**
     * Sent with each job and matched case-insensitively against result titles, so results with
     * other titles are ignored.
     */
    private final     String tag  = GoodsListFragment.class.getSimpleName().toString();

    @Override
    protected void initViews() {
        mToolBar.setVisibility(View.GONE);
        page  = 1;


        mRefreshRecy.setHeaderLayout(new HeaderLoadingLayout(getActivity()));
        mRefreshRecy.setFooterLayout(new FooterLoadingLayout(getActivity()));
        recyclerView = mRefreshRecy.getRefreshableView();
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        mRefreshRecy.setOnRefreshListener(this);

        recyclerView.setHasFixedSize(false);
        // With no item animator, replacing or appending items shows no change animations.
        recyclerView.setItemAnimator(null);
        adapter = new SimpleGoodsAdapter(getContext(), R.layout.recycler_item_goods_simple,
                this);
        // The grid starts empty until the first result arrives.
        adapter.setItems(new ArrayList<SimpleGoodsModel>());
        recyclerView.setAdapter(adapter);

        loadData();
    }

    @Override
    protected void loadData() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showError(mRl);
        } else {
            // Skips the request while the adapter does not exist yet, that is before initViews has
            // created it.
            if (adapter != null) {
                showLoading(mRl);
                requestGoods(1);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, root);
        // Registered here and unregistered in onDestroyView, so results are only delivered while
        // the view exists.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoodsSearchResult event) {
        if (event == null) {
            return;
        }
        String title = event.getTitle();
        if (TextUtils.isEmpty(title)) {
            return;
        }
        boolean isThisFragment = tag.equalsIgnoreCase(title);
        if (isThisFragment) {
            // Only totalCount 10212, the value requestGoods passes as the job type, is handled.
            switch (event.getTotalCount()) {
                case 10212:
                    // The pull is ended for every matching event, whether or not it carries goods.
                    mRefreshRecy.onRefreshComplete();
                    // An event that is not loading or has no goods shows the error state only when
                    // isHasMore is set; otherwise it returns and leaves the list unchanged.
                    if (!event.isLoading() || event.getGoods() == null) {
                        if (event.isHasMore() == true) {
                            showError(mRl);
                        }
                        return;
                    }
                    handleGoodsResult(event);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAdapterViewClick(View view) {
        // The clicked view's tag is read as the item's position in the adapter.
        Integer position = (Integer) view.getTag();
        switch (view.getId()) {
            case R.id.goods:
                getDataManager().openGoodsDetails(getActivity(), ((SimpleGoodsModel) adapter.getItemAt(position)).goodsId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down always asks for page 1. Without a network it shows a toast, ends the pull
        // and keeps the current list.
        reloadGoods();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadGoodsPage(page);
    }

    /**
     * The type and tag set here are the values onEventMainThread checks on incoming results.
     */
    private void requestGoods(int pageNum) {
        ShopListJob shopListJob = new ShopListJob();
        shopListJob.setTypeAndTag(10212, tag);
        shopListJob.setPageNum(pageNum);
        getJobManager().addJob(shopListJob);
    }

    /**
     * When isHasMore is true the result replaces the list: for example, 20 goods replace the items
     * and page becomes 2, while 0 goods show the empty icon and keep the old items. When it is
     * false the result is appended: with page 2, a pull-up requests page 2, and the appended
     * result makes page 3.
     */
    private void handleGoodsResult(GoodsSearchResult result) {
        if (result.isHasMore()) {
            if (result.getGoods().size() > 0) {
                showContent(mRl);
                adapter.setItems(result.getGoods());
                page = 2;
            } else {
                showEmptyIcon(mRl, R.drawable.empty_tutu);
            }
        } else {
            adapter.addItemsLast(result.getGoods());
            page++;
        }
    }

    private void reloadGoods() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            requestGoods(1);
        } else {
            ToastUtils.showResId(getActivity(), R.string.loading_nonetwork);
            // No result event will follow, so the pull indicator is ended here.
            mRefreshRecy.onRefreshComplete();
        }
    }

    /**
     * Works the same as reloadGoods, but requests the given page.
     */
    private void loadGoodsPage(int pageNum) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            requestGoods(pageNum);
        } else {
            ToastUtils.showResId(getActivity(), R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }
}
