/*
 * Binds WardrobeFragment's InterceptEventRecyclerView field to the
 * id_stickynavlayout_innerscrollview view after the base binder runs, and nulls it on unbind.
 * castView fails if that view has a different type.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.widget.InterceptEventRecyclerView;

public class WardrobeFragment$$ViewBinder<T extends WardrobeFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        super.bind(finder, t, obj);
        t.mRecyleview = (InterceptEventRecyclerView) finder.castView((View) finder.findRequiredView(obj, R.id.id_stickynavlayout_innerscrollview, "field 'mRecyleview'"), R.id.id_stickynavlayout_innerscrollview, "field 'mRecyleview'");
    }

    @Override
    public void unbind(T t) {
        super.unbind(t);
        t.mRecyleview = null;
    }
}
