/*
 * Fills each goods cell in a search result with its picture, or a bundled placeholder when no
 * image path is set, and a price text built from the minimum price.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

import android.text.TextUtils;

public class SearchShopGoodsAdapter extends SimpleRecyclerAdapter<GoodsModel> {
    public SearchShopGoodsAdapter(Context context, int ResId) {
        super(context, ResId);
    }

    @Override
    protected void bindView(int position, SparseViewHolder holder, GoodsModel goodsModel) {
        CustomDraweeView goodPicImg = holder.getView(R.id.goods_pic_cdv);
        TextView priceView = holder.getView(R.id.price_tv);
        if (goodsModel != null) {
            if (TextUtils.isEmpty(goodsModel.imageSrc)) {
                goodPicImg.setImage(R.drawable.icon_default_square);
            } else {
                goodPicImg.setImageURI(Constants.ApiUrls.toImageUrl(goodsModel.imageSrc));
            }
              // minPrice goes through TextFormatUtils.formatCents and into the str_goods_price
              // resource. With a null model, neither the picture nor the price is updated.
              priceView.setText(context.getResources().getString(R.string.str_goods_price, "" + TextFormatUtils.formatCents(goodsModel.minPrice)));
        }
    }
}
