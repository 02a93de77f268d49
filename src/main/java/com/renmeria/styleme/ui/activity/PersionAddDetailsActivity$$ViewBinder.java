/*
 * Binds PersionAddDetailsActivity's form views to its fields and routes clicks on three views to
 * its onClick, after the base class binds its own views. Each lookup names the field or method it
 * serves, so a missing id fails with a message saying which one. Unbind clears the fields but
 * leaves the click listeners on the views.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.mytools.MyToggleButton;

public class PersionAddDetailsActivity$$ViewBinder<T extends PersionAddDetailsActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.username_input, "field 'mUsernameInput'");
        target.mUsernameInput = finder.castView(view, R.id.username_input, "field 'mUsernameInput'");
        view = finder.findRequiredView(source, R.id.phone_input, "field 'mPhoneInput'");
        target.mPhoneInput = finder.castView(view, R.id.phone_input, "field 'mPhoneInput'");
        // This view is both stored in a field and given a click handler, so its description names
        // both uses.
        view = finder.findRequiredView(source, R.id.location_choose, "field 'mLocationChoose' and method 'onClick'");
        target.mLocationChoose = finder.castView(view, R.id.location_choose, "field 'mLocationChoose'");
        // Clicks pass through ButterKnife's debouncing listener, which ignores further clicks
        // until a re-enable posted to the main thread has run. It then calls the activity's single
        // onClick with the clicked view, and onClick switches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.address_input, "field 'mAddressInput'");
        target.mAddressInput = finder.castView(view, R.id.address_input, "field 'mAddressInput'");
        view = finder.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onClick'");
        target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The custom toggle is cast to MyToggleButton here, so the layout must hold that type at
        // this id.
        view = finder.findRequiredView(source, R.id.defaultstatus, "field 'mDefaultstatus'");
        target.mDefaultstatus = finder.castView(view, R.id.defaultstatus, "field 'mDefaultstatus'");
        view = finder.findRequiredView(source, R.id.isdefault, "field 'mIsdefault'");
        target.mIsdefault = finder.castView(view, R.id.isdefault, "field 'mIsdefault'");
        view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
        // The toolbar save text gets only a click handler and is kept in no field.
        view = finder.findRequiredView(source, R.id.toolbar_righttxt, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mUsernameInput = null;
        target.mPhoneInput = null;
        target.mLocationChoose = null;
        target.mAddressInput = null;
        target.mDelete = null;
        target.mDefaultstatus = null;
        target.mIsdefault = null;
        target.mProgress = null;
    }
}
