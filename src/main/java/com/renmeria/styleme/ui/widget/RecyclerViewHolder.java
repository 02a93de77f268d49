package com.renmeria.styleme.ui.widget;

import android.view.View;

/**
 * The holder of BaseRecyclerAdapter rows: a SparseViewHolder under the name those adapters use.
 */
public class RecyclerViewHolder extends SparseViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
