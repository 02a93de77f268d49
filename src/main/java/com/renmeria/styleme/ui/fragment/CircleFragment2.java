/*
 * Shows circle search results in a two-column pull-to-refresh grid. Results are fetched 20 at a
 * time by SearchListJob and come back as ProfileResult events on the main thread. initViews
 * registers with EventBus and builds the grid, and onDestroyView unregisters. loadData, onSearch
 * and a pull down all restart at page 1, while a pull up asks for the current page. The inherited
 * page and loadState fields tie each request to its result: loadState 1 means the next result
 * replaces the list, 2 means it appends, and 3 means a short page has arrived and no further pages
 * are fetched.
 */
package com.renmeria.styleme.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.ProfileResult;
import com.renmeria.styleme.jobs.SearchListJob;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.CircleAdapter2;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kevin.wraprecyclerview.WrapAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class CircleFragment2 extends BaseSearchFragment implements SimpleRecyclerAdapter.OnViewClickListener,
        PullToRefreshBase.OnRefreshListener2 {

    /**
     * TAG goes into every job as its name and is compared with result.name, so only results of
     * this fragment's own jobs are handled.
     */
    private static final String TAG = CircleFragment2.class.getSimpleName();

    private RecyclerView recyclerView;

    private WrapAdapter wrapAdapter;

    private CircleAdapter2 adapter;

    /**
     * Handed to the adapter through setItems on a first page; later pages are appended to this
     * same list and only wrapAdapter is notified.
     */
    private List<CircleModel> circles = new ArrayList<>();

    @Override
    protected void initViews() {
        // Paired with unregister in onDestroyView; while unregistered, results posted for TAG
        // reach no handler here.
        EventBus.getDefault().register(this);

        mPtrrvBase.setHeaderLayout(new HeaderLoadingLayout(getContext()));
        mPtrrvBase.setFooterLayout(new FooterLoadingLayout(getContext()));
        recyclerView = (RecyclerView) mPtrrvBase.getRefreshableView();
        // Two columns; adjustSpanSize below is given this grid-backed RecyclerView.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        adapter = new CircleAdapter2(getContext(), R.layout.recycler_item_circle);
        wrapAdapter = new WrapAdapter<>(adapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);

        mPtrrvBase.setOnRefreshListener(this);
        adapter.setOnViewClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Resetting page and loadState makes the matching result replace the list rather than
        // append to it.
        page = 1;
        loadState = 1;
        // Without a network the job is never queued, so the error view is shown instead of the
        // loading view.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            getJobManager().addJob(new SearchListJob(TAG, 2, keyword, page, 20));
            showLoading(mPtrrvBase);
        } else {
            showError(mPtrrvBase);
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    @Override
    protected void onSearch(String keyword) {
        // Same reset as loadData, but the job is built from this call's keyword argument rather
        // than from the field.
        super.onSearch(keyword);
        page = 1;
        loadState = 1;
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            getJobManager().addJob(new SearchListJob(TAG, 2, keyword, page, 20));
            showLoading(mPtrrvBase);
        } else {
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
            showError(mPtrrvBase);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ProfileResult result) {
        // Other fragments' results share this event type, so the name check filters them;
        // onRefreshComplete then closes the header or footer indicator for success and failure
        // alike.
        if (TAG.equals(result.name)) {
            mPtrrvBase.onRefreshComplete();
            if (result.success) {
                lastKeyword = keyword;
                // page advances only on success, so a failed page is requested again with the
                // same number.
                page++;

                // Worked example: a first page of 20 circles sets loadState 2, so the next pull up
                // asks for page 2; if that brings 13, loadState becomes 3 and further pull ups
                // only show the load-over toast.
                switch (loadState) {
                    case 1:
                        circles.clear();
                        circles.addAll(result.circles);
                        // An empty first page shows the no-results view and skips setItems,
                        // leaving loadState at 1.
                        if (circles.size() == 0) {
                            showNoSearchResults();
                            break;
                        }
                        showContent(mPtrrvBase);

                        adapter.setItems(circles);
                        wrapAdapter.notifyDataSetChanged();
                        if (result.circles.size() < 20) {
                            loadState = 3;
                        } else {
                            loadState = 2;
                        }
                        break;
                    case 2:
                        circles.addAll(result.circles);
                        wrapAdapter.notifyDataSetChanged();
                        if (result.circles.size() < 20) {
                            loadState = 3;
                        }
                        break;
                }
            } else {

                // A failed first page replaces the grid with the error view; a failed later page
                // keeps the loaded circles and only toasts the server message.
                switch (loadState) {
                    case 1:
                        showError(mPtrrvBase);
                        break;
                    case 2:
                    case 3:
                        ToastUtils.showText(getContext(), result.message);
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position indexes circles directly, and the chat is opened with that circle's id.
        if (null != circles && circles.get(position) != null) {
            Navigator.getInstance().openCircleChat(getContext(),
                circles.get(position).id);
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The job goes through enqueueJob and no loading view is shown; the pull-down header stays
        // until onUserEvent calls onRefreshComplete.
        page = 1;
        loadState = 1;

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            enqueueJob(new SearchListJob(TAG, 2, keyword, page, 20));
        }else {
            mPtrrvBase.onRefreshComplete();
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // At loadState 3 no job is queued, so the footer must be closed here because no result
        // will arrive to close it.
        if (loadState == 3) {
            ToastUtils.showResId(getContext(), R.string.str_data_load_over);
            mPtrrvBase.onRefreshComplete();
        } else {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                // page already holds the next number, advanced by the last successful result.
                getJobManager().addJob(new SearchListJob(TAG, 2, keyword, page, 20));
            }else {
                mPtrrvBase.onRefreshComplete();
                ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
            }
        }
    }

}
