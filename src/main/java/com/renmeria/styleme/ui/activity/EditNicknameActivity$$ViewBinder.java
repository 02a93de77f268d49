/*
 * Binds the nickname input and the counter text to the activity's fields and routes clicks on
 * toolbar_righttxt to its onClick, after the base class binds its own views. unbind clears only
 * the two fields; the click listener stays on the view.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class EditNicknameActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.EditNicknameActivity>
        extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.nickname_input, "field 'mNicknameInput'");
        target.mNicknameInput = finder.castView(view, R.id.nickname_input, "field 'mNicknameInput'");
        view = finder.findRequiredView(source, R.id.count, "field 'mCount'");
        target.mCount = finder.castView(view, R.id.count, "field 'mCount'");
        view = finder.findRequiredView(source, R.id.toolbar_righttxt, "method 'onClick'");
        // DebouncingOnClickListener collapses rapid repeated taps into a single call to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mNicknameInput = null;
        target.mCount = null;
    }
}
