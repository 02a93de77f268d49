/*
 * Shows user avatars as circles and marks one row as selected by making its background view
 * visible. The selection starts at row 0, and setSelectedPosition rebinds only the old and new
 * rows.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class UserSelectAdapter2 extends SimpleRecyclerAdapter<UserModel> {

	public UserSelectAdapter2(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	private int selectedPosition = 0,lastSelectedPosition = 0;

	public void setSelectedPosition(int selectedPosition) {
		lastSelectedPosition = this.selectedPosition;
		this.selectedPosition = selectedPosition;
		// Moving the selection from row 0 to row 3 rebinds rows 0 and 3, while selecting the same
		// row again rebinds nothing.
		if (lastSelectedPosition != this.selectedPosition) {
			notifyItemChanged(lastSelectedPosition); // 刷新上次选中
			notifyItemChanged(this.selectedPosition); // 刷新最新选中
		}
	}

	@Override
	protected void bindItem(final int position, SparseViewHolder holder, UserModel item) {
		CustomDraweeView avatar = (CustomDraweeView) holder.getView(R.id.user_avatar_cdv);
		ImageView background = (ImageView) holder.getView(R.id.user_background);
		if (item != null) {
			if (!TextUtils.isEmpty(item.avatar)) {
				avatar.setCircleImageURI(ApiUrls.toImageUrl(item.avatar));
			} else {
				avatar.setCircleImage(R.drawable.default_userhead);
			}
			// Visibility is set in both branches because a recycled view may carry the previous
			// row's state.
			if (position == selectedPosition) {
				background.setVisibility(View.VISIBLE);
			} else {
				background.setVisibility(View.GONE);
			}
		}
	}
}
