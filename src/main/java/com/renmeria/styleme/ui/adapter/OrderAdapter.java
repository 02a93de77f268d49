/*
 * Renders a list of orders. Each row shows the seller name, a freshly inflated sub-list of the
 * order's goods, a status label and a set of action buttons whose visibility depends on the
 * numeric order status. Prices are stored in cents and shown as yuan with two decimals. Every
 * action view is tagged with its position and goes through one click handler that hands the view
 * to the injected listener, which decides by view id what to do. addGoodsViews rebuilds the goods
 * sub-list from scratch on each bind.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.GoodsSimpleModel;
import com.renmeria.styleme.models.OrderModel;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

import java.util.ArrayList;

public class OrderAdapter extends SimpleRecyclerAdapter<OrderModel> implements View.OnClickListener{
	private static final String TAG = OrderAdapter.class.getSimpleName();
	private OnAdapterViewClickListener listener2;
	private String key;

	public OrderAdapter(Context context, int layoutId, String key, int type, OnAdapterViewClickListener listener2) {
		super(context, layoutId);
		this.key = key;
		this.listener2 = listener2;
	}
	/**
	 * Convenience constructor that passes a type of 0.
	 */
	public OrderAdapter(Context context, int layoutId, String key, OnAdapterViewClickListener listener) {
		this(context, layoutId, key, 0, listener);
	}

	@Override
	protected void bindItem(final int position, SparseViewHolder holder, OrderModel model) {
		CustomDraweeView pic = (CustomDraweeView) holder.getView(R.id.goodpic);
		LinearLayout orderLayout = (LinearLayout) holder.getView(R.id.order);
		LinearLayout goodsLayout = (LinearLayout) holder.getView(R.id.goodlist);
		LinearLayout functionLl = (LinearLayout) holder.getView(R.id.function_ll);

		TextView storename = (TextView) holder.getView(R.id.shop_name);
		TextView orederstatus = (TextView) holder.getView(R.id.order_status);
		TextView postage = (TextView) holder.getView(R.id.postage);
		TextView totalcast = (TextView) holder.getView(R.id.totalcast);
		TextView delete = (TextView) holder.getView(R.id.delete);
		TextView cancel = (TextView) holder.getView(R.id.cancel);
		TextView pay = (TextView) holder.getView(R.id.pay);
		TextView delay = (TextView) holder.getView(R.id.delay);
		TextView trademessage = (TextView) holder.getView(R.id.trademessage);
		TextView receive = (TextView) holder.getView(R.id.receive);
		TextView criticisms = (TextView) holder.getView(R.id.criticisms);

		if (model != null){
			// Concatenating with "" makes a null sellerName display as the text "null" instead of
			// failing.
			storename.setText("" + model.sellerName);

			// The goods area is hidden when there are no detail lines, so a recycled row never
			// shows goods from an earlier order.
			if (model.orderDetail != null && model.orderDetail.size() > 0) {
				goodsLayout.setVisibility(View.VISIBLE);
				addGoodsViews(goodsLayout, model.orderDetail);
			} else {
				goodsLayout.setVisibility(View.GONE);
			}

			// Status 1 (unpaid) shows cancel and pay. Status 2 hides the function bar but shows
			// the trade message. Status 3 shows trade message, receive and, when allowed, delay.
			// Status 4 shows delete plus a review button. Statuses 5 and 6 both show the closed
			// label with delete. Any other value changes nothing, so the row keeps the visibility
			// of its previous binding.
			switch (model.orderStatus) {
			case 1:
				orederstatus.setText(R.string.order_unpay);
				functionLl.setVisibility(View.VISIBLE);
				delete.setVisibility(View.GONE);
				cancel.setVisibility(View.VISIBLE);
				pay.setVisibility(View.VISIBLE);
				delay.setVisibility(View.GONE);
				trademessage.setVisibility(View.GONE);
				receive.setVisibility(View.GONE);
				criticisms.setVisibility(View.GONE);
				break;

			case 2:
				orederstatus.setText(R.string.order_unpost);
				functionLl.setVisibility(View.GONE);
				delete.setVisibility(View.GONE);
				cancel.setVisibility(View.GONE);
				pay.setVisibility(View.GONE);
				delay.setVisibility(View.GONE);
				trademessage.setVisibility(View.VISIBLE);
				receive.setVisibility(View.GONE);
				criticisms.setVisibility(View.GONE);
				break;

			case 3:
				orederstatus.setText(R.string.order_unreceive);
				functionLl.setVisibility(View.VISIBLE);
				delete.setVisibility(View.GONE);
				cancel.setVisibility(View.GONE);
				pay.setVisibility(View.GONE);
				// The delay button appears only while ifDelay is 0.
				if (model.ifDelay == 0) {
					delay.setVisibility(View.VISIBLE);
				} else {
					delay.setVisibility(View.GONE);
				}
				trademessage.setVisibility(View.VISIBLE);
				receive.setVisibility(View.VISIBLE);
				criticisms.setVisibility(View.GONE);
				break;

			case 4:
				orederstatus.setText(R.string.trade_success);
				functionLl.setVisibility(View.VISIBLE);
				delete.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.GONE);
				pay.setVisibility(View.GONE);
				delay.setVisibility(View.GONE);
				trademessage.setVisibility(View.GONE);
				receive.setVisibility(View.GONE);
				if (model.ifCriticism == 0) {// 还未评价
					criticisms.setVisibility(View.VISIBLE);
				} else {
					criticisms.setVisibility(View.GONE);
				}
				break;
			case 5:
				orederstatus.setText(R.string.trade_closed);
				functionLl.setVisibility(View.VISIBLE);
				delete.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.GONE);
				pay.setVisibility(View.GONE);
				delay.setVisibility(View.GONE);
				trademessage.setVisibility(View.GONE);
				receive.setVisibility(View.GONE);
				criticisms.setVisibility(View.GONE);
				break;
			case 6:
				orederstatus.setText(R.string.trade_closed);
				functionLl.setVisibility(View.VISIBLE);
				delete.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.GONE);
				pay.setVisibility(View.GONE);
				delay.setVisibility(View.GONE);
				trademessage.setVisibility(View.GONE);
				receive.setVisibility(View.GONE);
				criticisms.setVisibility(View.GONE);
				break;

			default:
				break;
			}
			if (model.postage == 0) {
				postage.setText(R.string.postpage_null);
			} else {

				postage.setText(R.string.postpage_null);
			}

			// The price is in cents, so 12345 becomes 123.45 and is shown after the total-price
			// label and the yuan sign.
			totalcast.setText("总价:" + "￥" + String.format("%.2f", model.price * 0.01));

			// Every action view is tagged and wired even when hidden, so a rebind with a new
			// status only has to change visibility.
			orderLayout.setTag(position);
			orderLayout.setOnClickListener(this);

			delete.setTag(position);
			delete.setOnClickListener(this);

			cancel.setTag(position);
			cancel.setOnClickListener(this);

			pay.setTag(position);
			pay.setOnClickListener(this);

			delay.setTag(position);
			delay.setOnClickListener(this);
			
			trademessage.setTag(position);
			trademessage.setOnClickListener(this);

			receive.setTag(position);
			receive.setOnClickListener(this);

			criticisms.setTag(position);
			criticisms.setOnClickListener(this);

		}
	}

	@Override
    public void onClick(View v) {
        listener2.onAdapterViewClick(v);
    }

	/**
	 * Clears the container first because the row is reused; without that, goods from earlier
	 * bindings would pile up. For each goods line it inflates item_order_good, fills the image,
	 * name, price, specification and quantity, then appends a white spacer, so n goods produce 2n
	 * children.
	 */
	private void addGoodsViews(LinearLayout linearLayout,
			ArrayList<GoodsSimpleModel> list) {
		linearLayout.removeAllViews();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				GoodsSimpleModel OrderDetailSimpleModel = list.get(i);
				android.view.LayoutInflater inflater = LayoutInflater
						.from(context);
				// With a null parent, the layout attributes of the item's root are not applied,
				// and the LinearLayout supplies default params when the view is added.
				View view = inflater.inflate(R.layout.item_order_good, null);
				CustomDraweeView pic = (CustomDraweeView) view.findViewById(R.id.goodpic);
				TextView goodname = (TextView) view.findViewById(R.id.goodname);
				TextView price = (TextView) view.findViewById(R.id.price);
				TextView goodsqu = (TextView) view.findViewById(R.id.goodsqu);
				TextView cost = (TextView) view.findViewById(R.id.cost);
				TextView count = (TextView) view.findViewById(R.id.count);

				// A null or empty image path falls back to the default goods drawable.
				if (!TextUtils.isEmpty(OrderDetailSimpleModel.goodsImage)) {
					pic.setImageURI(Constants.ApiUrls.toImageUrl(OrderDetailSimpleModel.goodsImage));
				} else {
					pic.setImage(R.drawable.default_goods);
				}

				goodname.setText("" + OrderDetailSimpleModel.goodsName);
				// The price text is the same on every path. The cost label is shown only for a
				// refundStatus that is non-negative and not 0 or 5: it reads "refunded" for 1 and
				// "refunding" for any other such value, for example 2. For 0, 5 or negative
				// values, cost keeps its inflated state.
				if (OrderDetailSimpleModel.refundStatus >= 0) {
					if (OrderDetailSimpleModel.refundStatus != 0 && OrderDetailSimpleModel.refundStatus != 5) {
						price.setText("￥" + String.format("%.2f", OrderDetailSimpleModel.price * 0.01));
						cost.setVisibility(View.VISIBLE);
						if (OrderDetailSimpleModel.refundStatus == 1) {
							cost.setText(R.string.refund_ed);
						} else {
							cost.setText(R.string.refund_ing);
						}
					} else {
						price.setText("￥" + String.format("%.2f", OrderDetailSimpleModel.price * 0.01));
					}
				} else {
					price.setText("￥" + String.format("%.2f", OrderDetailSimpleModel.price * 0.01));
				}
				// The two specifications are joined by two spaces, and a null one prints as
				// "null".
				goodsqu.setText(OrderDetailSimpleModel.specification1 + "  " + OrderDetailSimpleModel.specification2);
				count.setText("×" + OrderDetailSimpleModel.amt);

				linearLayout.addView(view);
				// The height is 10 raw pixels, because LayoutParams sizes are in px.
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 10);
				View line = new View(context);
				line.setLayoutParams(lp);
				line.setBackgroundColor(Color.rgb(255, 255, 255));
				linearLayout.addView(line);
			}
		}
	}

}
