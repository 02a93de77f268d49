/*
 * Binds CircleSettingActivity's views after the base binder has run. Each of the editor, members
 * and administrator views is looked up as required, cast into its field on the target, and given a
 * click listener that forwards to the target's onClick. unbind nulls those three fields after the
 * base unbind, so the fields are usable only between bind and unbind.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class CircleSettingActivity$$ViewBinder<T extends CircleSettingActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails if the id is absent from the source, and the description string
        // names the field and method in that failure message.
        view = finder.findRequiredView(source, R.id.editor, "field 'mEditor' and method 'onClick'");
        target.mEditor = finder.castView(view, R.id.editor, "field 'mEditor'");
        // DebouncingOnClickListener calls doClick only after it filters out rapid repeat clicks,
        // so a double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.members, "field 'mMembers' and method 'onClick'");
        target.mMembers = finder.castView(view, R.id.members, "field 'mMembers'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.administrator, "field 'mAdministrator' and method 'onClick'");
        target.mAdministrator = finder.castView(view, R.id.administrator, "field 'mAdministrator'");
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
        // Clearing the fields drops the activity's view references once the views go away.
        target.mEditor = null;
        target.mMembers = null;
        target.mAdministrator = null;
    }
}
