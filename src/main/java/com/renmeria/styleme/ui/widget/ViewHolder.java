/*
 * Adapter-row helper that inflates a layout once, stores itself as the root view's tag and caches
 * child lookups by id, so a recycled convertView reuses both the holder and the views it already
 * found.
 */
package com.renmeria.styleme.ui.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {

    private final SparseArray<View> views;
    private LayoutInflater inflater;
    private final View rootView;

    private ViewHolder(Context context, int layoutResId, ViewGroup parent) {
        views = new SparseArray<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(layoutResId, parent, false);
        rootView.setTag(this);
    }

    //用来判断是否被复用，当方法返回一个新的ViewHolder时，就用该ViewHolder
    public static ViewHolder get(Context context, View convertView,
                                 int layoutResId, ViewGroup parent) {
        // A non-null convertView must be a root created here, since its tag is cast back to
        // ViewHolder.
        return convertView == null ? new ViewHolder(context, layoutResId, parent)
                : (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // A miss calls findViewById once and stores the result; the cast to T is unchecked, so a
        // wrong type fails at the caller.
        View view = views.get(viewId);
        if(view == null){
            view = rootView.findViewById(viewId);
            views.put(viewId,view);
        }
        return (T) view;
    }

    public View getRootView() {
        return rootView;
    }
}
