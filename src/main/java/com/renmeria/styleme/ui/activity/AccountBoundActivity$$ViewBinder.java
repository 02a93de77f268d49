/*
 * Wires the account-binding screen's views into its activity. bind runs the superclass binder
 * first, then looks up the four status labels and the four action buttons by resource id and
 * stores them on the target's fields. It also sends clicks on the four buttons to the target's
 * single onClick. unbind also calls the superclass first, then nulls the same eight fields so the
 * activity no longer holds its views.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class AccountBoundActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.AccountBoundActivity> extends com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws when the id is absent from the layout, so renaming or removing
        // any of these ids fails at bind time instead of leaving a null field.
        target.mBindPhoneTv = finder.castView(finder.findRequiredView(source, R.id.bind_phone_tv, "field 'mBindPhoneTv'"), R.id.bind_phone_tv, "field 'mBindPhoneTv'");

        // One lookup serves both the field and the click listener; the description string names
        // both bindings so an error message covers either.
        view = finder.findRequiredView(source, R.id.bind_phone, "field 'mBindPhone' and method 'onClick'");
        target.mBindPhone = finder.castView(view, R.id.bind_phone, "field 'mBindPhone'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        target.mBindQqTv = finder.castView(finder.findRequiredView(source, R.id.bind_qq_tv, "field 'mBindQqTv'"), R.id.bind_qq_tv, "field 'mBindQqTv'");

        view = finder.findRequiredView(source, R.id.bind_qq, "field 'mBindQq' and method 'onClick'");
        target.mBindQq = finder.castView(view, R.id.bind_qq, "field 'mBindQq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        target.mBindWeixinTv = finder.castView(finder.findRequiredView(source, R.id.bind_weixin_tv, "field 'mBindWeixinTv'"), R.id.bind_weixin_tv, "field 'mBindWeixinTv'");

        view = finder.findRequiredView(source, R.id.bind_weixin, "field 'mBindWeixin' and method 'onClick'");
        target.mBindWeixin = finder.castView(view, R.id.bind_weixin, "field 'mBindWeixin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        target.mBindWeiboTv = finder.castView(finder.findRequiredView(source, R.id.bind_sina_tv, "field 'mBindWeiboTv'"), R.id.bind_sina_tv, "field 'mBindWeiboTv'");

        view = finder.findRequiredView(source, R.id.bind_sina, "field 'mBindWeibo' and method 'onClick'");
        target.mBindWeibo = finder.castView(view, R.id.bind_sina, "field 'mBindWeibo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Must clear the same eight fields that bind set; a field added to bind but not here keeps
        // its view alive.
        super.unbind(target);
        target.mBindPhoneTv = null;
        target.mBindPhone = null;
        target.mBindQqTv = null;
        target.mBindQq = null;
        target.mBindWeixinTv = null;
        target.mBindWeixin = null;
        target.mBindWeiboTv = null;
        target.mBindWeibo = null;
    }
}
