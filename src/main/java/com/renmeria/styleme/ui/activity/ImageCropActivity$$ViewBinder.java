/*
 * Binds the crop screen's views into an ImageCropActivity after the base binder has run, and sends
 * three clicks to its onClick. bind finds each required view by id, casts it into the target's
 * field and attaches a DebouncingOnClickListener, and unbind clears the same four fields after the
 * base unbind.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class ImageCropActivity$$ViewBinder<T extends ImageCropActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with the quoted description if the id is missing, so the crop
        // layout must contain every id used below.
        view = finder.findRequiredView(source, R.id.cv_crop_image, "field 'mCropImage'");
        target.mCropImage = finder.castView(view, R.id.cv_crop_image, "field 'mCropImage'");
        view = finder.findRequiredView(source, R.id.cv_rl_root, "field 'mRlRoot'");
        target.mRlRoot = finder.castView(view, R.id.cv_rl_root, "field 'mRlRoot'");
        view = finder.findRequiredView(source, R.id.crop_ib_ok, "field 'mCropIbOk' and method 'onClick'");
        target.mCropIbOk = finder.castView(view, R.id.crop_ib_ok, "field 'mCropIbOk'");
        // The listener goes on the same view just stored, so the ok button field and the clicked
        // view are one object.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.crop_ib_cancel, "field 'mCropIbCancel' and method 'onClick'");
        target.mCropIbCancel = finder.castView(view, R.id.crop_ib_cancel, "field 'mCropIbCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The toolbar's right text gets no field, only a click listener, so unbind has nothing to
        // clear for it.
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
        target.mCropImage = null;
        target.mRlRoot = null;
        target.mCropIbOk = null;
        target.mCropIbCancel = null;
    }
}
