/*
 * Binds a feed of activity entries into swipeable rows. Each row shows the actor's avatar and
 * name, a phrase built from an action word and an object-type word, an optional object image and a
 * relative time. Taps on the avatar, object image and delete icon land in onClick, which reads the
 * DynamicModel tag to open a profile or object page or to queue a delete job. Row data and the
 * newest and oldest timestamps come from the list set by initData. Whole-row clicks go to an
 * optional OnItemClickLitener.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.jobs.MessageJob;
import com.renmeria.styleme.models.DynamicModel;
import com.renmeria.styleme.navigator.Navigator;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.constants.URL;
import com.renmeria.styleme.ui.fragment.DynamicFragment;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.CustomSwipeUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

import java.util.List;

public class DynamicRecyclerAdapter extends CustomSwipeUltimateViewAdapter<DynamicModel> implements View.OnClickListener {
    private Context mContext;
    /**
     * Kept apart from the list handed to super. It stays null until initData runs, and binding and
     * the timestamp getters read from it.
     */
    private List<DynamicModel> mList;
    private int layoutId;
    private OnItemClickLitener mOnItemClickLitener;

    public DynamicRecyclerAdapter(Context context, int layoutId, List<DynamicModel> list) {
        super(list);
        this.mContext = context;
        this.layoutId = layoutId;
    }

    /**
     * Stores the list for position lookups and timestamps, then replaces the adapter's items with
     * it.
     */
    public void initData(List<DynamicModel> list) {
        mList = list;
        removeAll();
        insert(list);
    }

    /**
     * Returns dynamicCreateMilli of the first entry, or 0 when the list is null or empty. It locks
     * the adapter, as getOldestTimeStamp does.
     */
    public synchronized long getLatestTimeStamp() {
        return mList != null && !mList.isEmpty() ? mList.get(0).dynamicCreateMilli : 0;
    }

    /**
     * Same as getLatestTimeStamp, but reads the last entry.
     */
    public synchronized long getOldestTimeStamp() {
        return mList != null && !mList.isEmpty() ? mList.get(mList.size() - 1).dynamicCreateMilli : 0;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    protected int getNormalLayoutResId() {
        return layoutId;
    }

    /**
     * Each row's swipe layout is dragged from the right edge, and its hidden view is pulled out
     * alongside the content.
     */
    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        SwipeLayout swipeLayout = viewHolder.swipeLayout;
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        return viewHolder;
    }

    @Override
    protected void withBindHolder(final UltimateRecyclerviewViewHolder holder, DynamicModel data, final int position) {
        super.withBindHolder(holder, data, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Whole-row listeners are attached only if a listener was set before this bind, and they
        // report the position captured at bind time.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickLitener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        // The row's data is read from mList at the given position rather than from the data
        // argument. If mList is null, the row's views are left unchanged.
        DynamicModel mDynamicModel = null;
        if (mList != null) {
            mDynamicModel = mList.get(position);
        }
        if (mDynamicModel != null) {
            viewHolder.swipeLayout.setSwipeEnabled(true);
            viewHolder.portraitCdv.setVisibility(View.VISIBLE);
            if (mDynamicModel.dynamicAvatar != null && !TextUtils.isEmpty(mDynamicModel.dynamicAvatar)) {
                viewHolder.portraitCdv.setCircleImageURI(URL.getImgUrl(mDynamicModel.dynamicAvatar));
            } else {
                viewHolder.portraitCdv.setCircleImage(R.drawable.icon_userhead);
            }
            // Object type 3 shows the object image as a circle, with the default head when the
            // source is empty. Other types show the image plain only when a source exists, and
            // otherwise use INVISIBLE, which keeps its space in the layout.
            if (3 == mDynamicModel.objectType) {
                viewHolder.contentCdv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mDynamicModel.objectImgSrc)) {
                    viewHolder.contentCdv.setCircleImageURI(URL.getImgUrl(mDynamicModel.objectImgSrc));
                } else {
                    viewHolder.contentCdv.setCircleImage(R.drawable.icon_userhead);
                }
            } else {
                if (!TextUtils.isEmpty(mDynamicModel.objectImgSrc)) {
                    viewHolder.contentCdv.setVisibility(View.VISIBLE);
                    viewHolder.contentCdv.setImageURI(URL.getImgUrl(mDynamicModel.objectImgSrc));
                } else {
                    viewHolder.contentCdv.setVisibility(View.INVISIBLE);
                }
            }
            viewHolder.nameTv.setText(mDynamicModel.dynamicNickName);
            String mAction = "";
            // The action array needs at least five entries and the type array four, or the
            // indexing below throws.
            String[] mStrAction = mContext.getResources().getStringArray(R.array.message_action_type);
            String[] mStrType = mContext.getResources().getStringArray(R.array.message_object_type);
            // Maps activeType to an action string by index: 1→0, 2→1, 5→2, 4→3, 6→4; any other
            // value leaves the action empty. Example: activeType 5 with objectType 3 yields
            // mStrAction[2] followed by mStrType[2].
            switch (mDynamicModel.activeType) {
                case 1:
                    mAction = mStrAction[0];
                    break;
                case 2:
                    mAction = mStrAction[1];
                    break;
                case 5:
                    mAction = mStrAction[2];
                    break;
                case 4:
                    mAction = mStrAction[3];
                    break;
                case 6:
                    mAction = mStrAction[4];
                    break;
            }
            // objectType 1 to 4 appends the type string at index 0 to 3; other values append
            // nothing.
            switch (mDynamicModel.objectType) {
                case 1:
                    mAction += mStrType[0];
                    break;
                case 2:
                    mAction += mStrType[1];
                    break;
                case 3:
                    mAction += mStrType[2];
                    break;
                case 4:
                    mAction += mStrType[3];
                    break;
            }
            viewHolder.actionTv.setText(mAction);
            // The object's nickname line appears only for type 3 and is GONE otherwise.
            if (3 == mDynamicModel.objectType) {
                viewHolder.actionNameTv.setVisibility(View.VISIBLE);
                viewHolder.actionNameTv.setText(mDynamicModel.objectNickName);
            } else {
                viewHolder.actionNameTv.setVisibility(View.GONE);
            }
            viewHolder.timeTv.setText(TimeUtils.formatRelativeTime(mDynamicModel.dynamicCreateMilli, mContext));
            // These tags feed onClick, which tells the three views apart by id.
            viewHolder.portraitCdv.setTag(mDynamicModel);
            viewHolder.portraitCdv.setOnClickListener(this);
            viewHolder.contentCdv.setTag(mDynamicModel);
            viewHolder.contentCdv.setOnClickListener(this);
            viewHolder.delIv.setTag(mDynamicModel);
            viewHolder.delIv.setOnClickListener(this);
        }
    }

    /**
     * Item ids are simply adapter positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {
        // Each clicked view's tag is the DynamicModel set during binding.
        DynamicModel tag = (DynamicModel) v.getTag();
        switch (v.getId()) {
            case R.id.portrait_cdv:
                Navigator.getInstance().startOtherInfoActivity(mContext, tag.dynamicUserId);
                break;
            // Deleting leaves the list unchanged here. It adds a MessageJob with action 1, the
            // entry's id and DynamicFragment.TAG to the application's job manager.
            case R.id.del_iv:
                MessageJob messageJob = new MessageJob();
                messageJob.setAction(1);
                messageJob.setId(tag.id);
                messageJob.setTag(DynamicFragment.TAG);
                AndroidApplication.getInstance().getJobManager().addJob(messageJob);
                break;
            case R.id.content_cdv:
                // objectType chooses the page opened with objectId: 1 commodity, 2 post, 3 user
                // profile, 4 special; other values do nothing.
                switch (tag.objectType) {
                    case 1:
                        Navigator.getInstance().startCommodityActivity(mContext, tag.objectId);
                        break;
                    case 2:
                        Navigator.getInstance().startPostActivity(mContext, tag.objectId);
                        break;
                    case 3:
                        Navigator.getInstance().startOtherInfoActivity(mContext, tag.objectId);
                        break;
                    case 4:
                        Navigator.getInstance().startSpecialActivity(mContext, tag.objectId);
                        break;
                }
                break;
        }
    }

    /**
     * Footer rows reuse ViewHolder, so any id missing from the footer layout leaves that field
     * null.
     */
    @Override
    public ViewHolder newFooterHolder(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Looks up each row view once by id so that binding does not search the layout again.
     */
    public static class ViewHolder extends UltimateRecyclerviewViewHolder {
        public CustomDraweeView portraitCdv;
        public CustomDraweeView contentCdv;
        public TextView nameTv;
        public TextView actionTv;
        public TextView actionNameTv;
        public TextView timeTv;
        public ImageView delIv;

        public ViewHolder(View itemView) {
            super(itemView);
            portraitCdv = (CustomDraweeView) itemView.findViewById(R.id.portrait_cdv);
            contentCdv = (CustomDraweeView) itemView.findViewById(R.id.content_cdv);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            actionTv = (TextView) itemView.findViewById(R.id.action_tv);
            actionNameTv = (TextView) itemView.findViewById(R.id.action_name_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            delIv = (ImageView) itemView.findViewById(R.id.del_iv);
        }
    }

    /**
     * Implemented by the host; receives the row view and the position captured when the row was
     * bound.
     */
    public interface OnItemClickLitener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }
}
