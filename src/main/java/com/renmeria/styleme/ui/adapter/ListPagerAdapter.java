/*
 * Base ViewPager adapter that inflates one layout per page and passes the page and its item to the
 * subclass's convert. Each page's root View is itself the key object, which isViewFromObject
 * compares by identity. getItemPosition forces every page to be rebuilt after
 * notifyDataSetChanged.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ListPagerAdapter<T> extends PagerAdapter {

	protected Context context;
	protected List<T> items;
	private int layoutResId;
	private LayoutInflater inflater;

	private final int noPosition = -1;

	public ListPagerAdapter(Context context, int layoutResId) {
		this.context = context;
		this.layoutResId = layoutResId;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItems(List<T> items) {
		if (items != null) {
			this.items = items;
		}
		// A null list leaves the current one in place, but the pager is still told to refresh.
		notifyDataSetChanged();
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public T getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageLayout = inflater.inflate(layoutResId, container, false);
		convert(position, imageLayout, getItem(position));
		container.addView(imageLayout);
		return imageLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes ViewPager destroy and re-instantiate its existing pages on each
		// refresh, so changes made through setItems show at once.
		return POSITION_NONE;
	}

	protected abstract void convert(int position, View itemView, T item);
}
