package com.renmeria.styleme.ui.view.wheelview;

/**
 * Told each time the current row of a WheelView changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
