/*
 * Binds each shop card: its round picture, its name, its goods count and a horizontal strip of
 * that shop's goods driven by a nested SearchShopGoodsAdapter. Tapping the goto-shop text opens
 * the shop's detail, and tapping a goods cell opens that goods item's detail, both through
 * Navigator.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.commerce.mall.ShopDetailModel;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.HorizontalRecyclerView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class ShopDetailAdapter extends SimpleRecyclerAdapter<ShopDetailModel>{
    public ShopDetailAdapter(Context context, int ResId) {
        super(context, ResId);
    }

    @Override
    protected void bindView(int position, SparseViewHolder holder, final ShopDetailModel shopDetailModel) {
        CustomDraweeView shopPic = holder.getView(R.id.shop_pic_cdv);
        TextView gotoShop = holder.getView(R.id.goto_shop_tv);
        TextView shopName = holder.getView(R.id.shop_name_tv);
        TextView goodsCount = holder.getView(R.id.goods_count_tv);
        HorizontalRecyclerView goods = holder.getView(R.id.shop_goods_hrv);

        // Every bind builds a new horizontal layout manager and nested adapter, so a recycled card
        // does not show the goods of the shop it held before.
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        goods.setLayoutManager(lm);
        final SearchShopGoodsAdapter adapter = new SearchShopGoodsAdapter(getContext(), R.layout.recycler_item_search_shop_goods);
        goods.setAdapter(adapter);
        adapter.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only a click at an index inside the nested list that holds a non-null item
                // navigates, and it passes that item's goodsId.
                if (adapter != null && position >= 0 && position < adapter.getItemCount() && adapter.getItemAt(position) != null) {
                    GoodsModel goodsModel = adapter.getItemAt(position);
                    if (goodsModel != null){
                        Navigator.getInstance().openGoodsDetails(context, goodsModel.goodsId);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                //这里是长按的回调 ， position是位置
            }
        });

        if (shopDetailModel != null) {
            if (TextUtils.isEmpty(shopDetailModel.imageSrc)) {
                shopPic.setCircleImage(R.drawable.icon_default_square);
            } else {
                shopPic.setCircleImageURI(Constants.ApiUrls.toImageUrl(shopDetailModel.imageSrc));
            }

            // The listener captures this binding's model, which is why the parameter is final, and
            // opens that shop by its shopsId.
            gotoShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.getInstance().openShopDetail(context,shopDetailModel.shopsId);
                }
            });

            shopName.setText(shopDetailModel.shopsName);
            // allGoods goes through formatCountWithUnit before filling str_goods_count; setItems
            // then gives this shop's goods to the nested adapter.
            goodsCount.setText(context.getResources().getString(R.string.str_goods_count, TextFormatUtils.formatCountWithUnit(shopDetailModel.allGoods)));
            adapter.setItems(shopDetailModel.goods);
        }
    }
}
