/*
 * Binds one logistics notice per list row, filling the relative time, title, goods name and a
 * formatted order number from the model. The picture falls back to a bundled square icon when
 * there is no goods image. The row layout passed to the constructor must contain the time, title,
 * picture, description and order-number views that convert looks up by id.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.LogisticsMessageModel;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

/***
 * 物流通知适配器
 */
public class LogisticsMessageAdapter extends SimpleRecyclerAdapter<LogisticsMessageModel> {

    public LogisticsMessageAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected void convert(int position, SparseViewHolder holder, LogisticsMessageModel logisticsMessageModel) {
        TextView timeTV = (TextView) holder.getView(R.id.time_tv);
        TextView titleTV = (TextView) holder.getView(R.id.title_tv);
        CustomDraweeView picCDV = (CustomDraweeView) holder.getView(R.id.pic_cdv);
        TextView descTV = (TextView) holder.getView(R.id.desc_tv);
        TextView orderTV = (TextView) holder.getView(R.id.order_tv);

        if(null != logisticsMessageModel){
            timeTV.setText( TimeUtils.formatRelativeTime(logisticsMessageModel.timestamp,context));
            titleTV.setText(logisticsMessageModel.title);
            // An empty or null goodsImage shows the local placeholder; any other value is turned
            // into a full URL by ApiUrls before loading.
            if(TextUtils.isEmpty(logisticsMessageModel.goodsImage)){
                picCDV.setImage(R.drawable.icon_default_square);
            }else{
                picCDV.setImageURI(ApiUrls.toImageUrl(logisticsMessageModel.goodsImage));
            }
            descTV.setText(logisticsMessageModel.goodsName);
            // orderId is turned into a string with +"" so it fills the placeholder of the
            // str_order_num format resource as text.
            orderTV.setText(context.getResources().getString(R.string.str_order_num, logisticsMessageModel.orderId+""));
        }

    }

}
