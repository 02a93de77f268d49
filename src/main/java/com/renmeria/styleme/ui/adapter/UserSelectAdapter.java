/*
 * Shows users with checkboxes for picking and stores each row's choice in checkedStates by
 * position, so it survives recycling. Users whose id, as a string, is in excludedIds get the
 * icon_unenabled checkbox drawable and ignore row taps. setItems must run before binding to size
 * the array. setExcludedIds can be called at any time and takes effect at the next bind.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

import java.util.List;

public class UserSelectAdapter extends SimpleRecyclerAdapter<UserModel> {
    public boolean[] checkedStates;
    /**
     * Ids are compared as strings, which is why model.id is turned into text with "" + before each
     * contains check.
     */
    private List<String> excludedIds;

    public UserSelectAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void setItems(List<UserModel> items) {
        super.setItems(items);
        // Replacing the array clears all previous choices.
        this.checkedStates = new boolean[items.size()];
    }

    @Override
    protected void convert(final int position, SparseViewHolder holder, final UserModel model) {
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
        CustomDraweeView picCdv = (CustomDraweeView) holder.getView(R.id.pic_cdv);
        TextView nameTv = (TextView) holder.getView(R.id.name_tv);
        if (model != null) {
            if (TextUtils.isEmpty(model.avatar)) {
                picCdv.setCircleImage(R.drawable.default_userhead);
            } else {
                picCdv.setCircleImageURI(ApiUrls.toImageUrl(model.avatar));
            }
            nameTv.setText(model.nickName);
            if (this.excludedIds == null || !this.excludedIds.contains("" + model.id)) {
                checkBox.setButtonDrawable(R.drawable.em_checkbox_bg_selector);
            } else {
                checkBox.setButtonDrawable(R.drawable.icon_unenabled);
            }
        }
        // Detaching the old listener first keeps the restoring setChecked from firing a listener
        // still bound to the position this view showed before, which would write into the wrong
        // slot.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(this.checkedStates[position]);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserSelectAdapter.this.checkedStates[position] = isChecked;
            }
        });
        // Tapping anywhere on the row toggles the box, except for excluded users.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserSelectAdapter.this.excludedIds == null || !UserSelectAdapter.this.excludedIds.contains("" + model.id)) {
                    checkBox.setChecked(!UserSelectAdapter.this.checkedStates[position]);
                }
            }
        });
    }

    public void setExcludedIds(List<String> excludedIds) {
        this.excludedIds = excludedIds;
    }
}
