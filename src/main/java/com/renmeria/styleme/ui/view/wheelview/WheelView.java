/*
 * Adapts the slot-machine wheel to the location picker by turning its onCurrentItemChanged hook
 * into calls on the OnWheelChangedListeners, in the order they were added.
 */
package com.renmeria.styleme.ui.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The wheel of the location picker: the slot-machine WheelView, whose row changes are reported
 * to OnWheelChangedListeners.
 */
public class WheelView extends com.renmeria.styleme.ui.widget.slotmachines.WheelView {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        // Duplicates are not filtered, so a listener added twice is called twice per change.
        changingListeners.add(listener);
    }

    @Override
    protected void onCurrentItemChanged(int oldValue, int newValue) {
        // Reached for drags, spins and setCurrentItem alike, with this wheel as the source.
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
