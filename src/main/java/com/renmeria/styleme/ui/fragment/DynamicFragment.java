/*
 * Lists the user's message entries in a swipeable recycler view with pull-to-refresh and load-more
 * paging. Requests are sent as MessageJob instances tagged with this fragment's TAG. Results come
 * back as MessageEvent objects on the main thread: action 0 merges a page of entries and action 1
 * removes a deleted entry. Newer entries are requested from the adapter's latest timestamp and
 * older ones from its oldest timestamp, 20 at a time. isRequestData stops onResume from starting
 * another load while one is pending, and isRefresh records that the pending request came from a
 * pull to refresh.
 */
package com.renmeria.styleme.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.events.MessageEvent;
import com.renmeria.styleme.jobs.MessageJob;
import com.renmeria.styleme.models.DynamicModel;
import com.renmeria.styleme.tools.NetUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.DynamicRecyclerAdapter;
import com.renmeria.styleme.ui.view.CustomUltimateView;
import com.renmeria.styleme.ui.widget.DividerItemDecoration;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息
 */
public class DynamicFragment extends BaseFragment implements UltimateRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = DynamicFragment.class.getSimpleName();
    private static final int PAGE_SIZE = 20;
    @Bind(R.id.ultimate_recycler_view)
    CustomUltimateView dynamicSmrv;

    /**
     * Backing list for the adapter; the first non-empty result replaces it, after which newer
     * entries are added at the front and older entries at the end.
     */
    private List<DynamicModel> dynamicList = new ArrayList<DynamicModel>();
    private DynamicRecyclerAdapter adapter;
    private boolean isRequestData;
    private boolean isRefresh;

    @Override
    protected int getRootViewResourceId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dynamicSmrv.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 0);
        dynamicSmrv.addItemDecoration(dividerItemDecoration);
        adapter = new DynamicRecyclerAdapter(getContext(), R.layout.recycler_item_message, dynamicList);
        // Single mode lets only one item be swiped open at a time.
        adapter.setMode(SwipeItemManagerInterface.Mode.Single);
        dynamicSmrv.setHasFixedSize(true);
        dynamicSmrv.setLoadMoreView(R.layout.custom_ulimateview_bottom_progressbar);
        dynamicSmrv.setOnLoadMoreListener(this);
        dynamicSmrv.setDefaultOnRefreshListener(this);
        dynamicSmrv.setAdapter(adapter);
        // Load-more stays off until the first non-empty page arrives.
        dynamicSmrv.disableLoadmore();
        isRequestData = false;
        isRefresh = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the load while a request is pending; isRequestData stays true until a matching
        // action-0 event arrives.
        if (!isRequestData) {
            loadData();
        }
    }

    /**
     * 请求动态数据
     */
    private void requestDynamic(boolean isNew) {
        isRequestData = true;
        MessageJob job = new MessageJob();
        job.setAction(0);
        job.setNumber(PAGE_SIZE);
        job.setTag(TAG);
        // requestType 0 asks for entries newer than the latest timestamp held, and requestType 1
        // asks for entries older than the oldest one; the event echoes requestType so the handler
        // knows where to place the results.
        if (isNew) {
            job.setRequestType(0);
            job.setPreCreateMilli(adapter.getLatestTimeStamp());
        } else {
            job.setRequestType(1);
            job.setPreCreateMilli(adapter.getOldestTimeStamp());
        }

        getJobManager().addJob(job);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageEvent event) {
        // Events with another tag are ignored, and tags are compared without regard to case.
        if (event != null && TAG.equalsIgnoreCase(event.getTag())) {
            switch (event.getAction()) {
                case 0:
                    if (event.isSuccess()) {
                        // First page: an empty result shows the empty prompt; otherwise the
                        // received list replaces the local one and load-more is enabled.
                        if (dynamicList == null || dynamicList.isEmpty()) {
                            if (event.getDynamicList() == null || event.getDynamicList().isEmpty()) {
                                onLoadEmpty(dynamicSmrv, R.string.dynamic_empty_prompt, R.drawable.icon_message_empty);
                            } else {
                                dynamicList = event.getDynamicList();
                                adapter.initData(dynamicList);
                                dynamicSmrv.reenableLoadmore();
                                onLoadSuccess(dynamicSmrv);
                            }
                        } else {
                            if (event.getDynamicList() == null || event.getDynamicList().isEmpty()) {
                                // With no newer entries, the list is redrawn and a no-new-data
                                // toast appears only after a pull to refresh; with no older
                                // entries, a toast appears and the load-more footer is hidden.
                                if (event.getRequestType() == 0) {
                                    adapter.notifyDataSetChanged();
                                    if (isRefresh) {
                                        ToastUtils.showResId(getContext(), R.string.load_more_nodata);
                                    }
                                } else {
                                    ToastUtils.showResId(getContext(), R.string.str_load_more_empty);
                                    adapter.hideLoadmore();
                                }
                            } else {
                                if (event.getRequestType() == 0) {
                                    // Newer entries go in at index 0 and the adapter is
                                    // reinitialized with the whole list, while older entries are
                                    // appended and only the new items are inserted into the
                                    // adapter.
                                    dynamicList.addAll(0, event.getDynamicList());
                                    adapter.initData(dynamicList);
                                } else {
                                    dynamicList.addAll(dynamicList.size(), event.getDynamicList());
                                    adapter.insert(event.getDynamicList());
                                }
                            }
                            onLoadSuccess(dynamicSmrv);
                        }
                    } else {
                        // On failure the existing entries stay on screen, and the error state
                        // appears only when there is nothing to show.
                        adapter.notifyDataSetChanged();
                        if (dynamicList == null || dynamicList.isEmpty()) {
                            onLoadError(dynamicSmrv);
                        }
                    }
                    // Both flags are cleared after every action-0 outcome, so the next onResume or
                    // refresh can load again.
                    isRequestData = false;
                    isRefresh = false;
                    break;
                case 1:
                    if (event.isSuccess()) {
                        // Finds the deleted entry by id; the break after the removal is needed
                        // because the for-each loop would otherwise throw
                        // ConcurrentModificationException on its next step.
                        for (DynamicModel dynamicModel : dynamicList) {
                            if (dynamicModel != null && (event.getDynamicModel() != null)
                                    && dynamicModel.id == event.getDynamicModel().id) {
                                // The position of the matched object is needed for both the list
                                // removal and the adapter calls.
                                int position = dynamicList.indexOf(dynamicModel);
                                dynamicList.remove(position);
                                //先关闭item
                                adapter.closeItem(position);
                                adapter.removeAt(position);
                                break;
                            }
                        }
                    } else {
                        // On failure, the message carried by the event is shown.
                        ToastUtils.showText(getContext(), event.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void loadData() {
        if (NetUtils.isConnected(getContext())) {
            // Loading and error states are shown only over an empty list, so entries already on
            // screen stay visible during a background load; when offline with entries present,
            // nothing happens.
            if (dynamicList == null || dynamicList.isEmpty()) {
                onLoading(dynamicSmrv);
            }
            requestDynamic(true);
        } else {
            if (dynamicList == null || dynamicList.isEmpty()) {
                onLoadError(dynamicSmrv);
                ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // Load-more does nothing while the list is empty; otherwise any swiped-open items are
        // closed before older entries are requested.
        if (dynamicList != null && !dynamicList.isEmpty()) {
            closeAllItem();
            requestDynamic(false);
        }

    }

    /**
     * 关闭所有已经打开的item
     */
    public void closeAllItem() {
        // A null or empty list of open items leaves the count at zero, so the loop does not run.
        List<Integer> openItems = adapter.getOpenItems();
        int openItemsNumbers = 0;
        if (openItems != null && !openItems.isEmpty()) {
            openItemsNumbers = openItems.size();
        }
        for (int i = 0; i < openItemsNumbers; i++) {
            adapter.closeItem(openItems.get(i));
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;// 只是为了提示没有最新的动态
        closeAllItem();
        // A refresh always asks only for newer entries; older pages arrive only through loadMore.
        requestDynamic(true);
    }

}
