/*
 * Fills one timeline row for each SafeGuardProcedure: its timestamp as relative time through
 * TimeUtils, its title and its detail text.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.commerce.SafeGuardProcedure;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class ProcedureAdapter extends SimpleRecyclerAdapter<SafeGuardProcedure> {
    public ProcedureAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(int position, SparseViewHolder viewHolder, SafeGuardProcedure obj) {
        TextView timeText = viewHolder.getView(R.id.time_tv);
        TextView titleText = viewHolder.getView(R.id.title_tv);
        TextView descText = viewHolder.getView(R.id.desc_tv);

        // A null item leaves the row's texts as they were, which on a reused row are the previous
        // item's.
        if (obj != null) {
            // context is the field inherited from the base class.
            timeText.setText(TimeUtils.formatRelativeTime(obj.timestamp, context));
            titleText.setText(obj.title);
            descText.setText(obj.detail);
        }

    }
}
