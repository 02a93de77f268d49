/*
 * Shows a paged, pull-to-refresh list of logistics messages and opens trade details for a tapped
 * item. onCreate sets up the refresh view and adapters, then loadData queues a MessageJob, tagged
 * with this class's simple name, for page 1. Results come back as MessageCenter events on the main
 * thread, and only events whose label matches that tag are handled. pageIndex, noMoreData and
 * firstLoad are shared by the refresh callbacks and the event handler: they track the next page to
 * request, whether paging has finished, and whether the loading placeholder still needs replacing.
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
import com.renmeria.styleme.models.LogisticsMessageModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.LogisticsMessageAdapter;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kevin.wraprecyclerview.WrapAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 物流消息
 */
public class LogisticsMessageActivity extends BaseActivity implements SimpleRecyclerAdapter.OnViewClickListener {
    /**
     * Sent as the job tag and compared case-insensitively with each event's label, so responses
     * for other tags are ignored.
     */
    private static final String TAG = LogisticsMessageActivity.class.getSimpleName();

    @Bind(R.id.logistics_rrv)
    RefreshRecylerView logisticsRrv;

    /**
     * Set when a response has fewer than 20 items or none; after that a pull-up only shows a
     * toast.
     */
    private boolean noMoreData;
    /**
     * Next page number to request; starts at 1 and grows by one after each full page of 20.
     */
    private int pageIndex;
    /**
     * True until the first handled response after loadData, which then swaps the placeholder for
     * content, the empty prompt or the error view.
     */
    private boolean firstLoad;
    /**
     * Replaced by a first-page result and appended to by later pages; item clicks index into it.
     */
    private List<LogisticsMessageModel> logisticsList;

    private RecyclerView recyclerView;
    private LogisticsMessageAdapter adapter;
    private WrapAdapter<LogisticsMessageAdapter> wrapAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.str_logistics_message);
        logisticsRrv.setHeaderLayout(new HeaderLoadingLayout(this));
        logisticsRrv.setFooterLayout(new FooterLoadingLayout(this));
        initRecycler();
        initRefresh();
        initData();
    }

    private void initRecycler() {
        recyclerView = logisticsRrv.getRefreshableView();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        logisticsRrv.setScrollingWhileRefreshingEnabled(false);
        adapter = new LogisticsMessageAdapter(this, R.layout.recycler_item_logistics);
        adapter.setOnViewClickListener(this);
        // The RecyclerView holds the wrapper, so change notifications go through wrapAdapter
        // rather than adapter.
        wrapAdapter = new WrapAdapter<LogisticsMessageAdapter>(adapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);
    }

    private void initRefresh() {
        logisticsRrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down clears the finished flag and restarts paging from page 1.
                noMoreData = false;
                pageIndex = 1;
                requestLogistics();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // No request is made once paging has finished, but onRefreshComplete must still be
                // called so the footer leaves its loading state.
                if (noMoreData) {
                    ToastUtils.showResId(LogisticsMessageActivity.this, R.string.str_data_load_over);
                    logisticsRrv.onRefreshComplete();
                } else {
                    requestLogistics();
                }
            }
        });
    }

    private void requestLogistics() {
        MessageJob job = new MessageJob();
        job.setTag(TAG);
        job.setType(1);
        job.setPageNum(pageIndex);
        // The handler treats exactly 20 returned items as a full page, so changing this size means
        // changing that check too.
        job.setPageSize(20);
        getJobQueueManager().addJob(job);
    }

    private void initData() {
        noMoreData = false;
        pageIndex = 1;
        loadData();
    }

    @Override
    protected void loadData() {
        // Set before the network check, so the first response after a load or reload replaces the
        // loading placeholder.
        firstLoad = true;
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading(logisticsRrv);
            requestLogistics();
        } else {
            showLoadError(logisticsRrv);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageCenter event) {
        // The event may be null, and the label check limits handling to responses for this
        // screen's tag.
        if (event != null && TAG.equalsIgnoreCase(event.getLastLabel())) {
            // Only code 1 is handled; any other value is ignored.
            switch (event.getUnreadCount()) {
                case 1: {
                    // Called for every handled response, success or failure, so the header and
                    // footer spinners stop.
                    logisticsRrv.onRefreshComplete();
                    if (event.isHasNew()) {
                        // A null or empty page ends paging; on the first load it shows the empty
                        // prompt, otherwise the current list stays as it is.
                        if (event.getLogisticsMessages() == null || event.getLogisticsMessages().isEmpty()) {
                            noMoreData = true;
                            if (firstLoad) {
                                firstLoad = false;
                                showEmptyWithRes(logisticsRrv, R.string.message_empty_prompt, R.drawable.icon_message_empty);
                            }
                        } else {
                            // isExpanded chooses replace or append: true replaces the list and
                            // restarts counting at page 1.
                            if (event.isExpanded()) {
                                if (firstLoad) {
                                    firstLoad = false;
                                    showContent(logisticsRrv);
                                }
                                logisticsList = event.getLogisticsMessages();
                                adapter.setItems(logisticsList);
                                pageIndex = 1;
                            } else {
                                logisticsList.addAll(event.getLogisticsMessages());
                            }
                            wrapAdapter.notifyDataSetChanged();
                            // Example: the first load gets 20 items, so pageIndex goes from 1 to 2
                            // and the next pull-up asks for page 2; if that returns 7, noMoreData
                            // becomes true.
                            if (20 == event.getLogisticsMessages().size()) {
                                pageIndex++;
                            } else {
                                noMoreData = true;
                            }
                        }
                    } else {
                        // On failure, the error view replaces the loader only on the first load;
                        // later failures just show the event's message as a toast.
                        if (firstLoad) {
                            firstLoad = false;
                            showLoadError(logisticsRrv);
                        }
                        ToastUtils.showText(this, event.getLastContent());
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int index) {
        // Guards against a tap before any list is loaded, an index outside the list, or a null
        // entry.
        if (logisticsList != null && index >= 0 && index < logisticsList.size() && logisticsList.get(index) != null) {
            LogisticsMessageModel model = logisticsList.get(index);
            // Passes the item's order id, shipping number and carrier id; the last argument is
            // fixed at 0.
            Navigator.getInstance().openTradeDetails(this, model.orderId, model.shippingSn,
                    model.shippingCompanyId, 0L);
        }
    }

    /**
     * Required by the listener interface; long clicks do nothing here.
     */
    @Override
    public void onItemLongClick(View view, int index) {

    }
}
