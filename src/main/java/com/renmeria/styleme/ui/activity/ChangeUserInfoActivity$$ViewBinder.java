/*
 * Looks up each view the change-profile screen needs, stores it in the matching field of the
 * target activity, and routes clicks on seven row containers to the activity's single onClick.
 * bind must run before the activity reads these fields, and unbind nulls them again so the
 * activity no longer holds the views. Both methods call the base binder first, so inherited fields
 * follow the same lifecycle.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import com.renmeria.styleme.R;

public class ChangeUserInfoActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.ChangeUserInfoActivity> extends BaseActivity$$ViewBinder<T> {
    /**
     * Binds the twelve fields declared here. findRequiredView throws if an id is absent from the
     * layout, and the quoted string names the field in that error. A layout that drops any of
     * these ids therefore fails at bind time, not later with a null field.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        // One local is reused for every lookup, and each click listener is attached to the view it
        // holds at that moment. The listener must be set before the next lookup overwrites the
        // local.
        View view;
        view = finder.findRequiredView(source, R.id.avatar_icon, "field 'mAvatarIcon'");
        target.mAvatarIcon = finder.castView(view, R.id.avatar_icon, "field 'mAvatarIcon'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onClick'");
        target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
        // The debouncing listener ignores taps that arrive before the previous click has been
        // handled, so a quick double tap opens one picker, not two. All seven listeners pass the
        // view to the same target.onClick, which branches on its id.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.bg_icon, "field 'mBgIcon'");
        target.mBgIcon = finder.castView(view, R.id.bg_icon, "field 'mBgIcon'");
        view = finder.findRequiredView(source, R.id.bg, "field 'mBg' and method 'onClick'");
        target.mBg = finder.castView(view, R.id.bg, "field 'mBg'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.nickname_input, "field 'mNicknameInput'");
        target.mNicknameInput = finder.castView(view, R.id.nickname_input, "field 'mNicknameInput'");
        view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname' and method 'onClick'");
        target.mNickname = finder.castView(view, R.id.nickname, "field 'mNickname'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        // The activity field is spelled mGendernput as well, so the assignment and the message
        // string must keep that exact spelling.
        view = finder.findRequiredView(source, R.id.gender_input, "field 'mGendernput'");
        target.mGendernput = finder.castView(view, R.id.gender_input, "field 'mGendernput'");
        view = finder.findRequiredView(source, R.id.gender, "field 'mGender' and method 'onClick'");
        target.mGender = finder.castView(view, R.id.gender, "field 'mGender'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.birthday_input, "field 'mBirthdayInput'");
        target.mBirthdayInput = finder.castView(view, R.id.birthday_input, "field 'mBirthdayInput'");
        view = finder.findRequiredView(source, R.id.birthday, "field 'mBirthday' and method 'onClick'");
        target.mBirthday = finder.castView(view, R.id.birthday, "field 'mBirthday'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        // personaladd and sign have no separate input view bound here; only the row container and
        // its click are wired.
        view = finder.findRequiredView(source, R.id.personaladd, "field 'mPersonaladd' and method 'onClick'");
        target.mPersonaladd = finder.castView(view, R.id.personaladd, "field 'mPersonaladd'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.sign, "field 'mSign' and method 'onClick'");
        target.mSign = finder.castView(view, R.id.sign, "field 'mSign'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Nulls exactly the fields set in bind, after the base binder has cleared its own. Any field
     * added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

        target.mAvatarIcon = null;
        target.mAvatar = null;
        target.mBgIcon = null;
        target.mBg = null;
        target.mNicknameInput = null;
        target.mNickname = null;
        target.mGendernput = null;
        target.mGender = null;
        target.mBirthdayInput = null;
        target.mBirthday = null;
        target.mPersonaladd = null;
        target.mSign = null;
    }
}
