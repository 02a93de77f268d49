package com.renmeria.styleme.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class SparseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();//查找控件sparse efficient

    public SparseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The method returns a view with id arguement.
     *
     * @param id the view id
     * @param <T> Subclass type of View class
     * @return the view with the given id, cached after the first lookup
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id){
        // Lookups are cached by id. A null result is cached as null too, so a missing id is
        // searched again on every call.
        View view = views.get(id);
        if(view == null){
            view = itemView.findViewById(id);
            views.put(id, view);
        }

        // This is an unchecked cast. A mismatched T throws ClassCastException where the caller
        // assigns it.
        return (T) view;
    }
}
