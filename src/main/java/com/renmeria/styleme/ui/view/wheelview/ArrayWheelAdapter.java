/*
 * Supplies wheel rows from an array, one centred single-line TextView per item with fixed size,
 * colour and padding. A null array counts as no rows.
 */
package com.renmeria.styleme.ui.view.wheelview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeria.styleme.ui.widget.slotmachines.adapters.AbstractWheelAdapter;

/**
 * Wheel rows showing the items of an array as centred text.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {

    private final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public View getItemView(int index, View cachedView, ViewGroup parent) {
        // A cached TextView is reused; any other cached view is replaced by a new one.
        TextView text = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        // Styling is applied on every call, so reused and new views look the same.
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setTextColor(0xFF3E3E3E);
        // Eight dp on every side, converted to pixels for the current screen.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        text.setPadding(padding, padding, padding, padding);
        // index must lie in 0 to length - 1; it is not checked here.
        T item = items[index];
        // A null item shows as empty text.
        text.setText(item == null ? "" : item.toString());
        return text;
    }
}
