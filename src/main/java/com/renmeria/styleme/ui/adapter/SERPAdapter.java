/*
 * Shows search results as rows with image, name and price, sized from a width given at
 * construction. A static width is set by the constructor and read by each new holder to size its
 * picture. Click and long-click callbacks go to an optional listener that must be set before rows
 * are bound. replaceItems and appendItems change the list in place and refresh everything.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.SERPModel;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;

import java.util.ArrayList;

public class SERPAdapter extends BaseRecyclerAdapter<SERPModel> {
    /**
     * Static, so the value from the most recently constructed adapter sizes every holder created
     * afterwards, whichever adapter owns it.
     */
    private static int itemWidth;

    private final String TAG = SERPAdapter.class.getSimpleName();
    private Context context;
    private int layoutId;
    private ArrayList<SERPModel> items;

    private OnItemActionListener listener;

    /**
     * Callbacks for a tap or long press on a row, with the adapter position captured when the row
     * was bound.
     */
    public interface OnItemActionListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public SERPAdapter(Context context, int layoutId, RecyclerView recyclerView, ArrayList<SERPModel> items, int radius) {
        super(recyclerView, items);
        this.context = context;
        this.layoutId = layoutId;
        // The radius argument becomes the picture width used by SERPViewHolder.
        this.itemWidth = radius;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(this.layoutId, parent, false);
        SERPViewHolder viewHolder = new SERPViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((SERPViewHolder) holder).title.setText(items.get(position).name);
        ((SERPViewHolder) holder).price.setText("\uffe5" + items.get(position).price);

        ((SERPViewHolder) holder).pic.setImageURI(ApiUrls.toImageUrl(items.get(position).imgSrc));

        // Listeners are attached only if a listener exists at bind time. Rows bound before
        // setOnItemActionListener get no click handling until they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the stored items, with no extra header or footer rows.
        return items.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes by the caller show up here.
     */
    public ArrayList<SERPModel> getItems() {
        return items;
    }

    /**
     * Clears and refills in place, keeping the list object shared with the base adapter.
     */
    public void replaceItems(ArrayList<SERPModel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void appendItems(ArrayList<SERPModel> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }
    /**
     * Static holder that sizes its picture in the constructor, which runs once per created holder,
     * not once per bind.
     */
    public static class SERPViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.pic_serp)
        CustomDraweeView pic;
        @Bind(R.id.title_serp)
        TextView title;
        @Bind(R.id.price_serp)
        TextView price;

        public SERPViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Assumes the picture's parent is a LinearLayout, because the params are cast to
            // LinearLayout.LayoutParams.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pic.getLayoutParams();
            layoutParams.width = itemWidth;
            // Height is width times 1.303, truncated to int. A width of 300 gives 390.
            layoutParams.height = (int) (itemWidth * 1.303);
            pic.setLayoutParams(layoutParams);
        }
    }
}
