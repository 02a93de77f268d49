/*
 * Fills grid cells with wardrobe items. A cell shows an add icon for an item whose id is -1, a
 * default icon when imageSrc is empty, and otherwise the round image loaded from imageSrc. Each
 * bound cell is forced square, with its size taken from the screen width passed to the
 * constructor. The item bound most recently is remembered and returned by getDate.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.WardrobeDataModel;
import com.renmeria.styleme.tools.TelephonyUtils;
import com.renmeria.styleme.tools.constants.URL;
import com.renmeria.styleme.ui.WardrobeClickCallback;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.ViewHolder;

public class HorizontalListViewAdapter extends BaseListAdapter<WardrobeDataModel> {

    private int mScreenWidth;
    private int mViewWidth;

    private WardrobeClickCallback mCallback;

    private WardrobeDataModel date;

    public HorizontalListViewAdapter(Context context, int itemViewId, int width,WardrobeClickCallback callback) {
        super(context, itemViewId);
        this.mScreenWidth = width;
        mCallback = callback;
        mViewWidth = mScreenWidth / 3;
    }

    @Override
    protected void bindView(int position, ViewHolder holder,
                                 WardrobeDataModel item) {
        // Holds whichever item was bound last, which depends on the order in which the list view
        // asks for cells rather than on any selection.
        date = item;
        CustomDraweeView pic = (CustomDraweeView) holder.getView(R.id.pic);
        // id -1 marks the "add" placeholder item
        if (mList.get(position).id == -1) {
            pic.setCircleImage(R.drawable.icon_wardrobe_add);
        } else {
            if (TextUtils.isEmpty(mList.get(position).imageSrc)) {
                pic.setCircleImage(R.drawable.icon_wardrobe_default);
            } else {
                String url = mList.get(position).imageSrc;
                pic.setCircleImageURI(URL.getImgUrl(url));
            }
        }


        // square cells, three per row with 15dp gaps
        ViewGroup.LayoutParams layoutParams = holder.getConvertView()
                .getLayoutParams();
        int dimen = TelephonyUtils.dp2px(mContext, 15f);
        // Three cells share the width left after four 15dp gaps. For a 1080px screen where dp2px
        // returns 45, width = (1080 - 180) / 3 = 300px, which is also used as the height.
        int width = (mScreenWidth - dimen * 4) / 3;
        layoutParams.width = width;
        layoutParams.height = width;
    }


    public WardrobeDataModel getDate() {
        return date;
    }
}
