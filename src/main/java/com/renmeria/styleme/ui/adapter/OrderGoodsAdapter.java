/*
 * Binds the order-confirmation rows, one per shop. Each row shows the shop name and logo, a chat
 * shortcut, the shop's total price, its cart items and an editable buyer message. The message
 * field writes every edit straight back into the model's buyerMessage, so the models returned by
 * getItems carry what the user typed. Because rows are recycled, the watcher from the previous
 * binding is kept in the EditText's tag and removed before the new text is loaded.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.commerce.cart.CartProductItem;
import com.renmeria.styleme.models.commerce.mall.OrderGoodsModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsAdapter extends SimpleRecyclerAdapter<OrderGoodsModel> {

    public OrderGoodsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindItem(int position, SparseViewHolder holder, final OrderGoodsModel model) {
        if (model != null) {
            TextView titleTv = (TextView) holder.getView(R.id.shop_name);
            titleTv.setText(model.shopName);// 商店名称

            // A new listener on each bind captures this row's model, so the chat opens for the
            // shop currently shown, passing its id, name, image and chat id.
            holder.getView(R.id.call_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.getInstance().openShopChat(context, model.shopId, model.shopName, model.shopImage, model.easemobId, null);
                }
            });

            TextView totalPriceTv = (TextView) holder.getView(R.id.total_price_tv);
            totalPriceTv.setText(TextFormatUtils.formatYuan(model.getTotalPrice()));    // 计算总价

            LinearLayout goodsLayout = (LinearLayout) holder.getView(R.id.goods_ll);
            addGoodsViews(goodsLayout, model.goodsList);

            EditText buyerMessageEt = (EditText) holder.getView(R.id.buyer_message_et);
            // The old watcher must be removed before setText. Otherwise loading this row's text
            // would fire the watcher bound to the previous model and overwrite that model's
            // buyerMessage.
            if (buyerMessageEt.getTag() instanceof TextWatcher) {
                buyerMessageEt.removeTextChangedListener((TextWatcher) buyerMessageEt.getTag());
            }
            buyerMessageEt.setText(model.buyerMessage);
            TextWatcher buyerMessageWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    model.buyerMessage = s.toString();// 买家留言
                }
            };
            // The watcher is attached only after setText, so loading the stored message does not
            // write back into the model.
            buyerMessageEt.addTextChangedListener(buyerMessageWatcher);
            // The watcher is stored in the tag so the next bind of this recycled view can find and
            // remove it.
            buyerMessageEt.setTag(buyerMessageWatcher);

            CustomDraweeView shopLogoCdv = (CustomDraweeView) holder.getView(R.id.shop_logo_cdv);
            // When shopImage is empty, the logo view is left unchanged from its previous binding.
            if (!TextUtils.isEmpty(model.shopImage)) {
                shopLogoCdv.setImageURI(Constants.ApiUrls.toImageUrl(model.shopImage));    // 店铺Logo
            }
        }
    }

    /**
     * Rebuilds the goods list for one shop. It clears old children, inflates item_order_good for
     * each cart item, fills image, name, price, specifications and quantity, and appends a 10 px
     * white spacer after each one.
     */
    private void addGoodsViews(LinearLayout linearLayout, ArrayList<CartProductItem> list) {
        linearLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CartProductItem OrderDetailSimpleModel = list.get(i);
                android.view.LayoutInflater inflater = LayoutInflater
                        .from(context);
                View view = inflater.inflate(R.layout.item_order_good, null);
                CustomDraweeView pic = (CustomDraweeView) view.findViewById(R.id.goodpic);
                TextView goodname = (TextView) view.findViewById(R.id.goodname);
                TextView price = (TextView) view.findViewById(R.id.price);
                TextView goodsqu = (TextView) view.findViewById(R.id.goodsqu);
                TextView cost = (TextView) view.findViewById(R.id.cost);
                TextView count = (TextView) view.findViewById(R.id.count);
                TextView refunt = (TextView) view.findViewById(R.id.refund);
                RelativeLayout good = (RelativeLayout) view.findViewById(R.id.good);

                // A null or empty goodsImage shows the default goods drawable.
                if (!TextUtils.isEmpty(OrderDetailSimpleModel.goodsImage)) {
                    pic.setImageURI(Constants.ApiUrls.toImageUrl(OrderDetailSimpleModel.goodsImage));
                } else {
                    pic.setImage(R.drawable.default_goods);
                }

                goodname.setText("" + OrderDetailSimpleModel.goodsName);
                // The price is in cents, so 2990 is shown as the yuan sign followed by 29.90.
                price.setText("￥" + String.format("%.2f", OrderDetailSimpleModel.price * 0.01));
                // The first name:value pair is always shown. The second is appended after a space
                // only when its value is non-empty, giving for example "Color:Red Size:M", or just
                // "Color:Red".
                String specifications = OrderDetailSimpleModel.specification1Name + ":" + OrderDetailSimpleModel.specification1Value;
                if(!TextUtils.isEmpty(OrderDetailSimpleModel.specification2Value)) {
                    specifications += " " + OrderDetailSimpleModel.specification2Name + ":" + OrderDetailSimpleModel.specification2Value;
                }
                goodsqu.setText(specifications);
                // Shown as "×" followed by the quantity, for example ×2.
                count.setText("×" + OrderDetailSimpleModel.quantity);

                linearLayout.addView(view);
                android.view.ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 10);
                final View line = new View(context);
                line.setLayoutParams(lp);
                line.setBackgroundColor(Color.rgb(255, 255, 255));
                linearLayout.addView(line);
            }
        }
    }

    @Override
    public List<OrderGoodsModel> getItems() {
        return super.getItems();
    }
}
