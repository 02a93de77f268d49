/*
 * Shows the shipping result for one trade as a pull-to-refresh list. A load queues an
 * OrderActionJob built from intent extras, with action 10205 and a tag equal to this class's
 * simple name. The result comes back on the main thread as an OrderDetailState event; the handler
 * keeps only events with that tag and code and rebuilds the list from them. Loading runs on every
 * onResume and on each pull-down, and a pull-down without network stops the spinner at once. The
 * list is one header row for courier and tracking number, followed by the returned entries.
 */
package com.renmeria.styleme.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.OrderDetailState;
import com.renmeria.styleme.jobs.OrderActionJob;
import com.renmeria.styleme.models.TradeModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.TradeListAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.open.utils.Global;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeDetailsActivity extends BaseActivity implements OnAdapterViewClickListener, PullToRefreshBase.OnRefreshListener2 {
    private static final String TAG = TradeDetailsActivity.class.getSimpleName();
    @Bind(R.id.refresh_recy)
    RefreshRecylerView mRefreshRecy;
    @Bind(R.id.global)
    LinearLayout mGlobal;
    @Bind(R.id.rl)
    RelativeLayout mRl;
    private RecyclerView recyclerView;
    private TradeListAdapter adapter;
    private long tradeId;
    private String shippingSn;
    /**
     * Courier code from the "shippingCm" extra, 12 when absent. It sets both the name sent with
     * the job and the header label, where any code outside 1 to 11 falls to the default label.
     */
    private int shippingCompanyCode;
    /**
     * Name resolved from shippingCompanyCode on each load and sent with the job; the header row
     * does not read it.
     */
    private String shippingCompany;
    private long refundId;


    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tradeId = getIntent().getLongExtra("id", 0);
        shippingSn = getIntent().getStringExtra("shippingSn");
        shippingCompanyCode = getIntent().getIntExtra("shippingCm", 12);
        refundId = getIntent().getLongExtra("refundId", 0);
        // Views must be bound before initViews, which dereferences mGlobal and mRefreshRecy.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.trade_check);
        mGlobal.setBackgroundColor(Color.WHITE);
        // Only pull from the top is enabled, which is why only onPullDownToRefresh does any work.
        mRefreshRecy.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshRecy.setHeaderLayout(new HeaderLoadingLayout(this));
        mRefreshRecy.setFooterLayout(new FooterLoadingLayout(this));
        recyclerView = mRefreshRecy.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Global.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mRefreshRecy.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
        adapter = new TradeListAdapter(this, this);
        adapter.setItems(new ArrayList<TradeModel>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The adapter check keeps a load from being queued before initViews has run. With no
        // network nothing happens here, unlike a pull-down, which shows a message.
        if (NetworkUtils.isNetworkAvailable(this) && adapter != null) {
            loadShippingInfo(1);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderDetailState orderDetailState) {
        if (orderDetailState != null && !TextUtils.isEmpty(orderDetailState.getTitle())
                && TAG.equalsIgnoreCase(orderDetailState.getTitle())) {
            // The count field carries the action code, and 10205 matches the code set in
            // loadShippingInfo. The refresh spinner is stopped whether the result succeeded or
            // not.
            switch (orderDetailState.getTotalCount()) {
                case 10205:
                    mRefreshRecy.onRefreshComplete();
                    // A result is shown only when it reports loading and holds a trade; otherwise
                    // getFooter supplies the message text.
                    if (orderDetailState.isLoading() && orderDetailState.getTrade() != null) {
                        showShippingResult(orderDetailState);
                    } else {
                        ToastUtils.showText(this, orderDetailState.getFooter());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAdapterViewClick(View v) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        reloadShippingInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * refreshType goes out as the job's position: 1 for the onResume load and 9 for a pull-down.
     * The result handler does not branch on it.
     */
    private void loadShippingInfo(final int refreshType) {
        shippingCompany = TextFormatUtils.getLogisticsCompanyName(this, shippingCompanyCode);
        OrderActionJob oj = new OrderActionJob();
        oj.setTypeAndTag(10205, TAG);
        oj.setOrderId(tradeId);
        oj.setExpressNumber(shippingSn);
        oj.setExpressCompany(shippingCompany);
        oj.setExtraId(refundId);
        oj.setPosition(refreshType);
        getJobQueueManager().addJob(oj);
    }

    /**
     * Builds the header row from shippingCompanyCode and shippingSn and marks it type 1. It
     * replaces all items with getTrade().data and inserts the header at index 0, so each
     * successful result yields exactly one header row.
     */
    private void showShippingResult(OrderDetailState orderDetailState) {
        TradeModel shippingTitle = new TradeModel();
        switch (shippingCompanyCode) {
            case 1:
                shippingTitle.shippingCompany = "EMS";
                break;
            case 2:
                shippingTitle.shippingCompany = "申通E物流";
                break;
            case 3:
                shippingTitle.shippingCompany = "圆通速递";
                break;
            case 4:
                shippingTitle.shippingCompany = "中通速递";
                break;
            case 5:
                shippingTitle.shippingCompany = "百世汇通";
                break;
            case 6:
                shippingTitle.shippingCompany = "宅急送";
                break;
            case 7:
                shippingTitle.shippingCompany = "韵达快运";
                break;
            case 8:
                shippingTitle.shippingCompany = "天天快递";
                break;
            case 9:
                shippingTitle.shippingCompany = "顺丰速运";
                break;
            case 10:
                shippingTitle.shippingCompany = "德邦";
                break;
            case 11:
                shippingTitle.shippingCompany = "邮政平邮";
                break;
            default:
                shippingTitle.shippingCompany = "其他";
                break;
        }
        shippingTitle.shippingSn = shippingSn;
        shippingTitle.type = 1;
        // setItems must come before addItem, or the new list would overwrite the header.
        adapter.setItems(orderDetailState.getTrade().data);
        adapter.addItem(0, shippingTitle);
    }

    private void reloadShippingInfo() {
        // Without network the spinner is stopped here, since no event will arrive to stop it.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadShippingInfo(9);
        } else {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }

}
