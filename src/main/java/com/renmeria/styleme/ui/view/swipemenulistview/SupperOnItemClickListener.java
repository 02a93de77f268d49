package com.renmeria.styleme.ui.view.swipemenulistview;

/**
 * Item-click listener of the page indicators: a click on a title reports the page to select.
 */
public abstract class SupperOnItemClickListener implements OnItemClickListener {

    @Override
    public void onItemClick(int position) {
        onPageSelected(position);
    }

    public abstract void onPageSelected(int position);
}
