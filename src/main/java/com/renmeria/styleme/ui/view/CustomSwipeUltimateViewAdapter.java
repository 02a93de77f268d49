/*
 * Exposes the base adapter's load-more view controls as public show and hide calls for subclasses
 * that supply the item binding.
 */
package com.renmeria.styleme.ui.view;

import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;

import java.util.List;

public abstract class CustomSwipeUltimateViewAdapter<T> extends SwipeableUltimateViewAdapter<T>
{
	public CustomSwipeUltimateViewAdapter(List<T> list)
	{
		super(list);
	}

	public void showLoadmore()
	{
		revealDispatchLoadMoreView();
	}

	public void hideLoadmore()
	{
		removeDispatchLoadMoreView();
	}
}
