/*
 * Binds each shop row: a round seller picture, the name, the goods total and up to three preview
 * goods with picture and price. Clicks on the whole row and on the enter text both go through this
 * adapter's onClick to the listener given at construction, with the row position in the view tag.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.ShopsModel;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class ShopListAdapter extends SimpleRecyclerAdapter<ShopsModel> implements View.OnClickListener {
    private OnAdapterViewClickListener listener4;

    public ShopListAdapter(Context context, int ResId,OnAdapterViewClickListener listener5) {
        super(context, ResId);
        this.listener4 = listener5 ;
    }

    @Override
    protected void bindView(int position, SparseViewHolder holder, ShopsModel shopsModel) {
        LinearLayout shop = holder.getView(R.id.shop);

        CustomDraweeView shopPic = holder.getView(R.id.pic);
        TextView shopName = holder.getView(R.id.name);
        TextView goodsCount = holder.getView(R.id.count);
        TextView enter = holder.getView(R.id.enter);

        CustomDraweeView goodpic1 = holder.getView(R.id.goodpic1);
        TextView goodprice1 = holder.getView(R.id.goodprice1);

        CustomDraweeView goodpic2 = holder.getView(R.id.goodpic2);
        TextView goodprice2= holder.getView(R.id.goodprice2);

        CustomDraweeView goodpic3 = holder.getView(R.id.goodpic3);
        TextView goodprice3 = holder.getView(R.id.goodprice3);

        LinearLayout goodslist = holder.getView(R.id.goodslist);
        LinearLayout goods1 = holder.getView(R.id.goods1);
        LinearLayout goods2 = holder.getView(R.id.goods2);
        LinearLayout goods3 = holder.getView(R.id.goods3);

        // With a null model only the click wiring below runs, and the views keep their earlier
        // content.
        if (shopsModel != null) {
            if (!TextUtils.isEmpty(shopsModel.sellerImage)) {
                shopPic.setCircleImageURI(Constants.ApiUrls.toImageUrl(shopsModel.sellerImage));
            } else {
                shopPic.setCircleImage(R.drawable.icon_default_square);
            }

            shopName.setText(shopsModel.sellerName);
            goodsCount.setText("商品数量 "+ shopsModel.goodsTotal);

            // Rows are recycled, so each branch sets visibility again instead of relying on the
            // state an earlier shop left.
            if (shopsModel.goods != null){
                // The preview strip is shown only when the first entry exists and is non-null;
                // otherwise it is hidden with GONE and takes no space.
                if (shopsModel.goods.size()>0 && shopsModel.goods.get(0) != null){
                    goodslist.setVisibility(View.VISIBLE);
                    goods1.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(shopsModel.goods.get(0).goodsImage)) {
                        goodpic1.setImageURI(Constants.ApiUrls.toImageUrl(shopsModel.goods.get(0).goodsImage));
                    } else {
                        goodpic1.setImage(R.drawable.icon_default_square);
                    }

                    // goodsMinPrice is scaled by 0.01 and printed with two decimals, so 2599
                    // becomes ￥25.99. String.format uses the default locale, so the decimal
                    // separator can differ.
                    goodprice1.setText("￥" + String.format("%.2f",shopsModel.goods.get(0).goodsMinPrice*0.01));
                }else{
                    goodslist.setVisibility(View.GONE);
                }

                if (shopsModel.goods.size()> 1 && shopsModel.goods.get(1) != null ){
                    goods2.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(shopsModel.goods.get(1).goodsImage)) {
                        goodpic2.setImageURI(Constants.ApiUrls.toImageUrl(shopsModel.goods.get(1).goodsImage));
                    } else {
                        goodpic2.setImage(R.drawable.icon_default_square);
                    }
                    goodprice2.setText("￥" + String.format("%.2f",shopsModel.goods.get(1).goodsMinPrice*0.01));
                }else{
                    // INVISIBLE rather than GONE keeps the empty slot's space, so the other
                    // previews stay in place; a shop with two goods leaves the third slot blank.
                    goods2.setVisibility(View.INVISIBLE);
                }

                if (shopsModel.goods.size() > 2 && shopsModel.goods.get(2) != null){
                    goods3.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(shopsModel.goods.get(2).goodsImage)) {
                        goodpic3.setImageURI(Constants.ApiUrls.toImageUrl(shopsModel.goods.get(2).goodsImage));
                    } else {
                        goodpic3.setImage(R.drawable.icon_default_square);
                    }
                    goodprice3.setText("￥" + String.format("%.2f",shopsModel.goods.get(2).goodsMinPrice*0.01));
                }else{
                    goods3.setVisibility(View.INVISIBLE);
                }
            }else{
                goodslist.setVisibility(View.GONE);
            }
        }
        // Listeners and tags are reset on every bind, even for a null model, so a recycled row
        // always reports its current position.
        shop.setOnClickListener(this);
        shop.setTag(position);
        enter.setOnClickListener(this);
        enter.setTag(position);
    }

    /**
     * Both the row and the enter view arrive here; the listener gets the view itself and can read
     * its position tag.
     */
    @Override
    public void onClick(View view) {
        listener4.onAdapterViewClick(view);
    }
}
