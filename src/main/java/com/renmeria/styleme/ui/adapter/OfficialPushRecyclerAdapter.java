/*
 * Feeds official push items into an UltimateRecyclerView list, drawing each row's image, title,
 * date, browse count and praise count. initData keeps a reference to the given list and also
 * replaces the items held by the base adapter with it. The timestamp getters read that kept list,
 * while rows are drawn from the base adapter's items. withBindHolder fills each row and attaches
 * optional click and long-click callbacks that report header-adjusted positions. Drag moves and
 * swipe dismissals go to the base class first and then swap or remove items.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.OfficialPushModel;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.constants.URL;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

public class OfficialPushRecyclerAdapter extends CustomUltimateRecylerAdapter<OfficialPushModel, OfficialPushRecyclerAdapter.OfficialPushViewHolder> {

    /**
     * Pattern for the row's date, so the time of day is dropped and only year, month and day are
     * shown.
     */
    private static final String DATE_FORMAT_YEAR_TO_DAY = "yyyy-MM-dd";

    private int layoutId;
    private Context mContext;
    private List<OfficialPushModel> mList;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public OfficialPushRecyclerAdapter(Context context, int layoutId) {
        super(new OfficialPushModel[0]);
        this.mContext = context;
        this.layoutId = layoutId;
    }

    /**
     * Order matters: the old items are cleared before the new list is inserted, otherwise the new
     * rows would follow the previous ones.
     */
    public void initData(List<OfficialPushModel> list) {
        this.mList = list;
        removeAll();
        insert(list);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    protected int getNormalLayoutResId() {
        return layoutId;
    }

    @Override
    protected OfficialPushViewHolder newViewHolder(View view) {
        return new OfficialPushViewHolder(view, true);
    }

    @Override
    protected void withBindHolder(final OfficialPushViewHolder holder, OfficialPushModel data, final int position) {
        // Positions reported to the listener are data indexes: with a header view, adapter
        // position 3 becomes 2.
        int finalPosition = position;
        if(hasHeaderView())
            finalPosition--;
        // Listeners are attached only if a listener was set before this bind.
        if (mOnItemClickLitener != null) {
            final int finalPosition1 = finalPosition;
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, finalPosition1);
                }

            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickLitener.onItemLongClick(holder.itemView, finalPosition1);

                    // Returning false leaves the long press unconsumed, so the view can still go
                    // on to report a normal click.
                    return false;
                }
            });
        }
        // A null model leaves the recycled holder showing its previous contents.
        if (data != null) {
            if (!TextUtils.isEmpty(data.imgSrc)) {
                holder.recommendImgCdv.setImageURI(URL.getImgUrl(data.imgSrc));
            }else {
                holder.recommendImgCdv.setImage(R.drawable.icon_default_pic);
            }
            holder.titleTv.setText(data.title);
            holder.timeTv.setText(TimeUtils.formatTimeWithPattern(data.createMilli,DATE_FORMAT_YEAR_TO_DAY));
            holder.browseNumTv.setText(String.valueOf(data.browseNum));
            holder.praiseNumTv.setText(String.valueOf(data.praiseNum));
        }
    }

    /**
     * Reads the first element of the list given to initData, and returns 0 when no list was set or
     * it is empty.
     */
    public synchronized long getLatestTimeStamp(){
        if(mList == null || mList.isEmpty())
            return 0;
        return  mList.get(0).createMilli;
    }

    /**
     * Same as above, but for the last element.
     */
    public synchronized long getOldestTimeStamp(){
        if(mList == null || mList.isEmpty())
            return 0;
        return  mList.get(mList.size() - 1).createMilli;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        super.onItemMove(fromPosition, toPosition);
        swapPositions(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        super.onItemDismiss(position);
        // Position 0 is never removed from the items here, though the base class is still told of
        // the dismissal.
        if (position > 0)
            removeAt(position);

    }

    @Override
    public OfficialPushViewHolder newFooterHolder(View view) {
        // Passing false skips view binding, so a footer holder's fields stay null.
        return new OfficialPushViewHolder(view,false);
    }
    public class OfficialPushViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.recommend_img_cdv)
        CustomDraweeView recommendImgCdv;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.browse_number_tv)
        TextView browseNumTv;
        @Bind(R.id.praise_number_tv)
        TextView praiseNumTv;

        public OfficialPushViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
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
