/*
 * Shows two pages in a pager that cannot be swiped and keeps the two tab headers in step with the
 * page shown. A header tap moves the pager, and onPageSelected then records currentItem, restyles
 * both headers and calls onResume on that page's fragment. initViews must run first, because it
 * creates the adapter and registers this fragment as the page listener.
 */
package com.renmeria.styleme.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.adapter.MessageFragmentAdapter;
import com.renmeria.styleme.ui.widget.CustomViewPager;

public class MessageFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

	/**
	 * These values are also pager positions, so they must match the adapter's page order.
	 */
	public static final int TAB_DYNAMIC = 0;
	public static final int TAB_NOTIFICATION = 1;
	@Bind(R.id.dynamic_tv) TextView dynamicTv;
	@Bind(R.id.notification_tv) TextView notificationTv;
	@Bind(R.id.message_cvp) CustomViewPager messageCvp;
	@Bind(R.id.dynamic_dot_v) View dynamicDotV;
	@Bind(R.id.dynamic_selector_v) View dynamicSelectorV;
	@Bind(R.id.dynamic_rl) RelativeLayout dynamicRl;
	@Bind(R.id.notification_dot_v) View notificationDotV;
	@Bind(R.id.notification_selector_v) View notificationSelectorV;
	@Bind(R.id.notification_rl) RelativeLayout notificationRl;
	private MessageFragmentAdapter adapter;
	/**
	 * Last selected page index, read by onResume to pick which child fragment to notify again.
	 */
	private int currentItem;

	@Override
	protected int getRootViewResourceId() {
		return R.layout.fragment_message;
	}

	@Override
	protected void initViews() {
		setTitle(R.string.str_message);
		adapter = new MessageFragmentAdapter(getChildFragmentManager());
		messageCvp.setAdapter(adapter);
		// With the limit equal to the page count, both pages stay alive once created.
		messageCvp.setOffscreenPageLimit(adapter.getCount());
		messageCvp.addOnPageChangeListener(this);
		messageCvp.setScrollable(false);
		messageCvp.setCurrentItem(TAB_DYNAMIC);
		currentItem = TAB_DYNAMIC;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a child that is already resumed is notified; a null adapter means initViews has not
		// run yet.
		if (adapter != null && adapter.getItem(currentItem) != null && adapter.getItem(currentItem).isResumed()) {
			adapter.getItem(currentItem).onResume();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
			case TAB_DYNAMIC:
				currentItem = TAB_DYNAMIC;
				// The active tab's text is disabled and its selector bar shown, while the other
				// tab gets the opposite state.
				dynamicTv.setEnabled(false);
				dynamicSelectorV.setVisibility(View.VISIBLE);
				notificationTv.setEnabled(true);
				notificationSelectorV.setVisibility(View.GONE);
				adapter.getItem(position).onResume();
				break;
			case TAB_NOTIFICATION:
				currentItem = TAB_NOTIFICATION;
				dynamicTv.setEnabled(true);
				dynamicSelectorV.setVisibility(View.GONE);
				notificationTv.setEnabled(false);
				notificationSelectorV.setVisibility(View.VISIBLE);
				adapter.getItem(position).onResume();
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@OnClick({R.id.dynamic_rl, R.id.notification_rl})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.dynamic_rl:
				// Passing false skips the scroll animation, but the change still reaches
				// onPageSelected, which updates the headers.
				messageCvp.setCurrentItem(TAB_DYNAMIC, false);
				break;
			case R.id.notification_rl:
				messageCvp.setCurrentItem(TAB_NOTIFICATION, false);
				break;
		}
	}

}
