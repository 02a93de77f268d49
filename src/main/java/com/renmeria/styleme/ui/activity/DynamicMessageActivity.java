/*
 * Shows a paged, pull-to-refresh list of dynamic messages and opens a matching screen when an item
 * is tapped. Loading is asynchronous: requestMessages queues a MessageJob tagged with TAG, and
 * results come back on the main thread as MessageCenter events whose label must equal TAG.
 * messageList holds the items the adapter shows, and isFirstLoad decides whether the first
 * response swaps the loading view for content, an empty prompt or an error view.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.MessageCenter;
import com.renmeria.styleme.jobs.MessageJob;
import com.renmeria.styleme.models.DynamicMessageModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.DynamicMessageAdapter;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.view.PullToRefreshSwipeMenuRecyclerView;
import com.renmeria.styleme.ui.view.swipemenulistview.SwipeMenuRecyclerView;
import com.renmeria.styleme.ui.widget.DividerItemDecoration;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicMessageActivity extends BaseActivity implements SimpleRecyclerAdapter.OnViewClickListener {

    public static final String TAG = DynamicMessageActivity.class.getSimpleName();

    @Bind(R.id.dynamic_ptrsmrv)
    PullToRefreshSwipeMenuRecyclerView dynamicPtrsmrv;

    /**
     * recyclerView is the inner view of dynamicPtrsmrv; adapter is placed inside wrapAdapter, and
     * wrapAdapter is the one notified after the list changes.
     */
    private SwipeMenuRecyclerView recyclerView;
    private DynamicMessageAdapter adapter;
    private com.kevin.wraprecyclerview.WrapAdapter<DynamicMessageAdapter> wrapAdapter;
    private List<DynamicMessageModel> messageList = new ArrayList<>();
    /**
     * True from loadData until the first response switches the loading view to content, empty or
     * error state.
     */
    private boolean isFirstLoad;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.str_dynamic_message);
        dynamicPtrsmrv.setHeaderLayout(new HeaderLoadingLayout(this));
        dynamicPtrsmrv.setFooterLayout(new FooterLoadingLayout(this));
        initViews();
        initRefreshListener();
        // loadData runs after the refresh listener is installed and reuses requestMessages(true)
        // for the first page.
        loadData();
    }

    private void initViews() {
        recyclerView = dynamicPtrsmrv.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0));
        recyclerView.setSwipeDirection(1);
        dynamicPtrsmrv.setScrollingWhileRefreshingEnabled(false);

        adapter = new DynamicMessageAdapter(this, R.layout.recycler_item_dynamic_message);
        adapter.setOnViewClickListener(this);
        wrapAdapter = new com.kevin.wraprecyclerview.WrapAdapter<>(adapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);
    }

    private void initRefreshListener() {
        dynamicPtrsmrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuRecyclerView> refreshView) {
                requestMessages(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuRecyclerView> refreshView) {
                requestMessages(false);
            }
        });
    }

    /**
     * Pull-down sends dynamic type 0 with the adapter's first creation time, pull-up sends type 1
     * with its last one; job type 3 and page size 20 are fixed, and onUserEvent only handles
     * events whose label equals TAG.
     */
    private void requestMessages(boolean isRefresh) {
        MessageJob job = new MessageJob();
        job.setType(3);
        job.setPageSize(20);
        job.setTag(TAG);
        if (isRefresh) {
            job.setDynamicType(0);
            job.setCreateMilli(adapter.getFirstCreateMilli());
        } else {
            job.setDynamicType(1);
            job.setCreateMilli(adapter.getLastCreateMilli());
        }
        getJobQueueManager().addJob(job);
    }

    @Override
    protected void loadData() {
        isFirstLoad = true;
        // Without a network nothing is queued and the error view is shown at once, leaving
        // isFirstLoad true.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading(dynamicPtrsmrv);
            requestMessages(true);
        } else {
            showLoadError(dynamicPtrsmrv);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions outside messageList, or pointing at a null entry, are ignored.
        if (messageList == null || position < 0 || position >= messageList.size() || messageList.get(position) == null) {
            return ;
        }
        DynamicMessageModel model = messageList.get(position);
        // objectType 1 to 4 open goods, post, user and special-tile screens; other values do
        // nothing. Type 3 passes noticeUserId rather than objectId, and the post screen receives
        // the id as a string.
        switch (model.objectType) {
            case 1:
                Navigator.getInstance().openGoodsDetails(DynamicMessageActivity.this, model.objectId);
                break;
            case 2:
                Navigator.getInstance().openPostDetails(DynamicMessageActivity.this, model.objectId + "", TAG, -1);
                break;
            case 3:
                Navigator.getInstance().openUserIndex(DynamicMessageActivity.this, model.noticeUserId);
                break;
            case 4:
                Navigator.getInstance().openSpecialTile(DynamicMessageActivity.this, model.objectId);
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageCenter event) {
        // Events for other screens are dropped by a case-insensitive comparison of their label
        // with TAG; the unread count then selects the kind of result, 3 for a page load and 4 for
        // the single-item case below.
        if (event != null && TAG.equalsIgnoreCase(event.getLastLabel())) {
            switch (event.getUnreadCount()) {
                case 3:
                    // The refresh indicator is stopped for every page result, whether or not it
                    // brought data.
                    dynamicPtrsmrv.onRefreshComplete();
                    if (event.isHasNew()) {
                        // With items already shown, new ones are merged: for example, with 20
                        // items, a refresh result of 3 lands at indices 0 to 2, and a load-more
                        // result of 3 lands at 20 to 22.
                        if (messageList != null && !messageList.isEmpty()) {
                            if (event.getDynamicMessages() != null && !event.getDynamicMessages().isEmpty()) {
                                if (event.getTotalCount() == 0) {   /** 下拉刷新 **/
                                    messageList.addAll(0, event.getDynamicMessages());
                                } else { /** 上拉加载 **/
                                    messageList.addAll(messageList.size(), event.getDynamicMessages());
                                }
                                wrapAdapter.notifyDataSetChanged();
                            } else {
                                if (event.getTotalCount() == 0) {
                                    /** 没有更多数据 **/
                                    ToastUtils.showResId(DynamicMessageActivity.this, R.string.load_more_nodata);
                                } else {
                                    ToastUtils.showResId(DynamicMessageActivity.this, R.string.str_load_more_empty);
                                }
                            }

                            if (isFirstLoad) {
                                isFirstLoad = false;
                                showContent(dynamicPtrsmrv);
                            }
                        } else {
                            if (event.getDynamicMessages() != null && !event.getDynamicMessages().isEmpty()) {
                                // On an empty list the event's list replaces messageList and is
                                // handed to the adapter as its items.
                                messageList = event.getDynamicMessages();
                                adapter.setItems(messageList);

                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    showContent(dynamicPtrsmrv);
                                }

                                wrapAdapter.notifyDataSetChanged();
                            } else {
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    showEmptyWithRes(dynamicPtrsmrv, R.string.message_empty_prompt, R.drawable.icon_message_empty);
                                }
                            }

                        }

                    } else {
                        // A failed result shows the error view only when nothing is shown yet and
                        // this is still the first load; otherwise the existing list stays on
                        // screen.
                        if ((messageList == null || messageList.isEmpty()) && isFirstLoad) {
                            isFirstLoad = false;
                            showLoadError(dynamicPtrsmrv);
                        }
                    }
                    break;
                case 4:
                    if (event.isHasNew()) {
                        // Removes the first item whose id equals the event's latest dynamic id;
                        // the loop stops right after the removal, so the iterator is not advanced
                        // over the changed list.
                        for (DynamicMessageModel model : messageList) {
                            if(model != null && event.getLatestDynamic() != null && model.id == event.getLatestDynamic().id){
                                messageList.remove(model);
                                wrapAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        // On failure the event's last content is shown as a toast.
                        ToastUtils.showText(DynamicMessageActivity.this, event.getLastContent());
                    }

                    break;
            }
        }
    }


}
