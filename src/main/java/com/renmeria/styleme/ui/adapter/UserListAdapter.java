/*
 * Binds user rows for a SimpleRecyclerAdapter base, which supplies the SparseViewHolder and calls
 * bindItem for each position. Each row shows the avatar, nickname and signature, plus an action
 * button. The button's label comes first from the follow state and is then replaced according to
 * mode, and in mode 4 memberRole decides whether it is visible. The row, avatar and button all
 * carry the position as tag and share one onClick, which passes the view to the listener, and
 * positionOf maps a user id back to a row.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class UserListAdapter extends SimpleRecyclerAdapter<UserModel> implements View.OnClickListener {

    private static final String TAG = UserListAdapter.class.getSimpleName();
    private OnAdapterViewClickListener listener5;
    private String source;
    /**
     * Stays 0 until setMemberRole is called, and 0 hides the delete button in mode 4.
     */
    private int memberRole;
    /**
     * Picks the action shown on the button. Modes 4, 5 and 6 override the follow label, and any
     * other value keeps it.
     */
    private int mode;

    public UserListAdapter(Context context, int resId, String source, int mode, OnAdapterViewClickListener listener) {
        super(context, resId);
        this.source = source;
        this.mode = mode;
        this.listener5 = listener;
    }

    /**
     * When false, the button is hidden on each row bound afterwards.
     */
    public boolean showAttention = true;

    @Override
    protected void bindItem(int position, SparseViewHolder holder, UserModel item) {
        CustomDraweeView avatar = (CustomDraweeView) holder.getView(R.id.userhead);
        TextView nameText = (TextView) holder.getView(R.id.name);
        TextView levelText = (TextView) holder.getView(R.id.lever);
        TextView tagText = (TextView) holder.getView(R.id.tag);
        TextView descriptionText = (TextView) holder.getView(R.id.description);
        TextView attentionText = (TextView) holder.getView(R.id.attention);

        RelativeLayout itemLayout = (RelativeLayout) holder.getView(R.id.item);
        if (item != null) {
            //avatar
            if (!TextUtils.isEmpty(item.avatar)) {
                avatar.setCircleImageURI(ApiUrls.toImageUrl(item.avatar));
            } else {
                avatar.setCircleImage(R.drawable.default_userhead);
            }
            //name
            nameText.setText("" + item.nickName);
            //description
            if (TextUtils.isEmpty(item.description)) {
                // A missing signature shows the default string resource.
                descriptionText.setText(R.string.sign_defalt);
            } else {
                descriptionText.setText("" + item.description);
            }
            //attention
            if (showAttention) {
                // isAttention 1 shows "following" and 2 shows "mutual following", both in grey.
                // Any other value shows the red "follow" button.
                if (item.isAttention == 1) {
                    attentionText.setText("已关注");
                    attentionText.setTextColor(Color.rgb(87, 87, 87));
                    attentionText.setBackgroundResource(R.drawable.rectangle_transparent_bebebe_border);
                } else if (item.isAttention == 2) {
                    attentionText.setText("互相关注");
                    attentionText.setTextColor(Color.rgb(87, 87, 87));
                    attentionText.setBackgroundResource(R.drawable.rectangle_transparent_bebebe_border);
                } else {
                    attentionText.setText("关注");
                    attentionText.setTextColor(Color.rgb(246, 73, 93));
                    attentionText.setBackgroundResource(R.drawable.rectangle_transparent_ed4048_border);
                }
                // For mode 6 this label is set and then overwritten by the block further down, so
                // the row ends up showing "remove administrator".
                if (mode == 6) {
                    attentionText.setText("删除");
                    attentionText.setTextColor(Color.rgb(246, 73, 93));
                    attentionText.setBackgroundResource(R.drawable.rectangle_transparent_ed4048_border);
                }

                // Mode 4 shows "delete".
                if (mode == 4) {
                    attentionText.setText("删除");
                    attentionText.setTextColor(Color.rgb(246, 73, 93));
                    attentionText.setBackgroundResource(R.drawable.rectangle_transparent_ed4048_border);
                    // only shown for member roles 1, 2 and 3
                    if (memberRole == 2 || memberRole == 1 || memberRole == 3) {
                        attentionText.setVisibility(View.VISIBLE);
                    } else {
                        attentionText.setVisibility(View.GONE);
                    }
                }

                // Mode 6 shows "remove administrator" and forces the button visible.
                if (mode == 6) {
                    attentionText.setText("取消管理员");
                    attentionText.setTextColor(Color.rgb(246, 73, 93));
                    attentionText.setBackgroundResource(R.drawable.rectangle_transparent_ed4048_border);
                    attentionText.setVisibility(View.VISIBLE);
                }

                // Mode 5 shows "set administrator" and forces the button visible.
                if (mode == 5) {
                    attentionText.setText("设置管理员");
                    attentionText.setTextColor(Color.rgb(246, 73, 93));
                    attentionText.setBackgroundResource(R.drawable.rectangle_transparent_ed4048_border);
                    attentionText.setVisibility(View.VISIBLE);
                }
            } else {
                attentionText.setVisibility(View.GONE);
            }

            // The tags hold the position, so the listener can look the user up through getItemAt.
            itemLayout.setTag(position);
            itemLayout.setOnClickListener(this);
            avatar.setTag(position);
            attentionText.setTag(position);
            avatar.setOnClickListener(this);
            attentionText.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        listener5.onAdapterViewClick(v);
    }

    /**
     * The row of the user with this id, or -1 when the list no longer holds that user.
     */
    public int positionOf(long userId) {
        // Scans from the top and returns the first match, so when ids repeat the earliest row
        // wins.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemAt(i).userId == userId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Does not refresh the list; rows already bound keep their button state until they are bound
     * again.
     */
    public void setMemberRole(int memberRole) {
        this.memberRole = memberRole;
    }
}
