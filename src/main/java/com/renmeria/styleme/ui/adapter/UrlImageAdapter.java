/*
 * Shows each image path string in the pic CustomDraweeView after turning it into a full URL with
 * Constants.ApiUrls.toImageUrl.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.renmeria.styleme.R;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class UrlImageAdapter extends SimpleRecyclerAdapter<String> {
    public UrlImageAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(int position, SparseViewHolder holder, String url) {
        CustomDraweeView imageView = holder.getView(R.id.pic);
        // An empty path sets nothing, so a reused row keeps its earlier image.
        if (!TextUtils.isEmpty(url)) {
            imageView.setImageURI(Constants.ApiUrls.toImageUrl(url));
        }
    }
}
