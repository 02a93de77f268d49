/*
 * Binds tag models into list rows by writing each tag's name into the row's content text view; the
 * base adapter supplies the row and the model for each position.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.TagModel;
import com.renmeria.styleme.ui.widget.RecyclerViewHolder;

/**
 * 标签adapter
 */
public class TagRecyclerAdapter extends BaseRecyclerAdapter<TagModel> {


    public TagRecyclerAdapter(Context context, int itemViewId) {
        super(context, itemViewId);
    }

    @Override
    protected void getConverView(int position, RecyclerViewHolder helper, TagModel tab) {
        // A null model leaves the row's text as it was.
        if (tab != null) {
            TextView tvContent = (TextView) helper.getView(R.id.tag_tv_content);
            tvContent.setText(tab.name);
        }
    }


}
