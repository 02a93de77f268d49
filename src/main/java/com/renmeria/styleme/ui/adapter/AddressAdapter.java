/*
 * Binds each address record into a recycler row. A row shows the consignee, the phone and one line
 * joining the four location fields with the street address, and the default address gets a red
 * label and a chosen background. The row, status, edit and delete views each carry their adapter
 * position as a tag and send clicks to one injected listener, which can read the tag to find the
 * row. setDefaultAddress moves the default flag across the list in place and redraws it.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.PersionAddModel;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class AddressAdapter extends SimpleRecyclerAdapter<PersionAddModel> implements View.OnClickListener {
    private String key;
    /**
     * Receives every click from the tagged row views; the adapter itself makes no decisions on
     * click.
     */
    private OnAdapterViewClickListener listener3;

    public AddressAdapter(Context context, int layoutId, String key,OnAdapterViewClickListener listener3) {
        super(context, layoutId);
        this.key = key;
        this.listener3 = listener3;
    }


    @Override
    protected void bindItem(int position, SparseViewHolder holder, PersionAddModel model) {
        RelativeLayout item = (RelativeLayout) holder.getView(R.id.item);
        TextView username = (TextView) holder.getView(R.id.username);
        TextView phone = (TextView) holder.getView(R.id.phone);
        TextView add = (TextView) holder.getView(R.id.add);
        TextView status = (TextView) holder.getView(R.id.status);
        TextView defultadd = (TextView) holder.getView(R.id.defaultadd);
        TextView edit = (TextView) holder.getView(R.id.edit);
        TextView delete = (TextView) holder.getView(R.id.delete);

        // A null model leaves the recycled row's texts, styles and listeners as they were from its
        // previous binding.
        if (model != null) {
            username.setText(model.getConsignee());

            phone.setText(model.getConsigneePhone());

            add.setText(model.getProvinceName() + model.getCityName() + model.getCountryName() + model.getAddress());
            // Only the value 1 counts as default; 0 or any other value draws the grey, unselected
            // style.
            if (model.getIsDefault() == 1) {
                status.setBackgroundResource(R.drawable.bg_choosed);
                defultadd.setTextColor(Color.rgb(234, 57, 78));
            } else {
                status.setBackgroundResource(R.drawable.bg_unchoose);
                defultadd.setTextColor(Color.rgb(190, 190, 190));
            }
            // Tags are reset on every bind because rows are recycled, and a stale tag would report
            // the previous item's position.
            item.setTag(position);
            item.setOnClickListener(this);

            status.setTag(position);
            status.setOnClickListener(this);

            edit.setTag(position);
            edit.setOnClickListener(this);

            delete.setTag(position);
            delete.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed through as is, so the receiver tells the action apart by view
        // id and the row by its tag.
        listener3.onAdapterViewClick(v);
    }


    /**
     * Leaves exactly one item flagged as default. For example, position 2 in a list of four gives
     * flags 0, 0, 1, 0.
     */
    public void setDefaultAddress(int position) {
        int isDefaultInt = items.get(position).getIsDefault();
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                items.get(i).setIsDefault(1);    // 选中的设置为默认地址
            } else {
                items.get(i).setIsDefault(0);    // 其他的都设置为非默认地址
            }
        }
        // A full refresh is needed because both the old and the new default rows change
        // appearance.
        notifyDataSetChanged();
    }

}
