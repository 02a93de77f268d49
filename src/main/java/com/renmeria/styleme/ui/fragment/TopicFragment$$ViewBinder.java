/*
 * Binds TopicFragment's RecyclerView field to the id_stickynavlayout_innerscrollview view after
 * the base binder runs, and nulls it on unbind. castView fails if that view is not a RecyclerView.
 */
package com.renmeria.styleme.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class TopicFragment$$ViewBinder<T extends TopicFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        super.bind(finder, t, obj);
        t.mTopicView = (RecyclerView) finder.castView((View) finder.findRequiredView(obj, R.id.id_stickynavlayout_innerscrollview, "field 'mTopicView'"), R.id.id_stickynavlayout_innerscrollview, "field 'mTopicView'");
    }

    @Override
    public void unbind(T t) {
        super.unbind(t);
        t.mTopicView = null;
    }
}
