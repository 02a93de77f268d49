/*
 * Serves two pages to a ViewPager: a DynamicFragment at position 0 and a NotificationFragment at
 * position 1. Both fragments are created once in the constructor and handed out by getItem.
 * instantiateItem defers to FragmentPagerAdapter, which reuses a fragment already held by the
 * FragmentManager before falling back to getItem, and then casts the result to that page's type.
 */
package com.renmeria.styleme.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.renmeria.styleme.ui.fragment.DynamicFragment;
import com.renmeria.styleme.ui.fragment.NotificationFragment;

public class MessageFragmentAdapter extends FragmentPagerAdapter {
	private DynamicFragment dynamicFragment;
	private NotificationFragment notificationFragment;
	FragmentManager fm;

	public MessageFragmentAdapter(FragmentManager fm) {
		super(fm);
		dynamicFragment = new DynamicFragment();
		notificationFragment = new NotificationFragment();
		this.fm = fm;
	}


	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 or 1 yields null.
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = dynamicFragment;
			break;

		case 1:
			fragment = notificationFragment;
			break;
		}
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = (DynamicFragment) super.instantiateItem(container, position);
			break;
		case 1:
			fragment = (NotificationFragment) super.instantiateItem(container, position);
			break;

		}
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// the two message pages keep their position; anything else is dropped
		if (object instanceof NotificationFragment || object instanceof DynamicFragment) {
			return POSITION_UNCHANGED;
		}
		return POSITION_NONE;
	}

}
