/*
 * Shows a shipment's tracking details. Row 0 is a title row with the shipping company and tracking
 * number, and each later row is a timeline step with its message and time. getItemViewType picks
 * the row kind by position alone, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder routes to bindTitle or bindItem. The list stays null until setItems is called,
 * and getItemCount reports 0 until then.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.TradeModel;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.tools.ScreenUtils;

import java.util.List;

public class TradeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    protected Context context;
    /**
     * Set by setItems. The first element is read as the title row, so it must carry the shipping
     * fields.
     */
    protected List<TradeModel> items;
    private OnAdapterViewClickListener listener;
    private final int emptyType = -1;
    /**
     * The two view type values only need to differ from each other; they are compared, never used
     * as layout ids.
     */
    private final int TYPE_TITLE = 211;
    private final int TYPE_ITEM = 212;
    private LayoutInflater inflater;

    public TradeListAdapter(Context context, OnAdapterViewClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_title, parent, false);
            holder = new TradeTitleHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade, parent, false);
            holder = new TradeStepHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_TITLE) {
            bindTitle(holder, position);
        } else {
            bindItem(holder, position);
        }
    }

    /**
     * Positions here count the title row, so position 1 is the first step.
     */
    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        TradeModel object = items.get(position);
        TradeStepHolder itemHolder = (TradeStepHolder) holder;
        if (object != null) {
            if (position == 1) {
                // The connector is 1 pixel wide and 80dp tall, offset 35dp from the left and 22dp
                // from the top. The first step also gets a red dot and red text (234,57,78).
                RelativeLayout.LayoutParams item_layoutParams = new RelativeLayout.LayoutParams(1,ScreenUtils.dipToPx(context,80));
                item_layoutParams.setMargins(ScreenUtils.dipToPx(context,35),ScreenUtils.dipToPx(context,22),0,0);
                itemHolder.lineView.setLayoutParams(item_layoutParams);
                itemHolder.pointView.setBackgroundResource(R.drawable.round_ea394e);
                itemHolder.messageText.setTextColor(Color.rgb(234,57,78));
                itemHolder.timeText.setTextColor(Color.rgb(234,57,78));
            } else {
                // Other steps use the grey dot and grey text (195,195,195).
                itemHolder.pointView.setBackgroundResource(R.drawable.round_bebebe);
                itemHolder.messageText.setTextColor(Color.rgb(195,195,195));
                itemHolder.timeText.setTextColor(Color.rgb(195,195,195));
            }
            // Concatenating with an empty string turns any value into text, so a null field shows
            // as the word null.
            itemHolder.messageText.setText("" + object.context);
            itemHolder.timeText.setText("" + object.time);
        }
    }

    private void bindTitle(RecyclerView.ViewHolder holder, int position) {
        TradeModel object = items.get(position);
        TradeTitleHolder itemHolder = (TradeTitleHolder) holder;
        if (object != null) {
            // The labels read "shipping company" and "tracking number"; an empty value leaves just
            // the label.
            if (TextUtils.isEmpty(object.shippingCompany)) {
                itemHolder.nameText.setText("快递公司：");
            } else {
                itemHolder.nameText.setText("快递公司：" + object.shippingCompany);
            }
            if (TextUtils.isEmpty(object.shippingSn)) {
                itemHolder.numberText.setText("快递单号：");
            } else {
                itemHolder.numberText.setText("快递单号：" + object.shippingSn);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a title. For example, five models give one title row and four step
        // rows.
        return position == 0 ? TYPE_TITLE : TYPE_ITEM;
    }


    /**
     * Keeps the caller's list itself, not a copy, so the caller's later edits show after the next
     * notify.
     */
    public synchronized void setItems(List<TradeModel> items) {
        this.items=items;
        notifyDataSetChanged();
    }
    /**
     * Ignored for a null model, for a position of -1, or before setItems has been called. List.add
     * throws for any other position outside 0 to size.
     */
    public void addItem(int position, TradeModel offlineOrderDetailModel) {
        if (offlineOrderDetailModel != null && position != -1) {
            if (items != null) {
                items.add(position, offlineOrderDetailModel);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Forwards the tapped view to the listener unchanged.
        listener.onAdapterViewClick(v);
    }

    @Override
    public int getItemCount() {
        int itemCount = items != null ? items.size() : 0;
        return itemCount;
    }

    /**
     * Holds the title row's company and tracking-number views.
     */
    private class TradeTitleHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView numberText;

        public TradeTitleHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.name);
            this.numberText = (TextView) view.findViewById(R.id.number);
        }
    }

    /**
     * Holds one step row's text, its dot and its connecting line.
     */
    private class TradeStepHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView messageText;
        public View pointView;
        public View lineView;

        public TradeStepHolder(View view) {
            super(view);
            this.timeText = (TextView) view.findViewById(R.id.time);
            this.messageText = (TextView) view.findViewById(R.id.message);
            this.pointView = view.findViewById(R.id.point);
            this.lineView = view.findViewById(R.id.line);
        }
    }
}
