/*
 * Fills a two-line POI result row, showing the item's title in name_tv and its snippet in
 * address_tv.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class PoiSearchAdapter extends SimpleRecyclerAdapter<PoiItem> {

    public PoiSearchAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(int position, SparseViewHolder holder, PoiItem item) {
        TextView tv_name = (TextView) holder.getView(R.id.name_tv);
        TextView tv_address = (TextView) holder.getView(R.id.address_tv);
        if (item != null) {
            tv_name.setText(item.getTitle());
            tv_address.setText(item.getSnippet());
        }
    }
}
