/*
 * Shows wardrobe categories as icon-and-name tiles and treats the last tile as the entry for
 * adding a new category; it also stores an edit flag.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.WardrobeCategoryModel;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.RecyclerViewHolder;

public class WardrobeCategoryRecyclerAdapter extends BaseRecyclerAdapter<WardrobeCategoryModel> {
    private boolean isEdit;

    public WardrobeCategoryRecyclerAdapter(Context context, int itemViewId) {
        super(context, itemViewId);
    }

    @Override
    protected void getConverView(int position, RecyclerViewHolder helper, WardrobeCategoryModel wardrobeCategory) {
        CustomDraweeView categoryIcon = (CustomDraweeView) helper.getView(R.id.category_icon_cdv);
        TextView categoryName = (TextView) helper.getView(R.id.category_name_tv);
        // Nothing is drawn for a null model or an empty list.
        if (wardrobeCategory != null && !mList.isEmpty()) {
            // The last position ignores its model and shows the fixed add label and icon; for
            // example, with 4 items, position 3 is the add tile.
            if (position == mList.size() - 1) {
                categoryName.setText(R.string.str_add_wardrobe_category);
                categoryIcon.setImage(R.drawable.icon_wardrobe_category_add);
            } else {
                categoryName.setText(wardrobeCategory.categoryName);
                categoryIcon.setImageURI(ApiUrls.toImageUrl(wardrobeCategory.imageUrl));
            }
        }
    }

    /**
     * The edit flag is only stored and returned in this class.
     */
    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
