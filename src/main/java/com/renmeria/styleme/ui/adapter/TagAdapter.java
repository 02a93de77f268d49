/*
 * Shows each tag's name in a single text view; a null tag leaves the row as an earlier binding
 * left it.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.TagModel;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class TagAdapter extends SimpleRecyclerAdapter<TagModel> {
    public TagAdapter(Context context, int ResId) {
        super(context, ResId);
    }

    @Override
    protected void bindView(int position, SparseViewHolder holder, TagModel item) {
        if (item != null) {
            TextView txtContent = holder.getView(R.id.tag_tv_content);
            txtContent.setText(item.name);
        }
    }
}
