/*
 * Binds one review form per ordered goods item and keeps the entered review data in a parallel
 * list of OrderCirModel, with one entry per item at the same index. initOrderCirModels must run
 * after the items are set and before any row is bound, since bindItem and its listeners read
 * orderCirModels.get(position). Typing and rating changes write straight into that list, which
 * getOrderCirModels returns. Clicks on the image delete buttons and the add-picture button carry
 * the row position as their tag and are forwarded to listener6.
 */
package com.renmeria.styleme.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.GoodsSimpleModel;
import com.renmeria.styleme.models.OrderCirModel;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

import java.util.ArrayList;

public class OrderCommentAdapter extends SimpleRecyclerAdapter<GoodsSimpleModel> implements
	View.OnClickListener {
	private OnAdapterViewClickListener listener6;
	/**
	 * Indexed in step with items; each entry holds the score, message and images for the goods
	 * item at that index.
	 */
	private ArrayList<OrderCirModel> orderCirModels = new ArrayList<>();
	private Activity activity;
	private String orderNo;

	public OrderCommentAdapter(Context context, int layoutResId, String orderNo,
		OnAdapterViewClickListener listener6, Activity activity) {
		super(context, layoutResId);
		this.listener6 = listener6;
		this.activity = activity;
		this.orderNo = orderNo;
	}

	@Override
	protected void bindItem(final int position, SparseViewHolder holder, GoodsSimpleModel item) {
		LinearLayout comitem = (LinearLayout) holder.getView(R.id.item);
		CustomDraweeView goodpic = (CustomDraweeView) holder.getView(R.id.goodpic);
		TextView goodname = (TextView) holder.getView(R.id.goodname);
		TextView price = (TextView) holder.getView(R.id.price);
		TextView goodsqu = (TextView) holder.getView(R.id.goodsqu);
		TextView cost = (TextView) holder.getView(R.id.cost);
		TextView count = (TextView) holder.getView(R.id.count);
		RadioGroup grade = (RadioGroup) holder.getView(R.id.grade);
		final EditText criinput = (EditText) holder.getView(R.id.criinput);
		final TextView inputcount = (TextView) holder.getView(R.id.inputcount);
		CustomDraweeView cri1 = (CustomDraweeView) holder.getView(R.id.cri1);
		CustomDraweeView cri2 = (CustomDraweeView) holder.getView(R.id.cri2);
		CustomDraweeView cri3 = (CustomDraweeView) holder.getView(R.id.cri3);
		RelativeLayout del1 = (RelativeLayout) holder.getView(R.id.del1);
		RelativeLayout del2 = (RelativeLayout) holder.getView(R.id.del2);
		RelativeLayout del3 = (RelativeLayout) holder.getView(R.id.del3);
		ImageButton addpic = (ImageButton) holder.getView(R.id.addpic);
		TextView hintpic = (TextView) holder.getView(R.id.hintpic);

		if(item != null) {
			if(!TextUtils.isEmpty(item.goodsImage)) {
				goodpic.setImageURI(ApiUrls.toImageUrl(item.goodsImage));
			} else {
				goodpic.setImage(R.drawable.default_goods);
			}
			goodname.setText(item.goodsName + "");
			// The price is divided by 100 and shown with two decimals, so 1999 becomes ￥19.99.
			price.setText("￥" + String.format("%.2f", item.price * 0.01));
			goodsqu.setText(item.specification1 + "  " + item.specification2);
			count.setText("×" + item.amt);
			//显示图片图片
			if(orderCirModels.get(position).images.size() > 0) {
				hintpic.setVisibility(View.GONE);
				// The cases fall through, so a list of 3 images fills cri3, cri2 and cri1, while a
				// list of 2 fills only cri2 and cri1; empty strings are skipped.
				switch (orderCirModels.get(position).images.size()) {
					case 3:
						if(!TextUtils.isEmpty(orderCirModels.get(position).images.get(2))){
							del3.setOnClickListener(this);
							del3.setTag(position);
							cri3.setImageURI(ApiUrls.toImageUrl(orderCirModels.get(position).images.get(2)));
						}
					case 2:
						if(!TextUtils.isEmpty(orderCirModels.get(position).images.get(1))){
							del2.setOnClickListener(this);
							del2.setTag(position);
							cri2.setImageURI(ApiUrls.toImageUrl(orderCirModels.get(position).images.get(1)));
						}
					case 1:
						if(!TextUtils.isEmpty(orderCirModels.get(position).images.get(0))){
							del1.setOnClickListener(this);
							del1.setTag(position);
							cri1.setImageURI(ApiUrls.toImageUrl(orderCirModels.get(position).images.get(0)));
						}
				}
				// Shows one delete overlay per image; with more than 3 images no case matches and
				// the overlays keep their previous visibility.
				switch (orderCirModels.get(position).images.size()) {
					case 3:
						del1.setVisibility(View.VISIBLE);
						del2.setVisibility(View.VISIBLE);
						del3.setVisibility(View.VISIBLE);
						break;
					case 2:
						del1.setVisibility(View.VISIBLE);
						del2.setVisibility(View.VISIBLE);
						del3.setVisibility(View.GONE);
						break;
					case 1:
						del1.setVisibility(View.VISIBLE);
						del2.setVisibility(View.GONE);
						del3.setVisibility(View.GONE);
						break;
				}
			} else {
				del1.setVisibility(View.GONE);
				del2.setVisibility(View.GONE);
				del3.setVisibility(View.GONE);
				hintpic.setVisibility(View.VISIBLE);
			}

			// A recycled EditText still carries the watcher from its previous row under this tag,
			// and removing it stops edits from being written into that row's model.
			Object oldWatcher = criinput.getTag(R.id.criinput);
			if (oldWatcher instanceof TextWatcher) {
				criinput.removeTextChangedListener((TextWatcher) oldWatcher);
			}
			TextWatcher watcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String content = s.toString();
					if(!TextUtils.isEmpty(content)) {
						// Shows a toast on every change while the text is 10 or more characters
						// long.
						if (s.length() >= 10) {
							ToastUtils.showResId(activity, R.string.sixten_word_atmost);
						}
						inputcount.setText(context.getResources()
							.getString(R.string.cri_count,
								criinput.getText().length()));
					}
					// Stores the text on every change, including an empty string after the field
					// is cleared.
					orderCirModels.get(position).criticismMessage = criinput.getText().toString();
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			};
			criinput.addTextChangedListener(watcher);
			criinput.setTag(R.id.criinput, watcher);

			// Replaces any listener from the row's previous binding, so only the current position
			// is updated.
			grade.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
						case R.id.praise:
							// The ratings map to scores of 5, 1 and 0; 5 is also the starting
							// score set by initOrderCirModels.
							orderCirModels.get(position).score = 5;
							break;
						case R.id.soso:
							orderCirModels.get(position).score = 1;
							break;
						case R.id.bad:
							orderCirModels.get(position).score = 0;
							break;
					}
				}
			});
			// The tag lets the receiver of onAdapterViewClick find which row was clicked.
			addpic.setTag(position);
			addpic.setOnClickListener(this);

		}
	}


	@Override
	public void onClick(View v) {
		// Every registered view (del1 to del3 and addpic) ends up here, so the receiver can tell
		// them apart by v's id and read the position tag.
		listener6.onAdapterViewClick(v);
	}

	/**
	 * Appends one model per current item, with a score of 5 and the default message; calling it
	 * again appends another full set after the first.
	 */
	public void initOrderCirModels() {
		for(int i = 0; i < items.size(); i ++) {
			OrderCirModel model = new OrderCirModel();
			model.orderItemId = items.get(i).orderItemId;
			model.score = 5;
			model.criticismMessage = activity.getString(R.string.cri_default);
			orderCirModels.add(model);
		}
	}

	public ArrayList<OrderCirModel> getOrderCirModels() {
		return orderCirModels;
	}

}
