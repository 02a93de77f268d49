/*
 * Shows a paged list of refunds with pull-to-refresh, and opens refund screens from item buttons.
 * Each page request is queued as an OrderListJob with action 10185 and this activity's tag.
 * Results come back as OrderListState events on the main thread and are filtered by that tag.
 * handleRefundList either replaces the list or appends to it. It keeps pageIndex pointing at the
 * next page to ask for, which a pull-up then requests.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.OrderListState;
import com.renmeria.styleme.jobs.OrderListJob;
import com.renmeria.styleme.models.RefundModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.RefundAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.DividerItemDecoration;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundListActivity extends BaseActivity implements OnAdapterViewClickListener, PullToRefreshBase.OnRefreshListener2 {

	@Bind(R.id.refresh_recy)
	RefreshRecylerView mRefreshRecy;
	@Bind(R.id.global)
	LinearLayout mGlobal;
	@Bind(R.id.rl)
	RelativeLayout mRl;
	private RecyclerView recyclerView;
	private int pageIndex;
	private RefundAdapter adapter;
	/**
	 * Holds "RefundListActivity". It is both the sender tag on each job and the key that incoming
	 * events must match, ignoring case.
	 */
	private final String tag = RefundListActivity.class.getSimpleName().toString();
	@Override
	protected int getLayoutId() {
		return R.layout.refresh_recy;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		mToolBar.setVisibility(View.VISIBLE);
		setTitle(R.string.refund);
		pageIndex = 1;
		mRefreshRecy.setHeaderLayout(new HeaderLoadingLayout(this));
		mRefreshRecy.setFooterLayout(new FooterLoadingLayout(this));
		recyclerView = (RecyclerView) mRefreshRecy.getRefreshableView();
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.addItemDecoration(new DividerItemDecoration(this, 0, 15, ContextCompat.getColor(this, R.color.line)));
		recyclerView.setLayoutManager(manager);
		mRefreshRecy.setOnRefreshListener(this);
		recyclerView.setHasFixedSize(false);
		recyclerView.setItemAnimator(null);
		adapter = new RefundAdapter(this, R.layout.recycler_item_aftersele, tag, this);
		// The adapter starts with an empty list, so it already has items before the first response
		// arrives. loadData below relies on adapter being set.
		adapter.setItems(new ArrayList<>());
		recyclerView.setAdapter(adapter);
		loadData();
	}
	@Override
	protected void loadData() {
		// Without a network, the first page is never requested and the error view is shown
		// instead. With one, the loading view covers mRl until a response changes it.
		if(NetworkUtils.isNetworkAvailable(this)){
			if (adapter != null) {
				showLoading(mRl);
				requestPage(1);
			}
		}else{
			showLoadError(mRl);
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(OrderListState state) {
		if (state != null && !TextUtils.isEmpty(state.getTitle()) && 
				tag.equalsIgnoreCase(state.getTitle())) {
			switch (state.getTotalCount()) {
			// job id of the refund list request
			case 10185:
				// The refresh indicator is stopped for every matching response, whether it came
				// from pull-down, pull-up or the first load.
				mRefreshRecy.onRefreshComplete();
				if (state.isLoading() && state.getOrders()!=null) {
					 handleRefundList(state);
				} else {
					// A failed or empty response shows the error view only when its hasMore flag
					// is set.
					if (state.isHasMore()) {
						showLoadError(mRl);
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onAdapterViewClick(View v) {
		// The item position is read from the clicked view's tag, which must hold an Integer.
		int position= (int) v.getTag();
		RefundModel model= (RefundModel) adapter.getItemAt(position);
		switch (v.getId()){
			case R.id.order:
				if(model!=null){
					Navigator.getInstance().openConsultRefund(this,model.refundId);
				}
				break;
			case R.id.arbitrament:
				if(model!=null){
					Navigator.getInstance().openSafeGuard(this,model.refundId);
				}
				break;
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		requestFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		refreshPage(pageIndex);
	}
	
	private void requestPage(int page) {
		OrderListJob job = new OrderListJob();
		job.setAction(10185, tag);
		job.setPageNum(page);
		getJobQueueManager().addJob(job);
	}
	
	private void handleRefundList(OrderListState state) {
		if (state.isHasMore()) {
			if (state.getRefunds().size() > 0) {
				showContent(mRl);
				adapter.setItems(state.getRefunds());
				// A response with hasMore set replaces the whole list, so the next pull-up must
				// ask for page 2. A response without it is appended and moves pageIndex on by one,
				// e.g. from 2 to 3 after page 2 is added.
				pageIndex = 2;
			}else{
				showEmptyWithRes(mRl, R.string.order_empty,R.drawable.empty_tutu);
			}
		} else {
			adapter.addItemsLast(state.getRefunds());
			pageIndex++;
		}
	}
	private void requestFirstPage() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			requestPage(1);
		} else {
			mRefreshRecy.onRefreshComplete();
			ToastUtils.showResId(this, R.string.loading_nonetwork);
		}
	}
	
	private void refreshPage(int pageIndex) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			requestPage(pageIndex);
		} else {
			mRefreshRecy.onRefreshComplete();
			ToastUtils.showResId(this, R.string.loading_nonetwork);
		}
	}
}
