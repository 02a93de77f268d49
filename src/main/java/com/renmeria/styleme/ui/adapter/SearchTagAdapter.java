/*
 * Makes one tag view per search keyword for a flow layout, inflating the layout id given to the
 * constructor and writing keyName into its search_tv text view.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.SearchModel;
import com.renmeria.styleme.ui.view.flowlayout.FlowLayout;

/***
 *搜索标签适配器
 */
public class SearchTagAdapter extends FlowTagAdapter<SearchModel> {

    private int layoutId;
    private final LayoutInflater inflater;
    public SearchTagAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
        // The inflater is fetched once from the context's system service and reused for every tag.
        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(FlowLayout parent, int position, SearchModel searchModel) {
        // A new view is inflated on each call with no reuse; attachToRoot false applies the
        // parent's layout params without adding the view to it.
        View convertView = inflater.inflate(layoutId, parent, false);
        TextView fulScreenSearchTV = (TextView) convertView.findViewById(R.id.search_tv);
        if(null != searchModel){
            fulScreenSearchTV.setText(searchModel.keyName);
        }

        return convertView;
    }
}
