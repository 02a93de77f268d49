/*
 * Binds goods into two-column grid cells, sizing each cell and its picture from the screen width
 * on every bind and then filling in the image, name, price and sales.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class GoodsGridAdapter extends SimpleRecyclerAdapter<GoodsModel> {

    public GoodsGridAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected void bindView(int position, SparseViewHolder holder, GoodsModel item) {

        LinearLayout contentLl = holder.getView(R.id.content_ll);
        CustomDraweeView goodPicCdv = holder.getView(R.id.good_pic_cdv);
        TextView goodsNameTv = holder.getView(R.id.goods_name_tv);
        TextView goodsSalesTv = holder.getView(R.id.goods_sales_tv);
        TextView goodsPriceTv = holder.getView(R.id.goods_price_tv);

        LinearLayout.LayoutParams layoutLp = (LinearLayout.LayoutParams) contentLl.getLayoutParams();
        LinearLayout.LayoutParams layoutLp2 = (LinearLayout.LayoutParams) goodPicCdv.getLayoutParams();
        // The column width is the screen width minus 30dp, halved; on a 1080px screen at density 3
        // that is (1080 - 90) / 2 = 495px.
        int screenWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dipToPx(context, 30.0F)) / 2;
        layoutLp.width = screenWidth;
        layoutLp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        contentLl.setLayoutParams(layoutLp);

        layoutLp2.width = screenWidth;
        // The picture is four units tall for every three wide; 4 / 3.0 keeps the ratio fractional
        // and gives 660px for a 495px width.
        layoutLp2.height = (int) (layoutLp2.width * (4 / 3.0));
        goodPicCdv.setLayoutParams(layoutLp2);

        // Sizing runs before the null check, so empty cells keep the grid's dimensions.
        if (item != null) {

            if (!TextUtils.isEmpty(item.goodsImage)) {
                // Asks for a 512-size thumbnail through the suffix helper instead of the full
                // image.
                goodPicCdv.setImageURI(TextFormatUtils.appendThumbnailSuffix(ApiUrls.toImageUrl(item.goodsImage), 512));
            } else {
                goodPicCdv.setImage(R.drawable.icon_default_square);
            }

            goodsNameTv.setText(item.goodsName);
            goodsPriceTv.setText("" + TextFormatUtils.formatCents(item.minPrice));
            // Sales add baseSales and sales before the total is formatted with a unit.
            goodsSalesTv.setText(context.getResources().getString(R.string.str_sales_count, TextFormatUtils.formatCountWithUnit(item.baseSales + item.sales)));
        }

    }
}
