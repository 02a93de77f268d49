/*
 * Hosts TagView children positioned by top and left margins. Each constructor builds closeListener
 * and moveListener, which every TagView added here receives; they pass a delete click or finished
 * drag on to deleteCallback or moveCallback when set. tagViews follows the TagView children added
 * through addView, addTags and addTagsWithOptions and removed through removeView. Its size drives
 * the diagonal staggering of tags without a saved position.
 */
package com.renmeria.styleme.ui.view.tagview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.renmeria.styleme.models.TagModel;

import java.util.ArrayList;
import java.util.List;

public class TagViewContainer extends RelativeLayout {

	public OnTagCloseListener closeListener;
	public OnTagMoveListener moveListener;

	public OnTagDeleteCallback deleteCallback;
	public void setDeleteCallback(OnTagDeleteCallback callback) {
		deleteCallback = callback;
	}

	public OnTagMovedCallback moveCallback;
	public void setTagMoveCallback(OnTagMovedCallback callback) {
		moveCallback = callback;
	}

	public interface OnTagDeleteCallback {
		void delete(TagView view);
	}

	public interface OnTagMovedCallback {
		void onTagMoved(TagView view);
	}

	public interface OnTagCloseListener {
		void onClose(View view);
	}

	public interface OnTagMoveListener {
		void onTagMove(TagView view);
	}

	public List<TagView> tagViews = new ArrayList<>();
	
	public TagViewContainer(Context context) {
		super(context);
		initListeners(context);
	}

	public TagViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners(context);
	}

	public TagViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initListeners(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TagViewContainer(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initListeners(context);
	}

	/**
	 * Both listeners read deleteCallback and moveCallback at event time, so callbacks set after
	 * tags are added still take effect.
	 */
	public void initListeners(final Context context) {
		closeListener = new OnTagCloseListener() {
			@Override
			public void onClose(View view) {
				if (view instanceof TagView) {
					if (deleteCallback != null) {
						deleteCallback.delete((TagView)view);
					}
				}
			}
		};

		moveListener = new OnTagMoveListener() {
			@Override
			public void onTagMove(TagView view) {
				if (view instanceof TagView) {
					if (moveCallback != null) {
						moveCallback.onTagMoved((TagView)view);
					}
				}
			}
		};

	}
	@Override
	public void addView(View child) {
		if (child instanceof TagView) {
			// -2 is WRAP_CONTENT for both width and height.
			LayoutParams containerParams = new LayoutParams(-2, -2);

			((TagView)child).setTagCloseContainer(closeListener);
			((TagView)child).setTagMoveContainer(moveListener);

			// Staggers each new tag 80px right and down: the third tag, added while the list holds
			// 2, gets margins 160, 160.
			containerParams.setMargins(tagViews.size() * 80, tagViews.size() * 80, 0, 0);
			// Added after the margin is computed, so the count covers only the tags already
			// present.
			tagViews.add((TagView)child);
			super.addView(child, containerParams);
		} else {
			super.addView(child);
		}

	}

	public void addTags(List<TagModel> fileTags, Context context) {

		if (fileTags != null) {

			for (int i = 0; i < fileTags.size(); i++) {
				TagView tagView = new TagView(context, fileTags.get(i));
				tagView.setTagCloseContainer(closeListener);
				tagView.setTagMoveContainer(moveListener);

				LayoutParams containerParams = new LayoutParams(-2, -2);

				// A tag with a saved position uses its xPoint/yPoint as margins; a
				// default-position tag is staggered as in addView.
				if (!tagView.isAtDefaultPosition()) {
					containerParams.setMargins(tagView.xPoint, tagView.yPoint, 0, 0);
					// setLeft and setTop place the view before the first layout pass; after that,
					// RelativeLayout positions it from the margins.
					tagView.setLeft(tagView.xPoint);
					tagView.setTop(tagView.yPoint);
				} else {
					tagView.setLeft(tagViews.size() * 80);
					tagView.setTop(tagViews.size() * 80);
					containerParams.setMargins(tagViews.size() * 80, tagViews.size() * 80, 0, 0);
				}

				tagViews.add(tagView);
				// Calling super.addView skips the override, so the tag is not added to tagViews a
				// second time or restaggered.
				super.addView(tagView, containerParams);

			}

		}
	}

	public void addTagsWithOptions(List<TagModel> fileTags, Context context,
								   boolean canDrag, boolean showDelete) {

		if (fileTags != null) {

			for (int i = 0; i < fileTags.size(); i++) {
				TagView tagView = new TagView(context, fileTags.get(i), canDrag, showDelete);
				tagView.setTagCloseContainer(closeListener);
				tagView.setTagMoveContainer(moveListener);

				LayoutParams containerParams = new LayoutParams(-2, -2);

				if (!tagView.isAtDefaultPosition()) {
					containerParams.setMargins(tagView.xPoint, tagView.yPoint, 0, 0);
					tagView.setLeft(tagView.xPoint);
					tagView.setTop(tagView.yPoint);
				} else {
					tagView.setLeft(tagViews.size() * 80);
					tagView.setTop(tagViews.size() * 80);
					containerParams.setMargins(tagViews.size() * 80, tagViews.size() * 80, 0, 0);
				}

				tagViews.add(tagView);
				super.addView(tagView, containerParams);

			}

		}
	}

	public List<TagView> getAllTagViews() {
		// Returns the live list, so a caller's changes alter this container's bookkeeping.
		return tagViews;
	}
	@Override
	public void removeView(View view) {
		// The list entry is dropped after the view is removed; views that are not TagViews leave
		// the list untouched.
		super.removeView(view);

		if (view instanceof TagView) {
			tagViews.remove(view);
		}
	}

	public void removeAllTags() {

		// Copied first because removeView removes from tagViews, which would shift indices while
		// looping over it.
		List<TagView> tagViewList = new ArrayList<>();
		for (int i = 0; i < tagViews.size(); i++) {
			tagViewList.add(tagViews.get(i));
		}

		for (int i = 0; i < tagViewList.size(); i++) {
			removeView(tagViewList.get(i));
		}
	}
}
