/*
 * Feeds a RecyclerView that mixes detail images with recommended goods cards. Each row's form
 * comes from its model's type and its grid width from the model's spanSize. getItemViewType reads
 * type from items, createItemViewHolder inflates a layout for that type, and bindItem fills only
 * types 0 and 2. Every holder of a kind shares the same layout-param objects, which are built once
 * per adapter. onAttachedToRecyclerView installs the span lookup only when the list uses a
 * GridLayoutManager.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.commerce.mall.GoodsImageTextDetailsModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.util.ArrayList;

public class GoodsImageTextDetailsAdapter extends HeaderContextAdapter<GoodsImageTextDetailsModel> {

    /**
     * Field initializers run after super(context, items) returns, so these sizes depend on context
     * being set by then; this size is passed with every recommended goods image request.
     */
    private ResizeOptions thumbnailSize = new ResizeOptions(ScreenUtils.getItemWidth(context), ScreenUtils.getItemHeight(context));
    /**
     * One LayoutParams instance is reused for every goods row, so mutating it changes every row
     * bound afterwards.
     */
    RelativeLayout.LayoutParams goodsLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getThirdScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
    RelativeLayout.LayoutParams goodsImageLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getItemWidth(context), ScreenUtils.getItemHeight(context));
    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.getWidthPixels(context), ScreenUtils.getThirdScreenWidth(context));

    public GoodsImageTextDetailsAdapter(Context context, ArrayList<GoodsImageTextDetailsModel> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = new View(context);
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {    //Details image
            v = View.inflate(context, R.layout.recycler_item_image, null);
            viewHolder = new ImageHolder(v);

        } else if (viewType == 1) {    //Hot recommendation layout
            v = View.inflate(context, R.layout.hot_recommend_layout, null);
            // The recommendation header needs no fields, so an anonymous holder is enough;
            // bindItem has no case for type 1.
            viewHolder = new RecyclerView.ViewHolder(v) {
            };

        } else if (viewType == 2) {    //Hot recommendation goods item
            v = View.inflate(context, R.layout.recycler_item_hot_recommend, null);
            viewHolder = new GoodsHolder(v);

        } else {
            viewHolder = new RecyclerView.ViewHolder(v) {
            };
        }
        return viewHolder;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewholder, int position, final GoodsImageTextDetailsModel model) {
        if (viewholder == null)
            return;
         // The holder's type is the model.type that getItemViewType returned, so type 1 and
         // unknown types pass through unbound.
         switch (viewholder.getItemViewType()) {
             case 0:
                 // Replaces the frameLayoutParams set in the ImageHolder constructor with a square
                 // whose side is ScreenUtils.getWidthPixels, so the bind-time size is what shows;
                 // a new object is made on each bind.
                 FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getWidthPixels(context), ScreenUtils.getWidthPixels(context));
                 ((ImageHolder) viewholder).goodsCdv.setLayoutParams(layoutParams);
                 ((ImageHolder) viewholder).goodsCdv.setImageURI(ApiUrls.toImageUrl(model.goodsImageModel.url));
                 break;
             case 2:
                 ((GoodsHolder) viewholder).goodsRl.setLayoutParams(goodsLayoutParams);
                 ((GoodsHolder) viewholder).goodsRl.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         // Each bind installs a new listener capturing that bind's model, so a
                         // recycled row opens the goods it currently shows.
                         Navigator.getInstance().openGoodsDetails(context,model.goodsModel.goodsId);
                     }
                 });
                 // Null or empty image paths skip the load request.
                 if(!TextUtils.isEmpty(model.goodsModel.goodsImage)) {
                     ((GoodsHolder) viewholder).goodsCdv.loadImageWithRequest(ApiUrls.toImageUrl(model.goodsModel.goodsImage), thumbnailSize);
                 }
                 ((GoodsHolder) viewholder).titleTv.setText(model.goodsModel.goodsName);
                 ((GoodsHolder) viewholder).goodsPriceTv.setText(TextFormatUtils.formatYuan(model.goodsModel.minPrice));
                 ((GoodsHolder) viewholder).goodsSalesTv.setText("销量："+model.goodsModel.sales);
                 break;

             }
    }

    @Override
    public int getItemViewType(int position) {
        GoodsImageTextDetailsModel goodsImageTextDetailsModel = items.get(position);
        return goodsImageTextDetailsModel.type;
    }

    class ImageHolder extends HeaderViewHolder {
        @Bind(R.id.goods_cdv)
        CustomDraweeView goodsCdv;

        ImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Every image holder starts with the shared frameLayoutParams; bindItem overrides them
            // for type 0.
            goodsCdv.setLayoutParams(frameLayoutParams);
        }
    }

    class GoodsHolder extends HeaderViewHolder {
        @Bind(R.id.goods_cdv)
        CustomDraweeView goodsCdv;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.goods_price_tv)
        TextView goodsPriceTv;
        @Bind(R.id.goods_sales_tv)
        TextView goodsSalesTv;
        @Bind(R.id.goods_rl)
        RelativeLayout goodsRl;

        GoodsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // All goods cards share goodsImageLayoutParams, sized from ScreenUtils item width and
            // height.
            goodsCdv.setLayoutParams(goodsImageLayoutParams);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Span count is read per position from the model, so the models decide which
                    // rows take the full grid width and which share it.
                    return items.get(position).spanSize;
                }
            });
        }
    }
}
