/*
 * Binds notification rows into a swipeable recycler list, with an optional header row for the
 * latest official push message. Each row shows the sender's avatar and nickname, an action text
 * built from the notice and object types, a relative time, and an object image whose form depends
 * on the object type. The adapter itself handles clicks on the avatar, the object image and the
 * delete icon, reading the NotificationModel stored as each view's tag to open a screen or queue a
 * job. Whole-row clicks go to an optional OnItemClickLitener. initData replaces the data, and the
 * timestamp getters read the first and last entries of the list it was given.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.jobs.MessageJob;
import com.renmeria.styleme.models.NotificationModel;
import com.renmeria.styleme.models.OfficialPushModel;
import com.renmeria.styleme.navigator.Navigator;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.constants.URL;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.CustomSwipeUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

import java.util.List;

public class NotificationRecyclerAdapter extends CustomSwipeUltimateViewAdapter<NotificationModel> implements View.OnClickListener {

    /**
     * Set only by initData. Until then it is null, so getItem returns null and both timestamp
     * getters return 0.
     */
    private List<NotificationModel> mList;
    private Context mContext;
    private int layoutId;

    private OfficialPushModel officialPushModel;

    /**
     * Read by hasHeaderView. setHasHeadView changes it without calling notifyDataSetChanged.
     */
    private boolean hasHeadView;

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * The list goes only to the superclass here, so mList stays null until initData is called.
     */
    public NotificationRecyclerAdapter(Context context, int layoutId, List<NotificationModel> list) {
        super(list);
        mContext = context;
        this.layoutId = layoutId;
    }

    public void initData(List<NotificationModel> list) {
        // Closes open swiped rows, passing null as the row to keep, before the new list is stored
        // and the superclass contents are replaced through removeAll and insert.
        this.closeAllExcept(null);
        this.mList = list;
        removeAll();
        insert(list);
    }

    @Override
    public boolean hasHeaderView() {
        return hasHeadView;
    }

    /**
     * Takes the first entry's createMilli as the latest; getOldestTimeStamp takes the last entry's
     * as the oldest. A null or empty list gives 0 in both.
     */
    public synchronized long getLatestTimeStamp() {
        return mList != null && !mList.isEmpty() ? mList.get(0).createMilli : 0;
    }

    public synchronized long getOldestTimeStamp() {
        return mList != null && !mList.isEmpty() ? mList.get(mList.size() - 1).createMilli : 0;
    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    protected int getNormalLayoutResId() {
        return layoutId;
    }

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        // Every normal row can be swiped open from the right edge, and the hidden layer is pulled
        // out next to the content.
        ViewHolder holder = new ViewHolder(view);
        SwipeLayout swipeLayout = holder.swipeLayout;
        swipeLayout.setSwipeEnabled(true);
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        return holder;
    }

    // The header row shows the latest official push message
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int pos) {
        super.onBindHeaderViewHolder(holder, pos);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Nothing is set on the header when no official push message has been supplied.
        if (officialPushModel != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Navigator.getInstance().startOfficialPushActivity(mContext);
                }
            });
            // GONE removes the action name from the layout, while INVISIBLE hides the object image
            // but keeps its space.
            viewHolder.actionNameTv.setVisibility(View.GONE);
            viewHolder.contentCdv.setVisibility(View.INVISIBLE);
            viewHolder.portraitCdv.setImage(R.drawable.icon_message_system);
            viewHolder.nameTv.setText(R.string.str_official_push_title);
            viewHolder.actionTv.setText(officialPushModel.title);
            viewHolder.timeTv.setText(TimeUtils.formatRelativeTime(officialPushModel.createMilli, mContext));
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder newHeaderHolder(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        // Swiping is turned off for the header so it cannot be pulled open like a notification
        // row.
        viewHolder.swipeLayout.setSwipeEnabled(false);
        return viewHolder;
    }

    @Override
    protected void withBindHolder(final UltimateRecyclerviewViewHolder holder, NotificationModel data, final int position) {
        super.withBindHolder(holder, data, position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Row listeners are installed only if an OnItemClickLitener was set before this bind. The
        // position they report is the one captured when the row was bound.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(((ViewHolder) holder).itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickLitener.onItemLongClick(((ViewHolder) holder).itemView, position);
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
        }
        final NotificationModel item = data;
        if (item != null) {
            // Falls back to the default head icon when noticeAvatar is null or empty.
            if (item.noticeAvatar != null && !TextUtils.isEmpty(item.noticeAvatar)) {
                viewHolder.portraitCdv.setCircleImageURI(URL.getImgUrl(item.noticeAvatar));
            } else {
                viewHolder.portraitCdv.setCircleImage(R.drawable.icon_userhead);
            }
            // object type 3 is a user, shown as a round avatar
            if (3 == item.objectType) {
                viewHolder.contentCdv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.objectImgSrc)) {
                    viewHolder.contentCdv.setCircleImageURI(URL.getImgUrl(item.objectImgSrc));
                } else {
                    viewHolder.contentCdv.setCircleImage(R.drawable.icon_userhead);
                }

            } else if (!TextUtils.isEmpty(item.objectImgSrc)) {
                viewHolder.contentCdv.setVisibility(View.VISIBLE);
                viewHolder.contentCdv.setImageURI(URL.getImgUrl(item.objectImgSrc));
            } else {
                viewHolder.contentCdv.setVisibility(View.INVISIBLE);
            }
            viewHolder.nameTv.setText(item.noticeNickName);
            // action text from the notice type, followed by the object type name
            String action = "";
            String[] actions = mContext.getResources().getStringArray(R.array.message_action_type);
            String[] obj = mContext.getResources().getStringArray(R.array.message_notification_object_type);
            // Notice types map to the action strings out of order: 1, 2, 5, 4 and 6 take entries 0
            // to 4. Any other type leaves action empty. For example, noticeType 5 with objectType
            // 2 gives actions[2] followed by obj[1].
            switch (item.noticeType) {
                case 1:
                    action = actions[0];
                    break;
                case 2:
                    action = actions[1];
                    break;
                case 5:
                    action = actions[2];
                    break;
                case 4:
                    action = actions[3];
                    break;
                case 6:
                    action = actions[4];
                    break;
            }
            // Object types 1 to 4 append obj[0] to obj[3]; any other type appends nothing, so the
            // text may stay empty.
            switch (item.objectType) {
                case 1:
                    action += obj[0];
                    break;
                case 2:
                    action += obj[1];
                    break;
                case 3:
                    action += obj[2];
                    break;
                case 4:
                    action += obj[3];
                    break;
            }
            viewHolder.actionTv.setText(action);
            // Only user objects, type 3, show the str_you label. Every other type removes it with
            // GONE.
            if (3 == item.objectType) {
                viewHolder.actionNameTv.setVisibility(View.VISIBLE);
                viewHolder.actionNameTv.setText(R.string.str_you);
            } else {
                viewHolder.actionNameTv.setVisibility(View.GONE);
            }
            viewHolder.timeTv.setText(TimeUtils.formatRelativeTime(item.createMilli, mContext));
            // Each clickable view gets the model as its tag and this adapter as its listener, so
            // onClick can tell the target by view id and read the item from the tag.
            viewHolder.portraitCdv.setTag(item);
            viewHolder.portraitCdv.setOnClickListener(this);
            viewHolder.contentCdv.setTag(item);
            viewHolder.contentCdv.setOnClickListener(this);
            viewHolder.delIv.setTag(item);
            viewHolder.delIv.setOnClickListener(this);
        }
    }

    @Override
    public long generateHeaderId(int position) {
        // Returns the position itself, so every row gets its own header id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public NotificationModel getItem(int position) {
        // Returns null until initData sets mList. A position beyond its size throws
        // IndexOutOfBoundsException.
        if (mList != null) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Every view routed here carries the NotificationModel tag set in withBindHolder. The view
        // id picks what happens next.
        NotificationModel model = (NotificationModel) v.getTag();
        switch (v.getId()) {
            case R.id.portrait_cdv:
                Navigator.getInstance().startOtherInfoActivity(mContext, model.noticeUserId);
                break;
            case R.id.del_iv:
                // Queues a MessageJob carrying action 3, the notification id and the
                // NotificationFragment tag on the application's job manager. The row is not
                // removed from this adapter here.
                MessageJob job = new MessageJob();
                job.setAction(3);
                job.setId(model.id);
                job.setTag("NotificationFragment");
                AndroidApplication.getInstance().getJobManager().addJob(job);
                break;
            case R.id.content_cdv:
                // The object type picks the screen, each opened with objectId: 1 a commodity, 2 a
                // post, 4 a special, and 3 another user's profile. Any other type does nothing.
                switch (model.objectType) {
                    case 1:
                        Navigator.getInstance().startCommodityActivity(mContext, model.objectId);
                        break;
                    case 2:
                        Navigator.getInstance().startPostActivity(mContext, model.objectId);
                        break;
                    case 4:
                        Navigator.getInstance().startSpecialActivity(mContext, model.objectId);
                        break;
                    case 3:
                        Navigator.getInstance().startOtherInfoActivity(mContext, model.objectId);
                        break;
                }
                break;
        }
    }

    @Override
    public com.renmeria.styleme.ui.adapter.NotificationRecyclerAdapter.ViewHolder newFooterHolder(
            View view) {
        // Footer rows reuse the notification holder, so any field whose id is missing from the
        // footer layout is null.
        return new ViewHolder(view);
    }

    /**
     * Looks up each child view by id once, when the holder is built, so binding does not search
     * the row again.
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
     * Both callbacks receive the row view and the position captured when that row was bound.
     */
    public static interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public OfficialPushModel getOfficialPushModel() {
        return officialPushModel;
    }

    /**
     * Redraws the whole list so the header row picks up the new message.
     */
    public void setOfficialPushModel(OfficialPushModel officialPushModel) {
        this.officialPushModel = officialPushModel;
        notifyDataSetChanged();
    }

    public void setHasHeadView(boolean hasHeadView) {
        this.hasHeadView = hasHeadView;
    }
}
