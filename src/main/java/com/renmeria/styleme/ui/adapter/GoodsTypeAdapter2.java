/*
 * Shows each category name in a row and marks only the row at selectedPosition as selected.
 * setSelectedPosition moves that mark by rebinding just the old row and the new row.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.commerce.mall.GoodsTypeModel;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class GoodsTypeAdapter2 extends SimpleRecyclerAdapter<GoodsTypeModel>{

    private int previousPosition = 0;
    private int selectedPosition = 0 ;
    public GoodsTypeAdapter2(Context context, int ResId) {
        super(context, ResId);
    }

    @Override
    protected void bindView(int position, SparseViewHolder holder, GoodsTypeModel goodsTypeModel) {
        TextView categoryNameView = holder.getView(R.id.category_name_tv);
        if ( goodsTypeModel != null){
            categoryNameView.setText(goodsTypeModel.name);
            if (position == selectedPosition ){
                categoryNameView.setSelected(true);
            }else{
                categoryNameView.setSelected(false);
            }
        }
    }


    /**
     * Each notified row rebinds and compares its position again. For example, moving from 0 to 3
     * redraws row 0 unselected and row 3 selected, then stores 3 for the next move.
     */
    public void setSelectedPosition(int pos){
        selectedPosition = pos;
        notifyItemChanged(previousPosition);
        notifyItemChanged(pos);

        previousPosition = pos;
    }
}
