/*
 * Pager adapter over image path strings. For each page it loads the path's full image URL into the
 * pic_iv ImageView with Glide and, when a listener is set, reports taps with the page position.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renmeria.styleme.R;
import com.renmeria.styleme.tools.Constants;

public class ClickableImageAdapter extends ListPagerAdapter<String> {
    protected ItemClickListener itemClickListener;

    public ClickableImageAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    protected void convert(final int position, View view, String url) {
        final ImageView imageView = (ImageView) view.findViewById(R.id.pic_iv);

        // The listener is read when the page is converted, so pages built before
        // setItemClickListener get no tap handler.
        if (itemClickListener != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, position);
                }
            });
        }

        // An empty path loads nothing, leaving the ImageView as the layout made it.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(Constants.ApiUrls.toImageUrl(url))
                    .into(imageView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
