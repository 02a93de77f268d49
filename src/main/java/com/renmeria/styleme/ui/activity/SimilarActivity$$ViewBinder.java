/*
 * Binds SimilarActivity's RecyclerView field to similar_rv_show after the parent binder's fields,
 * and on unbind clears it after the parent's fields are cleared.
 */
package com.renmeria.styleme.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class SimilarActivity$$ViewBinder<T extends SimilarActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        // Fails if the layout lacks similar_rv_show or if that view is not a RecyclerView.
        target.mRvShow = finder.castView(finder.findRequiredView(source, R.id.similar_rv_show, "field 'mRvShow'"), R.id.similar_rv_show, "field 'mRvShow'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mRvShow = null;
    }
}
