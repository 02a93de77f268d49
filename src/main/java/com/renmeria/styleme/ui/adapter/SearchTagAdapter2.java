/*
 * Makes one tag view per SearchModel for a FlowLayout by inflating the given layout and setting
 * its search_tv text to the item's key name.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.SearchModel;
import com.renmeria.styleme.ui.view.flowlayout.FlowLayout;

public class SearchTagAdapter2 extends FlowTagAdapter<SearchModel> {
    private final LayoutInflater inflater;
    private int layoutId;

    public SearchTagAdapter2(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(FlowLayout parent, int position, SearchModel obj) {
        // A new view is inflated on every call; with attachToRoot false it is not attached here
        // but gets layout params from the parent.
        View view = inflater.inflate(layoutId, parent, false);
        TextView keyView = (TextView) view.findViewById(R.id.search_tv);

        // A null item gives a tag showing the layout's default text.
        if (obj != null) {
            keyView.setText(obj.keyName);
        }

        return view;
    }
}
