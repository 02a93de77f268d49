/*
 * Binds one notification per list row, filling a relative time, the title and the message text.
 * The row layout given to the constructor must contain the three views looked up by id.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.NotificationMessageModel;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

/**
 * 通知适配器
 */
public class NotificationAdapter extends SimpleRecyclerAdapter<NotificationMessageModel> {

    public NotificationAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected void convert(int position, SparseViewHolder holder, NotificationMessageModel messageModel) {
        TextView timeTV = (TextView) holder.getView(R.id.time_tv);
        TextView titleTV = (TextView) holder.getView(R.id.title_tv);
        TextView descTV = (TextView) holder.getView(R.id.desc_tv);

        // A null model leaves the three views as they were from any earlier bind of this recycled
        // holder.
        if(null != messageModel){
            timeTV.setText( TimeUtils.formatRelativeTime(messageModel.timestamp, this.context));
            titleTV.setText(messageModel.title);
            descTV.setText(messageModel.message);
        }
    }
}
