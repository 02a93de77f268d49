/*
 * Shows a paged list of notification messages with pull-down refresh and pull-up loading. Each
 * page is requested by queuing a MessageJob tagged with this class's simple name, and onUserEvent
 * receives the reply as a MessageCenter event on the main thread, matched by that tag. The refresh
 * listener, loadData and the event handler share three fields: page is the next page to ask for,
 * isLoadOver stops further pull-up requests, and isFirstLoad lets only the first reply after
 * loadData replace the loading view with content, empty or error.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.MessageCenter;
import com.renmeria.styleme.jobs.MessageJob;
import com.renmeria.styleme.models.NotificationMessageModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.NotificationAdapter;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kevin.wraprecyclerview.WrapAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationMessageActivity extends BaseActivity implements SimpleRecyclerAdapter.OnViewClickListener {
    private static final String logTag = NotificationMessageActivity.class.getSimpleName();
    @Bind(R.id.notification_rrv)
    RefreshRecylerView notificationRrv;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private NotificationAdapter adapter;
    private WrapAdapter<NotificationAdapter> wrapAdapter;

    /**
     * Set by loadData and cleared by the first reply that decides the screen state; pull-down
     * refresh does not set it, so later replies only update the list.
     */
    private boolean isFirstLoad;
    private boolean isLoadOver;
    private int page;

    private List<NotificationMessageModel> messages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.str_notification_message);
        notificationRrv.setHeaderLayout(new HeaderLoadingLayout(this));
        notificationRrv.setFooterLayout(new FooterLoadingLayout(this));

        initRecyclerView();
        initRefresh();
        initData();
    }

    private void initRecyclerView() {
        recyclerView = notificationRrv.getRefreshableView();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        notificationRrv.setScrollingWhileRefreshingEnabled(false);
        adapter = new NotificationAdapter(this, R.layout.recycler_item_notification);
        adapter.setOnViewClickListener(this);
        wrapAdapter = new WrapAdapter<NotificationAdapter>(adapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        // The RecyclerView holds the wrapper, so data changes are announced through wrapAdapter
        // rather than adapter.
        recyclerView.setAdapter(wrapAdapter);
    }

    private void initRefresh() {
        notificationRrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down starts again from the first page and turns pull-up loading back on.
                isLoadOver = false;
                page = 1;
                requestMessages();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Once a short or empty page has set isLoadOver, pull-up only shows a toast, and
                // it must end the refresh itself because no job is queued whose reply would do it.
                if (isLoadOver) {
                    ToastUtils.showResId(NotificationMessageActivity.this, R.string.str_data_load_over);
                    notificationRrv.onRefreshComplete();
                } else {
                    requestMessages();
                }
            }
        });

    }


    /**
     * Asks for page number page with 20 items; the type 2 set here is the value onUserEvent
     * switches on, and the tag is what it filters by.
     */
    private void requestMessages() {
        MessageJob job = new MessageJob();
        job.setTag(logTag);
        job.setType(2);
        job.setPageNum(page);
        job.setPageSize(20);

        getJobQueueManager().addJob(job);
    }

    private void initData() {
        isLoadOver = false;
        page = 1;
        loadData();
    }

    @Override
    protected void loadData() {
        // Marks the next reply as the first one so it replaces the loading view; without a network
        // no job is queued and the error view stays.
        isFirstLoad = true;
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading(notificationRrv);
            requestMessages();
        } else {
            showLoadError(notificationRrv);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageCenter event) {
        // Events whose label differs from this class's tag, ignoring case, belong to other
        // requesters and are dropped.
        if (event == null || !logTag.equalsIgnoreCase(event.getLastLabel())) {
            return;
        }

        switch (event.getUnreadCount()) {
            case 2:
                // The refresh indicator is stopped before any branch returns, so a failed or empty
                // reply still ends the pull.
                notificationRrv.onRefreshComplete();

                // A reply without the new flag counts as a failure: its content is shown as a
                // toast, and on the first load the error view replaces the loading view.
                if (!event.isHasNew()) {
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        showLoadError(notificationRrv);
                    }
                    ToastUtils.showText(this, event.getLastContent());
                    return;
                }


                if (event.getNotifications() == null || event.getNotifications().isEmpty()) {
                    isLoadOver = true;
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        showEmptyWithRes(notificationRrv, R.string.message_empty_prompt, R.drawable.icon_message_empty);
                    }
                    return;
                }

                // An expanded reply replaces the whole list and resets page to 1; any other reply
                // is appended to the list kept from an earlier reply.
                if (event.isExpanded()) {
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        showContent(notificationRrv);
                    }
                    messages = event.getNotifications();
                    adapter.setItems(messages);
                    page = 1;
                } else {
                    messages.addAll(event.getNotifications());
                }
                wrapAdapter.notifyDataSetChanged();

                // A full page of 20 means more may follow, so page moves on. For example, pages of
                // 20 and then 7 leave page at 2 after the first reply and set isLoadOver after the
                // second, so the next pull-up only shows the load-over toast.
                if (20 == event.getNotifications().size()) {
                    page++;
                } else {
                    isLoadOver = true;
                }
                break;
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // Taps outside the current list bounds, or before any reply has set messages, are ignored.
        if (messages != null && position >= 0 && position < messages.size()) {
            NotificationMessageModel notification = messages.get(position);
            if (notification != null) {
                Navigator.getInstance().openBanner(this, notification.messageUrl);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
