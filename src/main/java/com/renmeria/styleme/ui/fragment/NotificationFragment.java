/*
 * Shows a paged list of notifications with an optional head item, loading data through background
 * jobs and receiving results on the main thread over EventBus. Each load first posts an action-4
 * job. Its result sets or clears the adapter's head model and then posts an action-2 job for items
 * newer than the latest timestamp held. Load-more asks for older items using the oldest timestamp,
 * and action-3 results remove one item by id. isRequestData stops onResume from starting a second
 * load while one is running, and isRefresh marks a pull-to-refresh.
 */
package com.renmeria.styleme.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.events.MessageEvent;
import com.renmeria.styleme.jobs.MessageJob;
import com.renmeria.styleme.models.NotificationModel;
import com.renmeria.styleme.tools.NetUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.NotificationRecyclerAdapter;
import com.renmeria.styleme.ui.view.CustomUltimateView;
import com.renmeria.styleme.ui.widget.DividerItemDecoration;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationFragment extends BaseFragment implements UltimateRecyclerView.OnLoadMoreListener,
		SwipeRefreshLayout.OnRefreshListener {
	@Bind(R.id.ultimate_recycler_view) CustomUltimateView notificationSmrv;
	/**
	 * Item count sent with each notification request; the action-4 request asks for one.
	 */
	private static final int PAGE_SIZE = 20;
	private boolean isRefresh;
	private boolean isRequestData;
	/**
	 * The adapter receives this list at creation; the first non-empty result replaces it with the
	 * event's list through initData, and later addAll calls change that list.
	 */
	private List<NotificationModel> notificationList = new ArrayList<>();
	public static final String TAG = "NotificationFragment";
	private NotificationRecyclerAdapter adapter;

	@Override
	protected int getRootViewResourceId() {
		return R.layout.fragment_notification;
	}

	@Override
	protected void initViews() {
		// Registered here and unregistered in onDestroyView, so events arrive only while the view
		// exists.
		EventBus.getDefault().register(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		notificationSmrv.setLayoutManager(linearLayoutManager);
		notificationSmrv.addItemDecoration(new DividerItemDecoration(getContext(), 0));
		adapter = new NotificationRecyclerAdapter(getContext(), R.layout.recycler_item_message, notificationList);
		adapter.setMode(SwipeItemManagerInterface.Mode.Single);
		notificationSmrv.setHasFixedSize(false);
		notificationSmrv.setLoadMoreView(R.layout.custom_ulimateview_bottom_progressbar);
		notificationSmrv.setDefaultOnRefreshListener(this);
		notificationSmrv.setOnLoadMoreListener(this);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.recycler_item_message, null);
		notificationSmrv.setNormalHeader(view);
		notificationSmrv.setAdapter(adapter);
		// Load-more stays off until the first non-empty page arrives and reenableLoadmore turns it
		// on.
		notificationSmrv.disableLoadmore();
		isRefresh = false;
		isRequestData = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skips the reload while an earlier load has not yet received its action-2 result.
		if (!isRequestData)
			loadData();
	}

	private void requestRecommend() {
		// Set before the job is queued and cleared only when the action-2 result arrives, whether
		// it succeeded or failed.
		isRequestData = true;
		MessageJob messageJob = new MessageJob();
		messageJob.setAction(4);
		messageJob.setNumber(1);
		messageJob.setRequestType(0);
		messageJob.setPreCreateMilli(0L);
		messageJob.setTag(TAG);
		getJobManager().addJob(messageJob);
	}

	private void requestNotification(boolean isNew) {
		MessageJob messageJob = new MessageJob();
		messageJob.setAction(2);
		messageJob.setNumber(PAGE_SIZE);
		messageJob.setTag(TAG);
		if (isNew) {
			messageJob.setRequestType(0);
			// Type 0 goes with the newest timestamp held and type 1 with the oldest; the result
			// handler reads the same type to choose between prepending and appending.
			messageJob.setPreCreateMilli(adapter.getLatestTimeStamp());
		} else {
			messageJob.setRequestType(1);
			messageJob.setPreCreateMilli(adapter.getOldestTimeStamp());
		}
		getJobManager().addJob(messageJob);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserEvent(MessageEvent event) {
		//此处的TAG只有标识作用
		if (event == null || !TAG.equalsIgnoreCase(event.getTag())) {
			return;
		}
		switch (event.getAction()) {
			case 4:
				// official push result decides the header, then notifications are requested
				if (event.isSuccess()) {
					// Only the first entry of the pushed list is shown; an empty or failed result
					// clears the head item, and the notification request follows in every case.
					if (event.getOfficialPushList() == null || event.getOfficialPushList().isEmpty()) {
						adapter.setHasHeadView(false);
						adapter.setOfficialPushModel(null);
					} else {
						adapter.setHasHeadView(true);
						adapter.setOfficialPushModel(event.getOfficialPushList().get(0));
					}
				} else {
					adapter.setHasHeadView(false);
					adapter.setOfficialPushModel(null);
				}
				requestNotification(true);
				break;
			case 2:
				if (event.isSuccess()) {
					// For a first page, an empty result shows the empty prompt; otherwise the list
					// takes the event's items and load-more is switched on.
					if (notificationList == null || notificationList.isEmpty()) {
						if (event.getNotificationList() == null || event.getNotificationList().isEmpty()) {
							onLoadEmpty(notificationSmrv, R.string.notification_empty_prompt,
									R.drawable.icon_message_empty);
						} else {
							notificationList = event.getNotificationList();
							adapter.initData(notificationList);
							notificationSmrv.reenableLoadmore();
							onLoadSuccess(notificationSmrv);
						}
					} else {
						if (event.getNotificationList() == null || event.getNotificationList().isEmpty()) {
							// An empty newer page only shows a toast during pull-to-refresh, while
							// an empty older page hides the load-more footer.
							if (event.getRequestType() == 0) {
								if (isRefresh)
									ToastUtils.showResId(getContext(), R.string.load_more_nodata);
							} else {
								adapter.hideLoadmore();
								ToastUtils.showResId(getContext(), R.string.str_load_more_empty);
							}
						} else {
							if (event.getRequestType() == 0) {
								// Newer items go to the front and the adapter is reset with the
								// whole list, while older items are appended and inserted at the
								// end only. For example, 20 held items plus a 5-item type-0 result
								// gives 25 items, with the new 5 first.
								notificationList.addAll(0, event.getNotificationList());
								adapter.initData(notificationList);
							} else {
								notificationList.addAll(notificationList.size(), event.getNotificationList());
								adapter.insert(event.getNotificationList());
							}
						}
						onLoadSuccess(notificationSmrv);
					}
				} else {
					// On failure the error view only replaces the content when nothing is held;
					// rows already shown stay.
					adapter.notifyDataSetChanged();
					if (notificationList == null || notificationList.isEmpty())
						onLoadError(notificationSmrv);
				}
				// Both flags reset after any action-2 result, which allows onResume to load again
				// and ends the refresh state.
				isRequestData = false;
				isRefresh = false;
				break;
			case 3:
				if (event.isSuccess()) {
					for (NotificationModel notificationModel : notificationList) {
						if (notificationModel != null && event.getNotificationModel() != null &&
								notificationModel.id == event.getNotificationModel().id) {
							// The index is a data position; when a head item exists the adapter
							// row is one higher, so data index 3 becomes row 4. The loop breaks
							// right after the removal, so the iterator does not move on after the
							// list has changed.
							int position = notificationList.indexOf(notificationModel);
							notificationList.remove(position);

							int newIndex = position;
							if (adapter.hasHeaderView()) {
								newIndex++;
							}
							adapter.closeItem(newIndex);
							adapter.removeAt(newIndex);
							break;
						}
					}
				} else {
					ToastUtils.showText(getContext(), event.getMsg());
				}
				break;
		}
	}

	@Override
	protected void loadData() {
		// Offline with items held does nothing and keeps the current list; the loading view
		// appears only when nothing is held.
		if (NetUtils.isConnected(getContext())) {
			if (notificationList == null || notificationList.isEmpty())
				onLoading(notificationSmrv);
			requestRecommend();
		} else if (notificationList == null || notificationList.isEmpty()) {
			onLoadError(notificationSmrv);
			ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
		}
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		// Rows left swiped open are closed before the reload starts.
		closeAllItem();
		requestRecommend();
	}

	public void closeAllItem() {
		List<Integer> list = adapter.getOpenItems();
		// A null or empty list of open rows gives zero iterations.
		int size = list == null || list.isEmpty() ? 0 : list.size();
		for (int i = 0; i < size; i++) {
			adapter.closeItem(list.get(i));
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void loadMore(int itemsCount, int maxLastVisiblePosition) {
		// Older pages need an oldest timestamp, so load-more is ignored until at least one item is
		// held.
		if (notificationList != null && !notificationList.isEmpty()) {
			closeAllItem();
			requestNotification(false);
		}
	}

}
