package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.commerce.refund.RefundMessageModel;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

/**
 * Shows refund messages. The amount in the detail text is drawn in the main color.
 */
public class RefundMessageAdapter extends SimpleRecyclerAdapter<RefundMessageModel> {
    public RefundMessageAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected void convert(int id, SparseViewHolder holder, RefundMessageModel item) {
        TextView timeTv = (TextView) holder.getView(R.id.time_tv);
        TextView titleTv = (TextView) holder.getView(R.id.title_tv);
        TextView descTv = (TextView) holder.getView(R.id.desc_tv);
        if (item != null) {
            timeTv.setText(TimeUtils.formatRelativeTime(item.timestamp,context));
            titleTv.setText(item.title);
            // highlight the amount in the detail text
            if(item.detail.contains("金额：")){
                // detail must be non-null here, because contains is called on it.
                SpannableStringBuilder ssb=new SpannableStringBuilder(item.detail);
                ForegroundColorSpan colorSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.common_main_color));
                // The span starts right after the three-character marker and ends just past the
                // first "元" after it. For "金额：12.50元" it covers indexes 3 to 9, which is "12.50元". If
                // no "元" follows the marker, no span is set.
                int start = item.detail.indexOf("金额：") + 3;
                int end = item.detail.indexOf("元", start) + 1;
                if (end > start) {
                    ssb.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                descTv.setText(ssb);
            }else{
                descTv.setText(item.detail);
            }
        }
    }
}
