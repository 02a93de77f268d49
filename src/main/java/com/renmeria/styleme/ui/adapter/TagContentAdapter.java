package com.renmeria.styleme.ui.adapter;

import android.content.Context;

import com.renmeria.styleme.models.TagModel;

import java.util.List;

/**
 * The tag list of the tag picker: TagAdapter's rows over a list that the screen keeps and changes
 * in place, showing its changes after notifyDataSetChanged.
 */
public class TagContentAdapter extends TagAdapter {

    public TagContentAdapter(Context context, int resId) {
        super(context, resId);
    }

    /**
     * Keeps list by reference, as setItems does.
     */
    public void setDataList(List<TagModel> list) {
        setItems(list);
    }
}
