/*
 * Binds the safeguard screen's views to the activity's fields and wires four of them to the
 * activity's two onClick overloads; unbind clears the same fields. Bind calls the base binder
 * first, so fields it handles exist before these are set. Each view is found by id and cast to its
 * field's type; the quoted text names the field or method the lookup serves. Add-picture and
 * submit clicks go to onClick(View), while modify and cancel clicks are cast to Button first and
 * so reach onClick(Button).
 */
package com.renmeria.styleme.ui.activity.commerce;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder;

/**
 * The activity's bound fields are package-private, which lets this binder in the same package
 * assign them directly.
 */
public class SafeGuardActivity$$ViewBinder<T extends SafeGuardActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first so the views it binds are in place before this screen's
        // views.
        super.bind(finder, target, source);
        // findRequiredView fails with an error naming the quoted field when the layout has no view
        // with this id, rather than leaving the field null.
        target.mFirstStepLayout = finder.castView(finder.findRequiredView(source, R.id.safeguard_first, "field 'mFirstStepLayout'"), R.id.safeguard_first, "field 'mFirstStepLayout'");
        target.mSecondStepLayout = finder.castView(finder.findRequiredView(source, R.id.safeguard_second, "field 'mSecondStepLayout'"), R.id.safeguard_second, "field 'mSecondStepLayout'");
        target.mRefundPicHrv = finder.castView(finder.findRequiredView(source, R.id.refund_pic_hrv, "field 'mRefundPicHrv'"), R.id.refund_pic_hrv, "field 'mRefundPicHrv'");

        // A single lookup serves both the field and its click listener; the description names both
        // uses for the error message.
        View view = finder.findRequiredView(source, R.id.add_pic_iv, "field 'mAddPicIv' and method 'onClick'");
        target.mAddPicIv = finder.castView(view, R.id.add_pic_iv, "field 'mAddPicIv'");
        // Each click is handed to the activity through a ButterKnife debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mAddPicDesc = finder.castView(finder.findRequiredView(source, R.id.add_pic_desc, "field 'mAddPicDesc'"), R.id.add_pic_desc, "field 'mAddPicDesc'");
        target.mContact = finder.castView(finder.findRequiredView(source, R.id.safeguard_contact, "field 'mContact'"), R.id.safeguard_contact, "field 'mContact'");
        target.mContactTel = finder.castView(finder.findRequiredView(source, R.id.safeguard_contacttel, "field 'mContactTel'"), R.id.safeguard_contacttel, "field 'mContactTel'");
        target.mDetail = finder.castView(finder.findRequiredView(source, R.id.safeguard_detail, "field 'mDetail'"), R.id.safeguard_detail, "field 'mDetail'");
        target.mReason = finder.castView(finder.findRequiredView(source, R.id.safeguard_reason, "field 'mReason'"), R.id.safeguard_reason, "field 'mReason'");
        target.mRefreshRecyclerView = finder.castView(finder.findRequiredView(source, R.id.safeguard_list, "field 'mRefreshRecyclerView'"), R.id.safeguard_list, "field 'mRefreshRecyclerView'");
        target.mNumberOne = finder.castView(finder.findRequiredView(source, R.id.safeguard_numberone, "field 'mNumberOne'"), R.id.safeguard_numberone, "field 'mNumberOne'");
        target.mOneText = finder.castView(finder.findRequiredView(source, R.id.safeguard_onetext, "field 'mOneText'"), R.id.safeguard_onetext, "field 'mOneText'");
        target.mNumberTwo = finder.castView(finder.findRequiredView(source, R.id.safeguard_numbertwo, "field 'mNumberTwo'"), R.id.safeguard_numbertwo, "field 'mNumberTwo'");
        target.mTwoText = finder.castView(finder.findRequiredView(source, R.id.safeguard_twotext, "field 'mTwoText'"), R.id.safeguard_twotext, "field 'mTwoText'");
        target.mNumberThree = finder.castView(finder.findRequiredView(source, R.id.safeguard_numberthree, "field 'mNumberThree'"), R.id.safeguard_numberthree, "field 'mNumberThree'");
        target.mThreeText = finder.castView(finder.findRequiredView(source, R.id.safeguard_threetext, "field 'mThreeText'"), R.id.safeguard_threetext, "field 'mThreeText'");

        View view2 = finder.findRequiredView(source, R.id.safeguard_modify_btn, "field 'mMoidfyBtn' and method 'onClick'");
        target.mMoidfyBtn = finder.castView(view2, R.id.safeguard_modify_btn, "field 'mMoidfyBtn'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam turns the clicked View into a Button, so Java picks onClick(Button),
                // whose switch handles the modify button; onClick(View) has no case for this id.
                target.onClick(finder.<Button>castParam(v, "doClick", 0, "onClick", 0));
            }
        });

        View view3 = finder.findRequiredView(source, R.id.safeguard_submit, "field 'mSubmit' and method 'onClick'");
        target.mSubmit = finder.castView(view3, R.id.safeguard_submit, "field 'mSubmit'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view4 = finder.findRequiredView(source, R.id.safeguard_cancel_btn, "field 'mCancelBtn' and method 'onClick'");
        target.mCancelBtn = finder.castView(view4, R.id.safeguard_cancel_btn, "field 'mCancelBtn'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The same cast sends cancel clicks to onClick(Button), where they lead to
                // cancelApply.
                target.onClick(finder.<Button>castParam(v, "doClick", 0, "onClick", 0));
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After the base unbind, every field this binder set is nulled so the activity holds no
        // references to its views.
        super.unbind(target);
        target.mFirstStepLayout = null;
        target.mSecondStepLayout = null;
        target.mRefundPicHrv = null;
        target.mAddPicIv = null;
        target.mAddPicDesc = null;
        target.mContact = null;
        target.mContactTel = null;
        target.mDetail = null;
        target.mReason = null;
        target.mRefreshRecyclerView = null;
        target.mNumberOne = null;
        target.mOneText = null;
        target.mNumberTwo = null;
        target.mTwoText = null;
        target.mNumberThree = null;
        target.mThreeText = null;
        target.mMoidfyBtn = null;
        target.mSubmit = null;
        target.mCancelBtn = null;
    }
}
