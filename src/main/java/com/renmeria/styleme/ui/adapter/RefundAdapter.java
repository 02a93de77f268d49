/*
 * Binds RefundModel items into refund order cards: goods picture, seller name, a status label
 * chosen from refundStatus, goods name and specification, and the order and refund amounts.
 * Amounts are stored in hundredths and shown with two decimals after a currency sign. Taps on the
 * card and on the arbitration button go to one OnAdapterViewClickListener, with the position as
 * each view's tag.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.RefundModel;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class RefundAdapter extends SimpleRecyclerAdapter<RefundModel> implements View.OnClickListener {
    private String sourceTag;
    private OnAdapterViewClickListener clickListener;
    private static final String TAG = OrderAdapter.class.getSimpleName();

    public RefundAdapter(Context context, int layoutId, String sourceTag, OnAdapterViewClickListener clickListener) {
        this(context, layoutId, sourceTag, 0, clickListener);
    }

    public RefundAdapter(Context context, int layoutId, String sourceTag, int templateType, OnAdapterViewClickListener clickListener) {
        super(context, layoutId);
        this.sourceTag = sourceTag;
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(int position, SparseViewHolder viewHolder, RefundModel models) {
        CustomDraweeView commondityIcon = viewHolder.getView(R.id.goodpic);
        LinearLayout order = viewHolder.getView(R.id.order);
        TextView shopName = viewHolder.getView(R.id.shop_name);
        TextView orderStatus = viewHolder.getView(R.id.order_status);
        TextView goodname = viewHolder.getView(R.id.goodname);
        TextView goodsqu = viewHolder.getView(R.id.goodsqu);
        TextView orderAmmount = viewHolder.getView(R.id.deal);
        TextView refunAMmount = viewHolder.getView(R.id.refund);
        LinearLayout functionLayout = viewHolder.getView(R.id.function_ll);
        TextView arbitration = viewHolder.getView(R.id.arbitrament);

        if (models != null) {
            if (!TextUtils.isEmpty(models.goodsImage)) {
                commondityIcon.setCircleImageURI(Constants.ApiUrls.toImageUrl(models.goodsImage));
            } else {
                // Without an image URL, the default goods picture is shown.
                commondityIcon.setCircleImage(R.drawable.default_goods);
            }
            shopName.setText(models.sellerName + "");

            // Only statuses 3 and 8 show the action row; 0, 1 and 5 each have their own label with
            // the row hidden.
            switch (models.refundStatus) {
                case 0://退款关闭
                    orderStatus.setText(R.string.refund_closed);
                    functionLayout.setVisibility(View.GONE);
                    break;
                case 1://退款成功
                    orderStatus.setText(R.string.refund_success);
                    functionLayout.setVisibility(View.GONE);
                    break;

                case 3:
                case 8:
                    functionLayout.setVisibility(View.VISIBLE);
                    orderStatus.setText(R.string.refund_ing);
                    break;
                case 5://取消退款
                    orderStatus.setText(R.string.refund_cancel);
                    functionLayout.setVisibility(View.GONE);
                    break;

                // Any other status, such as 2, gets the in-progress label with no actions.
                default:
                    functionLayout.setVisibility(View.GONE);
                    orderStatus.setText(R.string.refund_ing);
                    break;
            }
            goodname.setText(models.goodsName + "");
            goodsqu.setText(models.specification1 + "  " + models.specification2);
            // Amounts are in hundredths: an orderAmount of 12345 shows as 123.45 after the label.
            // String.format uses the default locale, so the decimal mark follows it.
            orderAmmount.setText(context.getString(R.string.order_amount) + "\uffe5" + String.format("%.2f", Double.valueOf(models.orderAmount * 0.01)));
            refunAMmount.setText(context.getString(R.string.refund_amount) + "\uffe5" + String.format("%.2f", Double.valueOf(models.refundAmount * 0.01)));

            // Both tagged views share the listener, which tells them apart by the view and finds
            // the item by the position tag.
            order.setTag(position);
            order.setOnClickListener(this);

            arbitration.setTag(position);
            arbitration.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        clickListener.onAdapterViewClick(v);
    }
}
