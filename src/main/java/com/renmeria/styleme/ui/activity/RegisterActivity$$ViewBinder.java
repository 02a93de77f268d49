/*
 * Connects RegisterActivity's nickname field, password field and register button to views in its
 * layout, and releases them again. bind runs the base-class binding first, then finds and casts
 * each view by id and sends the button's clicks to target.onClick. unbind clears the base fields
 * and then these three.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.ClearEditText;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.register_cet_nickname, "field 'registerCetNickname'");
        target.registerCetNickname = finder.castView(view, R.id.register_cet_nickname, "field 'registerCetNickname'");
        view = finder.findRequiredView(source, R.id.register_tv_password, "field 'registerTvPassword'");
        target.registerTvPassword = finder.castView(view, R.id.register_tv_password, "field 'registerTvPassword'");
        view = finder.findRequiredView(source, R.id.register_tv_register, "field 'registerTvRegister' and method 'onClick'");
        target.registerTvRegister = finder.castView(view, R.id.register_tv_register, "field 'registerTvRegister'");
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs on
        // the main thread. A quick double tap therefore starts only one registration.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.registerCetNickname = null;
        target.registerTvPassword = null;
        target.registerTvRegister = null;
    }
}
