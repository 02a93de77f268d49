/*
 * Shows a vertical, pull-to-refresh list of users that match a search keyword, 20 per request.
 * loadData, onSearch and both pull gestures set the inherited page and loadState fields and queue
 * a SearchListJob named with TAG. The reply comes back as a ProfileResult on the main thread
 * through EventBus. onUserEvent then either replaces or extends userList, depending on loadState.
 * The fragment subscribes in initViews and unsubscribes in onDestroyView, so only replies posted
 * between those two calls reach it.
 */
package com.renmeria.styleme.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.ProfileResult;
import com.renmeria.styleme.jobs.SearchListJob;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.adapter.UserListAdapter;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kevin.wraprecyclerview.WrapAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserListFragment extends BaseSearchFragment implements
        OnAdapterViewClickListener, SimpleRecyclerAdapter.OnViewClickListener, PullToRefreshBase.OnRefreshListener2 {
    private UserListAdapter adapter;
    /**
     * Used as the adapter tag and as the job name. onUserEvent drops every ProfileResult whose
     * name differs, so results for other screens never touch this list.
     */
    public static String TAG = UserListFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private WrapAdapter wrapAdapter;
    /**
     * Backing list for the rows. It is cleared and refilled for a first page, appended to for
     * later pages, and handed to the adapter with setItems.
     */
    private List<UserModel> userList = new ArrayList<>();

    @Override
    protected void initViews() {
        // Pairs with the unregister in onDestroyView. A ProfileResult posted while the fragment is
        // not registered is not delivered here.
        EventBus.getDefault().register(this);
        mPtrrvBase.setHeaderLayout(new HeaderLoadingLayout(getContext()));
        mPtrrvBase.setFooterLayout(new FooterLoadingLayout(getContext()));

        recyclerView = mPtrrvBase.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new UserListAdapter(getContext(), R.layout.item_userlist, TAG, 0, this);
        adapter.showAttention = false;
        // The wrapper is what the RecyclerView sees, so change notifications further down go to
        // wrapAdapter rather than to adapter.
        wrapAdapter = new WrapAdapter(adapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);
        mPtrrvBase.setOnRefreshListener(this);
        adapter.setOnViewClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // page 1 with loadState 1 makes onUserEvent take its first-page branch, which clears
        // userList before filling it.
        page = 1;
        loadState = 1;
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // 20 is the page size. onUserEvent compares reply sizes against that same 20 to decide
            // whether more pages remain.
            getJobManager().addJob(new SearchListJob(TAG, 1, keyword, page, 20));
            showLoading(mPtrrvBase);
        } else {
            // Offline, no job is queued and loadState stays 1, so the error view is the only
            // feedback besides the toast.
            showError((View) mPtrrvBase);
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    @Override
    protected void onSearch(String keywords) {
        super.onSearch(keywords);
        page = 1;
        loadState = 1;
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // The job reads the inherited keyword field.
            getJobManager().addJob(new SearchListJob(TAG, 1, keyword, page, 20));
            showLoading(mPtrrvBase);
        } else {
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
            showError((View) mPtrrvBase);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ProfileResult result) {
        // Only replies named with this fragment's TAG are handled. The refresh header is closed
        // for success and failure alike.
        if (TAG.equals(result.name)) {
            mPtrrvBase.onRefreshComplete();
            if (result.success) {
                lastKeyword = keyword;
                // page advances after every successful reply, even an empty one. For example,
                // after first page 1 it becomes 2, and the next pull-up requests page 2.
                page++;
                // loadState: 1 = first page, 2 = more pages to load, 3 = everything loaded
                switch (loadState) {
                    case 1:
                        userList.clear();
                        userList.addAll(result.users);
                        // An empty first page shows the no-results view and leaves loadState at 1.
                        if (userList.size() == 0) {
                            showNoSearchResults();
                        } else {
                            showContent((View) mPtrrvBase);
                            adapter.setItems(userList);
                            wrapAdapter.notifyDataSetChanged();
                            // For example, 20 users set loadState to 2 so pull-up keeps
                            // requesting, while 13 users set it to 3.
                            if (result.users.size() < 20) {
                                loadState = 3;
                            } else {
                                loadState = 2;
                            }
                        }
                        break;
                    // A successful reply that arrives while loadState is 3 matches no case. It
                    // only advances page and lastKeyword.
                    case 2:
                        userList.addAll(result.users);
                        wrapAdapter.notifyDataSetChanged();
                        if (result.users.size() < 20) {
                            loadState = 3;
                        }
                        break;
                }
            } else {
                // If the first page fails, the error view replaces the list. Later failures only
                // toast the server message, and the rows already shown stay.
                switch (loadState) {
                    case 1:
                        showError((View) mPtrrvBase);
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
        if (userList == null || userList.get(position) == null) {
            return;
        }

        // The user id is read through the adapter's getItemAt at the clicked position.
        getDataManager().openUserIndex(getContext(), adapter.getItemAt(position).userId);
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down restarts from page 1 so the reply replaces the list. No loading view is shown;
        // the pull header stays open until onUserEvent closes it.
        page = 1;
        loadState = 1;
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            enqueueJob(new SearchListJob(TAG, 1, keyword, page, 20));
        } else {
            // With no job queued no event will arrive, so the header has to be closed here.
            mPtrrvBase.onRefreshComplete();
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // loadState 3 means a short page was already received. No request is made, and the footer
        // is closed at once.
        if (loadState == 3) {
            ToastUtils.showResId(getContext(), R.string.str_data_load_over);
            mPtrrvBase.onRefreshComplete();
        } else {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                // Requests the current page, which onUserEvent already advanced after the last
                // successful reply.
                getJobManager().addJob(new SearchListJob(TAG, 1, keyword, page, 20));
            } else {
                mPtrrvBase.onRefreshComplete();
                ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
            }
        }
    }

    @Override
    public void onAdapterViewClick(View v) {
        // The tag is unboxed to int, so the adapter must have stored an Integer on the view; a
        // null or non-Integer tag throws here.
        int pos = (int) v.getTag();
        getDataManager().openUserIndex(getContext(), adapter.getItemAt(pos).userId);
    }
}
