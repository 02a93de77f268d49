/*
 * Binds the camera screen's layout views to the matching fields of a CameraFragment and sends
 * clicks on seven of them to the fragment's single onClick method. bind runs the parent binder
 * first. Then, for each id, it finds the view in the source, casts it to the field's type and
 * stores it, and for clickable views attaches a DebouncingOnClickListener. unbind runs the parent
 * unbind and then sets every field bound here back to null, so the fragment no longer points at
 * views it has released.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;

/**
 * T is bounded by CameraFragment so the binder can write the fragment's package-visible fields
 * directly; fields declared on the base fragment are left to the parent binder.
 */
public class CameraFragment$$ViewBinder<T extends CameraFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binds first, so any base-class views are in place before this class's views.
        super.bind(finder, target, source);
        // The flash label gets no listener; its text is set by the fragment when the flash mode
        // changes, while taps are caught by the surrounding flash container.
        target.mTvFlash = finder.castView((View) finder.findRequiredView(
                source, R.id.auto_flash_icon, "field 'mTvFlash'"), R.id.auto_flash_icon, "field 'mTvFlash'");
        // One local is reused for each lookup whose view needs both a field and a click listener.
        View view;
        // The description names both the field and the method, so a missing id reports which
        // binding needed it.
        view = (View) finder.findRequiredView(source, R.id.camera_iv_flash, "field 'mLlFlash' and method 'onClick'");
        target.mLlFlash =finder.castView(view,R.id.camera_iv_flash, "field 'mLlFlash'");
        // The debouncing listener filters rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view goes to the same onClick, which switches on the view id.
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.camera_iv_switch, "field 'mIvSwitch' and method 'onClick'");
        target.mIvSwitch = finder.castView(view,R.id.camera_iv_switch, "field 'mIvSwitch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.camera_iv_ablum, "field 'mCdCover' and method 'onClick'");
        target.mCdCover = finder.castView(view,R.id.camera_iv_ablum, "field 'mCdCover'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.camera_iv_capture, "field 'mIvCapture' and method 'onClick'");
        target.mIvCapture = finder.castView(view,R.id.camera_iv_capture, "field 'mIvCapture'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.camera_iv_boy, "field 'mIvBoy' and method 'onClick'");
        target.mIvBoy = finder.castView(view,R.id.camera_iv_boy, "field 'mIvBoy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.camera_iv_girl, "field 'mIvGirl' and method 'onClick'");
        target.mIvGirl = finder.castView(view,R.id.camera_iv_girl, "field 'mIvGirl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The sex picker container gets no listener; its boy and girl children handle the taps.
        target.mLlSex = finder.castView((View) finder.findRequiredView(
                source, R.id.camera_ll_sex, "field 'mLlSex'"),R.id.camera_ll_sex, "field 'mLlSex'");
        view = (View) finder.findRequiredView(source, R.id.camera_iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = finder.castView(view,R.id.camera_iv_close, "field 'mIvClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The preview is bound while still a ViewStub; the fragment inflates it later by making it
        // visible.
        target.mVsPreview = finder.castView((View) finder.findRequiredView(
                source, R.id.camera_vs_preview, "field 'mVsPreview'"),R.id.camera_vs_preview,"field 'mVsPreview'");
    }

    /**
     * unbind mirrors bind: the parent clears its fields first, then each field set in bind is
     * cleared here.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
        target.mTvFlash = null;

        target.mLlFlash = null;

        target.mIvSwitch = null;

        target.mCdCover = null;

        target.mIvCapture = null;

        target.mIvBoy = null;

        target.mIvGirl = null;

        target.mLlSex = null;

        target.mIvClose = null;

        target.mVsPreview = null;
    }
}
