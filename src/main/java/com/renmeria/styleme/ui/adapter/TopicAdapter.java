/*
 * Shows a feed of topics as cards with the author, a relative time, text, counts, a picture, and
 * praise and collect buttons. The list passed to the constructor is kept here and also shared with
 * the base loading adapter. initData and appendOld fill that list and re-sort it newest first by
 * creation time, while the update methods change single entries in place. Each clickable view is
 * tagged with its topic model and routed to onClick, which hands the view to the callback. Every
 * change ends with notifyDataSetChanged, so all visible rows are redrawn.
 */
package com.renmeria.styleme.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.TopicModel;
import com.renmeria.styleme.tools.TelephonyUtils;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.constants.URL;
import com.renmeria.styleme.ui.TopicClickCallback;
import com.renmeria.styleme.ui.view.CustomDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TopicAdapter extends BaseLoadingAdapter<TopicModel> implements View.OnClickListener {
    private final String TAG = TopicAdapter.class.getSimpleName();
    private ArrayList<TopicModel> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private TopicClickCallback mCallback;
    private Activity mActivity;
    // 声明常量
    private static final int TYPE_ITEM = 0;

    private static final int TYPE_FOOTER = 1;// 尾视图

    public TopicAdapter(RecyclerView recyclerView, ArrayList<TopicModel> datas, Context mContext,
                        TopicClickCallback callback, Activity activity) {
        super(recyclerView, datas);
        this.mData = datas;
        this.mContext = mContext;
        this.mCallback = callback;
        this.mActivity = activity;
    }


    @Override
    public int getItemCount() {
        // Counts the shared list directly, so the row count and the list cannot drift apart.
        return mData.size();
    }



    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        TopicModel designItem = mData.get(position);
        // The row index is written into the model. A click handler receives only the view and
        // reads the model from its tag, so this lets it find the entry's position for the update
        // and delete methods.
        designItem.position = position;
        viewHolder.nickName.setText(designItem.authorName);
        viewHolder.pubDate.setText(TimeUtils.formatRelativeTime(designItem.createMilli, mContext));
        viewHolder.content.setText(designItem.description);
        viewHolder.praiseCount.setText("赞 " + designItem.praiseNum);
        viewHolder.browseCount.setText("浏览 " + designItem.browseNum);
        if (!TextUtils.isEmpty(designItem.imgSrc)) {
            // Sizes are set on every bind because holders are recycled; a row that last showed the
            // placeholder must be resized back to a square.
            ViewGroup.LayoutParams lp = viewHolder.topicPic.getLayoutParams();
            // A picture is shown as a square as wide as the screen, e.g. 1080 by 1080 pixels on a
            // screen 1080 pixels wide.
            lp.height = TelephonyUtils.getScreenWidth(mActivity);
            lp.width = TelephonyUtils.getScreenWidth(mActivity);
            viewHolder.topicPic.setLayoutParams(lp);
            Uri uri = Uri.parse(URL.getImgUrl(designItem.imgSrc));
            viewHolder.topicPic.setImageURI(uri);
        } else {
            ViewGroup.LayoutParams lp = viewHolder.topicPic.getLayoutParams();
            // Without a picture, the placeholder keeps the full width but only 200 dp of height.
            lp.height = TelephonyUtils.dp2px(mContext, 200);
            lp.width = TelephonyUtils.getScreenWidth(mActivity);
            viewHolder.topicPic.setLayoutParams(lp);
            viewHolder.topicPic.setImage(R.drawable.icon_topic_null);
        }
        if (!TextUtils.isEmpty(designItem.authorAvatar)) {
            viewHolder.userIcon.setCircleImageURI(URL.getImgUrl(designItem.authorAvatar));
        } else {
            viewHolder.userIcon.setCircleImage(R.drawable.icon_userhead);
        }
        // Only a status of exactly 1 counts as praised and any other value shows the empty icon;
        // collecting below follows the same rule.
        if (1 == designItem.praiseStatus) {
            viewHolder.praise.setImageResource(R.drawable.icon_praised);
        } else {
            viewHolder.praise.setImageResource(R.drawable.icon_unpraise);
        }
        if (1 == designItem.favoritesStatus) {
            viewHolder.collecting.setImageResource(R.drawable.icon_collecting);
        } else {
            viewHolder.collecting.setImageResource(R.drawable.icon_uncollecting);
        }
        // Tags and listeners are set again on each bind so that a recycled view always points at
        // the model it now shows.
        viewHolder.userCon.setTag(designItem);
        viewHolder.comment.setTag(designItem);
        viewHolder.praise.setTag(designItem);
        viewHolder.collecting.setTag(designItem);
        viewHolder.share.setTag(designItem);
        viewHolder.userIcon.setTag(designItem);
        viewHolder.userCon.setOnClickListener(this);
        viewHolder.comment.setOnClickListener(this);
        viewHolder.praise.setOnClickListener(this);
        viewHolder.collecting.setOnClickListener(this);
        viewHolder.share.setOnClickListener(this);
        viewHolder.userIcon.setOnClickListener(this);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout userCon;
        TextView nickName;
        CustomDraweeView userIcon;
        TextView pubDate;
        TextView content;
        TextView praiseCount;
        TextView browseCount;
        CustomDraweeView topicPic;
        ImageButton praise;
        ImageButton comment;
        ImageButton collecting;
        ImageButton share;

        public ItemViewHolder(View view) {
            super(view);
            userCon = (LinearLayout) view.findViewById(R.id.topic_con_ll);
            userIcon = (CustomDraweeView) view.findViewById(R.id.usericon_simpdv);
            nickName = (TextView) view.findViewById(R.id.nickname_tv);
            pubDate = (TextView) view.findViewById(R.id.pubdate_tv);
            content = (TextView) view.findViewById(R.id.content_tv);
            praiseCount = (TextView) view.findViewById(R.id.praise_tv);
            browseCount = (TextView) view.findViewById(R.id.browse_tv);
            topicPic = (CustomDraweeView) view.findViewById(R.id.topic_pic_iv);

            praise = (ImageButton) view.findViewById(R.id.praise_ib);
            comment = (ImageButton) view.findViewById(R.id.comment_ib);
            collecting = (ImageButton) view.findViewById(R.id.collecting_ib);
            share = (ImageButton) view.findViewById(R.id.share_ib);
        }
    }



    /**
     * 初始化
     */
    public synchronized void initData(ArrayList<TopicModel> data) {
        // Clearing first replaces the contents of the shared list instead of extending it.
        mData.clear();
        mData.addAll(data);
        Collections.sort(mData, new TopicCreateMilliComparator());
        notifyDataSetChanged();
    }

    /**
     * 追加较老数据
     *
     * @param data
     */
    public synchronized void appendOld(ArrayList<TopicModel> data) {
        mData.addAll(data);
        // The whole list is re-sorted after appending, so older items end up at the bottom even if
        // the batch arrives unordered.
        Collections.sort(mData, new TopicCreateMilliComparator());
        notifyDataSetChanged();
    }

    public synchronized void delTopic(int position) {
        // An index outside the list throws IndexOutOfBoundsException.
        mData.remove(position);
        notifyDataSetChanged();
    }

    public synchronized void updatePraiseStatus(final int position, final int isAttentioned) {
        mData.get(position).praiseStatus = isAttentioned;
        // A status of 1 adds one praise and any other value takes one away, so calls must
        // alternate to keep the count right.
        if (isAttentioned == 1) {
            mData.get(position).praiseNum++;
        } else {
            mData.get(position).praiseNum--;
        }
        notifyDataSetChanged();
    }

    public synchronized void updateCollectionStatus(final int position, final int Collection) {
        mData.get(position).favoritesStatus = Collection;
        notifyDataSetChanged();
    }

    /**
     * Returns the live shared list itself, not a copy.
     */
    public synchronized ArrayList<TopicModel> getDate() {
        return mData;
    }

    @Override
    public void onClick(View view) {
        // Every tagged view in a row shares this handler, and the callback tells them apart by the
        // view it receives.
        mCallback.onTopicClick(view);
    }

    @SuppressWarnings("rawtypes")
    static class TopicCreateMilliComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            TopicModel p1 = (TopicModel) o1;
            TopicModel p2 = (TopicModel) o2;
            // Larger creation times sort first: with 2000 and 1000, compare returns -1, so the
            // 2000 topic comes first; equal times give 0.
            return p1.createMilli == p2.createMilli ? 0 : (p1.createMilli > p2.createMilli ? -1 : 1);
        }
    }
}
