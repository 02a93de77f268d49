/*
 * Row-wrapping layout whose children come wholly from a FlowTagAdapter. Setting the adapter
 * registers this layout as its data listener, and each data change discards every child and asks
 * the adapter for a fresh view per item, wiring each view's click to the tag listener with its
 * index.
 */
package com.renmeria.styleme.ui.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renmeria.styleme.ui.adapter.FlowTagAdapter;

/**
 * FlowLayout filled from a FlowTagAdapter: one child per item, rebuilt whenever the adapter's data
 * changes, each reporting taps to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout implements FlowTagAdapter.OnDataChangedListener {

    /**
     * The returned value is not used by this layout.
     */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private FlowTagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(FlowTagAdapter adapter) {
        tagAdapter = adapter;
        // A TagAdapter gets the context before the first build, since its getView inflates with
        // it.
        if (adapter instanceof TagAdapter) {
            ((TagAdapter) adapter).setContext(getContext());
        }
        // The adapter must not be null here, and the first build follows at once, so children show
        // without waiting for a data change.
        tagAdapter.setOnDataChangedListener(this);
        onDataChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @Override
    public void onDataChanged() {
        // Old children are dropped, so any state they hold is lost on each change.
        removeAllViews();
        FlowTagAdapter adapter = tagAdapter;
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                final View view = adapter.getView(this, i, adapter.getItem(i));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onTagClickListener != null) {
                            onTagClickListener.onTagClick(view, position, TagFlowLayout.this);
                        }
                    }
                });
                addView(view);
            }
        }
        requestLayout();
        invalidate();
    }
}
