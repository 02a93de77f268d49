/*
 * Binds browsing-history goods into rows grouped by day, showing a date header only on the first
 * row of each day, and forwards row clicks to the listener given at construction. Each bind writes
 * days and isTitle back into the model, and the header decision reads the previous model's days.
 * Only neighbouring rows are compared, so a date that reappears after a different date gets a
 * second header.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.FootprintModel;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class FootprintAdapter extends SimpleRecyclerAdapter<FootprintModel> implements View.OnClickListener {

    private OnAdapterViewClickListener listener;

    public FootprintAdapter(Context context, int layoutRes, OnAdapterViewClickListener lis) {
        super(context, layoutRes);
        listener = lis;
    }

    @Override
    public void onClick(View v) {
        listener.onAdapterViewClick(v);
    }

    @Override
    protected void bindView(int position, SparseViewHolder holder, FootprintModel item) {
        LinearLayout footprint = holder.getView(R.id.footprint);
        RelativeLayout dayRl = holder.getView(R.id.dayRl);
        TextView day = holder.getView(R.id.day);
        CustomDraweeView pic = holder.getView(R.id.pic);
        TextView description = holder.getView(R.id.description);
        TextView price = holder.getView(R.id.price);
        TextView count = holder.getView(R.id.count);

        if (item != null) {
            // A missing or non-positive createMill is grouped under the current date.
            if (item.createMill > 0) {
                item.days = TimeUtils.formatDate(item.createMill);
            } else {
                item.days = TimeUtils.formatDate(System.currentTimeMillis());
            }

            if (position == 0) { // 第一个都显示
                dayRl.setVisibility(View.VISIBLE);
                day.setText(item.days);
                item.isTitle = true;
            } else {
                // Compares with the days string that binding stored on the previous model; the
                // first row always gets a header.
                FootprintModel preItem = items.get(position - 1);
                if (item.days.equals(preItem.days)) {
                    dayRl.setVisibility(View.GONE);
                    day.setText(item.days);
                    item.isTitle = false;
                } else {
                    dayRl.setVisibility(View.VISIBLE);
                    day.setText(item.days);
                    item.isTitle = true;
                }
            }


            if (!TextUtils.isEmpty(item.goodsImage)) {
                pic.setImageURI(ApiUrls.toImageUrl(item.goodsImage));
            } else {
                pic.setImage(R.drawable.default_goods);
            }
            description.setText("" + item.goodsName);
            // minPrice is in hundredths, so 1999 is shown as 19.99 with two decimals.
            price.setText("交易金额:￥" + String.format("%.2f", item.minPrice * 0.01));
            // The shown sales count is baseSales plus sales, so 100 and 23 give 123.
            count.setText("销量:" + (item.baseSales + item.sales));
            // The position is stored as the tag, and the listener receives the clicked view.
            footprint.setTag(position);
            footprint.setOnClickListener(this);

        }

    }
}
