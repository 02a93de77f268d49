/*
 * Binds goods into simple rows with picture, name, price and sales, and forwards each row click to
 * the listener passed at construction.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.SimpleGoodsModel;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class SimpleGoodsAdapter extends SimpleRecyclerAdapter<SimpleGoodsModel> implements View.OnClickListener {

    private OnAdapterViewClickListener listener;

    public SimpleGoodsAdapter(Context context, int layoutRes, OnAdapterViewClickListener lis) {
        super(context, layoutRes);
        listener = lis;
    }


    @Override
    protected void bindView(int position, SparseViewHolder holder, SimpleGoodsModel item) {
        LinearLayout goods = holder.getView(R.id.goods);
        CustomDraweeView pic = holder.getView(R.id.pic);
        TextView name = holder.getView(R.id.name);
        TextView price = holder.getView(R.id.price);
        TextView count = holder.getView(R.id.count);

        if (item != null) {
            // An empty image path falls back to the square default drawable.
            if (!TextUtils.isEmpty(item.goodsImage)) {
                pic.setImageURI(ApiUrls.toImageUrl(item.goodsImage));
            } else {
                pic.setImage(R.drawable.icon_default_square);
            }
            name.setText(item.goodsName);
            // The price comes from minPrice through formatCents, with the currency sign in front.
            price.setText("￥" + TextFormatUtils.formatCents(item.minPrice));
            count.setText(context.getResources().getString(R.string.str_sales_count, TextFormatUtils.formatCountWithUnit(item.baseSales + item.sales)));

        }
        // The click listener and the position tag are set even for null items, so an empty row
        // still reports its position when tapped.
        goods.setOnClickListener(this);
        goods.setTag(position);
    }

    @Override
    public void onClick(View v) {

        // The listener gets the clicked row view, whose tag holds the position set in bindView.
        listener.onAdapterViewClick(v);
    }
}
