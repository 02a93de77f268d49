package com.renmeria.styleme.ui.widget.slotmachines.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the rows of a WheelView: how many there are and the view of each.
 */
public abstract class AbstractWheelAdapter {

    public abstract int getItemsCount();

    /**
     * cachedView is a view this adapter made earlier for the same slot of the wheel, or null.
     */
    public abstract View getItemView(int index, View cachedView, ViewGroup parent);
}
