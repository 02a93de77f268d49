/*
 * Binds AddCriticismsActivity's layout views after the base class bindings: it looks up the
 * required list and commit views by id and casts them into the target's fields. It also sends
 * commit clicks to target.onClick, and unbind clears both fields after the base unbind.
 */
package com.renmeria.styleme.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class AddCriticismsActivity$$ViewBinder<T extends AddCriticismsActivity> extends BaseActivity$$ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.recy, "field 'mRecy'");
        target.mRecy = finder.castView(view, R.id.recy, "field 'mRecy'");
        view = finder.findRequiredView(source, R.id.commit, "field 'mCommit' and method 'onClick'");
        target.mCommit = finder.castView(view, R.id.commit, "field 'mCommit'");
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap on commit
        // does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mRecy = null;
        target.mCommit = null;
    }
}
