/*
 * Callback reporting a click on the item at the given position.
 */
package com.renmeria.styleme.ui.view.swipemenulistview;

public interface OnItemClickListener {
    void onItemClick(int position);
}
