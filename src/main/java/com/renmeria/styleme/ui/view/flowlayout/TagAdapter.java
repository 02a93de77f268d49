package com.renmeria.styleme.ui.view.flowlayout;

import android.content.Context;

import com.renmeria.styleme.ui.adapter.FlowTagAdapter;

import java.util.List;

/**
 * FlowTagAdapter built on a list, for a TagFlowLayout. Subclasses give getView.
 */
public abstract class TagAdapter<T> extends FlowTagAdapter<T> {

    public TagAdapter(List<T> data) {
        super(null);
        items = data;
    }

    /**
     * The context of the layout that shows the tags: a subclass's getView inflates with it.
     */
    void setContext(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        setTags(data);
    }

    /**
     * Rebuilds the layout's tags from the list, which the caller may have changed in place.
     */
    public void notifyDataChanged() {
        setTags(items);
    }
}
