/*
 * Builds the new-goods list from two row layouts: goods cards and date headers. getItemViewType
 * maps entry type 1 to view type 1 and every other entry type to 0, and bindItem branches on that
 * same value. Goods cards are sized to half the screen minus gutters and open goods details on
 * tap. Headers show the date with or without the year.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.commerce.mall.NewGoodsModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

/**
 * 商城-新货适配器
 */
public class NewGoodsAdapter extends MultiTypeRecyclerAdapter<NewGoodsModel> {

    public NewGoodsAdapter(Context context, int layoutRes, int layoutRes1) {
        super(context, layoutRes, layoutRes1);
    }

    @Override
    public int getItemViewType(int position) {
          NewGoodsModel entity =  getItem(position);
            // Only type 1 yields view type 1; any other value, including 0 or a negative, gives
            // the header type.
            return 1 == entity.type? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only delegates to the base class; no extra setup happens on attach.
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    protected void bindItem(int position, int ItemViewType, SparseViewHolder holder, final NewGoodsModel goodsModel) {
        if(goodsModel != null){
            if(1 == ItemViewType){
                // When the nested goods model is null, the card is not bound at all.
                if(null != goodsModel.goodsModel){
                    LinearLayout contentLayout = (LinearLayout)holder.getView(R.id.content_ll);
                    CustomDraweeView picCDV = (CustomDraweeView)holder.getView(R.id.good_pic_cdv);
                    TextView nameTV = (TextView)holder.getView(R.id.goods_name_tv);
                    TextView salesTV = (TextView)holder.getView(R.id.goods_sales_tv);
                    TextView priceTV = (TextView)holder.getView(R.id.goods_price_tv);

                    LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
                    LinearLayout.LayoutParams picContentParams = (LinearLayout.LayoutParams)picCDV.getLayoutParams();
                    // Two columns share the screen width minus three 10dp gutters. Example: on a
                    // 1080 px screen where dipToPx gives 90 px, each card is (1080 - 90) / 2 = 495
                    // px wide.
                    int screenWidth = (ScreenUtils.getScreenWidth(context)-ScreenUtils.dipToPx(context, 10*3))/2;
                    contentParams.width = screenWidth;
                    contentParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    contentLayout.setLayoutParams(contentParams);
                    picContentParams.width = screenWidth;
                    // Picture height is four thirds of the card width, so a 495 px card gets a 660
                    // px tall picture, truncated by the int cast.
                    picContentParams.height = (int)(1.3333333333333333 * screenWidth);
                    picCDV.setLayoutParams(picContentParams);

                    if(!TextUtils.isEmpty(goodsModel.goodsModel.goodsImage)){
                        picCDV.setImageURI(ApiUrls.toImageUrl(goodsModel.goodsModel.goodsImage));
                    }else{
                        picCDV.setImage(R.drawable.icon_default_square);
                    }

                    nameTV.setText(goodsModel.goodsModel.goodsName);
                    priceTV.setText(TextFormatUtils.formatCents(goodsModel.goodsModel.minPrice)+"");
                    // Displayed sales are baseSales plus sales, formatted with a unit and placed
                    // into the sales-count string resource.
                    salesTV.setText(context.getResources().getString(R.string.str_sales_count, TextFormatUtils.formatCountWithUnit(goodsModel.goodsModel.baseSales+goodsModel.goodsModel.sales) ));

                    // A new listener is set on every bind, so a recycled row always opens the
                    // goods bound now, captured through the final goodsModel parameter.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Navigator.getInstance().openGoodsDetails(context,goodsModel.goodsModel.goodsId);
                        }
                    });
                }

            }else{
                TextView timeTV = (TextView)holder.getView(R.id.time_tv);

                // Dates within the current year, judged by the device clock, use the month-day
                // pattern resource; all other dates use the year-month-day pattern.
                if(TimeUtils.isSameYear(System.currentTimeMillis(),goodsModel.timestamp)){
                    timeTV.setText(TimeUtils.formatTimeWithPattern(goodsModel.timestamp,context.getString(R.string.time_format_month_day)));
                }else{
                    timeTV.setText(TimeUtils.formatTimeWithPattern(goodsModel.timestamp,context.getString(R.string.time_format_year_month_day)));
                }

            }

        }
    }
}
