/*
 * Binds each goods attribute as a name and value pair into two text views.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.commerce.mall.GoodsAttributeModel;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class GoodsAttributeAdapter extends SimpleRecyclerAdapter<GoodsAttributeModel> {

    public GoodsAttributeAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected void bindView(int position, SparseViewHolder holder, GoodsAttributeModel item) {

        // A null item leaves the recycled row's earlier text in place.
        if (item != null) {
            TextView nameTv = holder.getView(R.id.name_tv);
            TextView valueTv = holder.getView(R.id.value_tv);

            nameTv.setText(item.attributeName);
            valueTv.setText(item.attributeValue);
        }

    }
}
