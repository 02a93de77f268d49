/*
 * Shows similar goods with a cover, a name and a price. Each cover is sized to half of the screen
 * width minus 50dp, with a fixed height ratio.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.SimilarModel;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class SimilarGoodsAdapter extends SimpleRecyclerAdapter<SimilarModel> {

    /**
     * This field is static, so every instance shares it, and the last constructor to run sets the
     * width used by all of them.
     */
    private static int itemWidth;

    public SimilarGoodsAdapter(Context context, int ResId) {
        super(context, ResId);
        itemWidth = (ScreenUtils.getWidthPixels(context) - ScreenUtils.dipToPx(context, 50.0F)) / 2;
    }

    @Override
    protected void bindView(int position, SparseViewHolder holder, SimilarModel item) {
        if (item != null) {
            CustomDraweeView img = holder.getView(R.id.similar_cdv_cover);
            TextView name = holder.getView(R.id.similar_tv_name);
            TextView price = holder.getView(R.id.similar_tv_price);

            // The cast needs the cover's parent to be a LinearLayout. The height is 1.303 times
            // the width, so a width of 400 gives (int) 521.2, which is 521.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)img.getLayoutParams();
            params.width = itemWidth;
            params.height = (int)(itemWidth * 1.303);

            img.setLayoutParams(params); //使设置好的布局参数应用到控件

            img.setImageURI(item.imgSrc);
            LogUtils.error("====" + itemWidth, item.imgSrc);
            img.setImageURI(item.imgSrc);
            name.setText(item.productname);
            price.setText("￥" + item.price);
        }
    }
}
