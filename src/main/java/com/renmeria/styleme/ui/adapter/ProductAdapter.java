/*
 * Binds one product per cell with a rounded picture and a name. An empty image source shows
 * icon_default_pic; otherwise the remote image URL is loaded. Both paths pass a corner argument of
 * 5.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.ProductModel;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;
import com.renmeria.styleme.tools.image.ApiUrls;

/***
 * 产品适配器
 */
public class ProductAdapter extends SimpleRecyclerAdapter<ProductModel> {

    public ProductAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected void convert(int position, SparseViewHolder holder, ProductModel productModel) {
        CustomDraweeView picCDV = holder.getView(R.id.pic_cdv);
        TextView nameTV = holder.getView(R.id.name_tv);
        // A null product leaves the recycled cell's picture and name unchanged.
        if(null != productModel ){
            if(TextUtils.isEmpty(productModel.imgSrc)){
                picCDV.loadRoundedResource(R.drawable.icon_default_pic, 5);
            }else{
                picCDV.loadRoundedImage(ApiUrls.toImageUrl(productModel.imgSrc), 5);
            }

            nameTV.setText(productModel.name);
        }
    }
}
