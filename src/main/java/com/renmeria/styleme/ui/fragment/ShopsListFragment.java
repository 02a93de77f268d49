/*
 * Shows a pull-to-refresh, vertical list of shops whose pages come from background ShopListJob
 * jobs and return as GoodsSearchResult events on the main thread. initViews builds the list and
 * adapter and calls loadData to queue page 1. Pulling down queues page 1 again, and pulling up
 * queues the page counter. The event handler accepts only events titled with this class's TAG and
 * of type 10211, then replaces or appends list items and moves the counter.
 */
package com.renmeria.styleme.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.renmeria.styleme.models.ShopsModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.ShopListAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopsListFragment extends BaseFragment
        implements OnAdapterViewClickListener, PullToRefreshBase.OnRefreshListener2 {
    @Bind(R.id.refresh_recy)
    RefreshRecylerView mRefreshRecy;
    @Bind(R.id.global)
    LinearLayout mGlobal;
    @Bind(R.id.rl)
    RelativeLayout mRl;
    /**
     * Sent with every job and compared case-insensitively with each event's title to pick out this
     * list's results.
     */
    private final String TAG = ShopsListFragment.class.getSimpleName().toString();

    private ShopListAdapter adapter;
    /**
     * Next page for pull-up: 1 after initViews, 2 once a first page is shown, then one more per
     * appended page.
     */
    private int page;
    private RecyclerView recyclerView;

    @Override
    protected void initViews() {
        mToolBar.setVisibility(View.GONE);
        page = 1;
        mRefreshRecy.setHeaderLayout(new HeaderLoadingLayout(getActivity()));
        mRefreshRecy.setFooterLayout(new FooterLoadingLayout(getActivity()));
        recyclerView = mRefreshRecy.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mRefreshRecy.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
        adapter = new ShopListAdapter(getContext(), R.layout.recycler_item_shop_simple, this);
        adapter.setItems(new ArrayList<ShopsModel>());
        recyclerView.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void loadData() {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            // The adapter exists only after initViews, so an earlier call queues nothing.
            if (adapter != null) {
                showLoading(mRl);
                enqueueShopJob(1);
            }
        } else {
            showError(mRl);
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
        // The subscription lasts only while the views are bound, because onDestroyView unbinds and
        // unregisters together.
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
        if (event == null || TextUtils.isEmpty(event.getTitle()) || !TAG.equalsIgnoreCase(event.getTitle())) return ;
        // 10211 is the type that enqueueShopJob sets on each job. Any other count is ignored and
        // leaves the refresh indicator running.
        switch (event.getTotalCount()) {
            case 10211:
                mRefreshRecy.onRefreshComplete();
                // When the event is not loading or carries no shops, the error view covers the
                // list only if isHasMore is set; otherwise only the indicator stops.
                if(event.isLoading()&&event.getShops()!=null){
                    showResult(event);
                }else{
                    if(event.isHasMore()){
                        showError(mRl);
                    }
                }
                break;
        }
    }

    @Override
    public void onAdapterViewClick(View view) {
        // The tag holds the adapter position as an Integer. Both the shop row and its enter button
        // open that shop's detail page by sellerId.
        int position =(int)view.getTag();
        switch (view.getId()) {
            case R.id.shop:
            case R.id.enter:
                getDataManager().openShopDetail(getActivity(),adapter.getItemAt(position).sellerId);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        reloadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadPage(page);
    }

    private void enqueueShopJob(int pageNum) {
        ShopListJob job = new ShopListJob();
        // Type 10211 and TAG must match what onEventMainThread checks, or the result is never
        // handled.
        job.setTypeAndTag(10211, TAG);
        job.setPageNum(pageNum);
        getJobManager().addJob(job);
    }

    private void showResult(GoodsSearchResult event){
        // isHasMore selects replace or append. When it is set, the shops replace the list and page
        // becomes 2. When it is clear, they are appended and page advances, e.g. from 3 to 4. An
        // empty replacing page shows the empty icon and leaves page unchanged.
        if(event.isHasMore()){
            if(event.getShops().size()>0){
                showContent(mRl);
                adapter.setItems(event.getShops());
                page=2;
            }else{
                showEmptyIcon(mRl,R.drawable.empty_tutu);
            }
        }else{
            adapter.addItemsLast(event.getShops());
            page++;
        }
    }

    private void reloadFirstPage() {
        if(NetworkUtils.isNetworkConnected(getActivity())){
            enqueueShopJob(1);
        }else{
            // No job is queued while offline and no event will come back, so the pull indicator is
            // stopped here.
            ToastUtils.showResId(getActivity(),R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }

    private void loadPage(int pageNum) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            enqueueShopJob(pageNum);
        } else {
            ToastUtils.showResId(getActivity(), R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }
}
