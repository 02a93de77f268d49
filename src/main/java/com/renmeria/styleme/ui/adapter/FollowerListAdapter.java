/*
 * Shows a list of users in a recycler view and keeps that list sorted newest first by createMilli.
 * Each row has a nickname, a round avatar and a follow-state button. The list passed to the
 * constructor is kept as mFollowerList and also handed to the superclass. initData, appendNew,
 * appendOld and updateStatus change that list in place and then call notifyDataSetChanged. Avatar
 * clicks and follow-button clicks both go to one FollowerClickCallback, and the view tags tell
 * them apart: the avatar carries its UserModel and the button carries its row position.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.tools.constants.URL;
import com.renmeria.styleme.ui.FollowerClickCallback;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FollowerListAdapter extends CustomUltimateRecylerAdapter<UserModel, FollowerListAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList<UserModel> mFollowerList;
    private FollowerClickCallback mCallback;
    /**
     * When false, the follow button is hidden and gets no tag or listener.
     */
    private boolean isMine;

    public FollowerListAdapter(Context context, ArrayList<UserModel> followerList, FollowerClickCallback callback, boolean isMine) {
        super(followerList);
        mInflater = LayoutInflater.from(context);
        mCallback = callback;
        this.isMine = isMine;
        mFollowerList = followerList;
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_follwerlist;
    }

    @Override
    protected MyViewHolder newViewHolder(View view) {
        // Passing true makes the holder bind its views through ButterKnife; footer holders pass
        // false instead.
        return new MyViewHolder(view, true);
    }

    @Override
    protected void withBindHolder(MyViewHolder holder, final UserModel data, int position) {
        // Moves position down by one when a header occupies the first adapter row, so the position
        // tagged on the follow button indexes mFollowerList. For example, adapter row 3 with a
        // header becomes index 2.
        if (hasHeaderView()) position--;
        if (data != null) {
            holder.tv.setText(data.nickName);
            if (!TextUtils.isEmpty(data.avatar))
                holder.icon.setCircleImageURI(URL.getImgUrl(data.avatar));
            else
                holder.icon.setCircleImage(R.drawable.icon_userhead);
            // An isAttention of 0 means the user is not followed yet and gets the red follow label
            // on follow_bg. Any other value shows the grey followed label on followed_bg.
            if (data.isAttention == 0) {
                holder.follower.setText(R.string.follow);
                holder.follower.setTextColor(Color.RED);
                holder.follower.setBackgroundResource(R.drawable.follow_bg);
            } else {
                holder.follower.setText(R.string.followed);
                holder.follower.setTextColor(Color.rgb(150, 150, 150));
                holder.follower.setBackgroundResource(R.drawable.followed_bg);
            }
            // The callback receives only the clicked view, so the avatar's tag is what carries the
            // UserModel to it.
            holder.icon.setTag(data);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onFollowerClick(v);
                }
            });
            // Only a list marked isMine gets a working follow button; otherwise the button is made
            // invisible but still takes its space.
            if (!isMine) {
                holder.follower.setVisibility(View.INVISIBLE);
            } else {
                holder.follower.setTag(position);
                holder.follower.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onFollowerClick(v);
                    }
                });
            }

        }
    }


    @Override
    public MyViewHolder newFooterHolder(View view) {
        return new MyViewHolder(view, false);
    }


    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so an item's id changes whenever the list is resorted or
        // items are inserted before it.
        return position;
    }

    @Override
    public int getAdapterItemCount() {
        return mFollowerList.size();
    }

    public synchronized ArrayList<UserModel> getData() {
        return mFollowerList;
    }

    /**
     * Replaces the whole list with data, sorts it newest first and redraws everything; a null data
     * throws from addAll.
     */
    public synchronized void initData(List<UserModel> data) {
        mFollowerList.clear();
        mFollowerList.addAll(data);
        Collections.sort(mFollowerList, new FollowerCreateMilliComparator());
        notifyDataSetChanged();
    }


    /**
     * Inserts at the front, but the sort that follows sets the final order, so where the items are
     * first inserted does not affect the result.
     */
    public synchronized void appendNew(ArrayList<UserModel> data) {
        mFollowerList.addAll(0, data);
        Collections.sort(mFollowerList, new FollowerCreateMilliComparator());
        notifyDataSetChanged();
    }


    /**
     * Appends at the end and then resorts. Items already present are not checked for, so the same
     * user passed twice appears twice.
     */
    public synchronized void appendOld(ArrayList<UserModel> data) {
        mFollowerList.addAll(mFollowerList.size(), data);
        Collections.sort(mFollowerList, new FollowerCreateMilliComparator());

        notifyDataSetChanged();
    }

    /**
     * position indexes mFollowerList directly, so a value outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public synchronized void updateStatus(int position, int isAttentioned) {
        mFollowerList.get(position).isAttention = isAttentioned;
        notifyDataSetChanged();
    }

    /**
     * Orders by createMilli, descending. For values 200 and 100, compare returns -1, so the 200
     * user comes first. Equal values return 0, and because Collections.sort is stable they keep
     * their earlier relative order. Elements must be UserModel or the casts throw
     * ClassCastException.
     */
    static class FollowerCreateMilliComparator implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {
            UserModel u1 = (UserModel) object1;
            UserModel u2 = (UserModel) object2;
            return u1.createMilli == u2.createMilli ? 0 : (u1.createMilli > u2.createMilli ? -1 : 1);
        }
    }

    /**
     * Footer holders skip ButterKnife binding, so their tv, icon and follower fields stay null.
     */
    class MyViewHolder extends UltimateRecyclerviewViewHolder {

        @Bind(R.id.username_tv)
        TextView tv;
        @Bind(R.id.usericon_simpdv)
        CustomDraweeView icon;
        @Bind(R.id.attention_bg)
        Button follower;

        public MyViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem)
                ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemClear() {
            super.onItemClear();
        }

        @Override
        public void onItemSelected() {
            super.onItemSelected();
        }
    }
}
