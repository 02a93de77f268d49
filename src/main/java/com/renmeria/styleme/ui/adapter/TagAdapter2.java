/*
 * Turns each TagModel into a view for a flow layout by inflating the given layout and writing the
 * tag's name into its name_tv. A null item still yields an inflated view, and the layout's own
 * text stays in place.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.TagModel;
import com.renmeria.styleme.ui.view.flowlayout.FlowLayout;

public class TagAdapter2 extends FlowTagAdapter<TagModel> {

    private final LayoutInflater inflater;
    private int layoutId;

    public TagAdapter2(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(FlowLayout parent, int position, TagModel item) {
        // Passing the parent with attachToRoot false applies the layout's params for this parent
        // without adding the view to it here.
        View view = inflater.inflate(layoutId, parent, false);
        TextView titleTv = (TextView) view.findViewById(R.id.name_tv);
        if (item != null)
            titleTv.setText(item.name);
        return view;
    }
}
