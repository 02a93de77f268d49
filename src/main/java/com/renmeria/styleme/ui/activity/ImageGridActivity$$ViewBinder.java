/*
 * Binds the picker grid's views into an ImageGridActivity after the base binder has run, and wires
 * five clicks to its single onClick. Each required view is found by id and cast into the target's
 * field, while fields typed as plain View take it directly. Clickable views get a
 * DebouncingOnClickListener. unbind runs the base unbind and then nulls each of the ten fields
 * that bind set.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class ImageGridActivity$$ViewBinder<T extends ImageGridActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with the quoted description when an id is missing, so the grid
        // layout must contain every id below.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // Every listener calls the same target.onClick, which tells the views apart by id; the
        // debouncing listener filters repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
        target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
        target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
        view = finder.findRequiredView(source, R.id.grid_v_bg, "field 'mVBg'");
        // mVBg, mTopBarMulti and mTopBar are typed as View, so the found view is stored without a
        // cast.
        target.mVBg = view;
        view = finder.findRequiredView(source, R.id.btn_dir, "field 'mBtnDir' and method 'onClick'");
        target.mBtnDir = finder.castView(view, R.id.btn_dir, "field 'mBtnDir'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_preview, "field 'mBtnPre' and method 'onClick'");
        target.mBtnPre = finder.castView(view, R.id.btn_preview, "field 'mBtnPre'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.footer_bar, "field 'mFooterBar'");
        target.mFooterBar = finder.castView(view, R.id.footer_bar, "field 'mFooterBar'");
        view = finder.findRequiredView(source, R.id.grid_bar_multi, "field 'mTopBarMulti'");
        target.mTopBarMulti = view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mTopBar'");
        target.mTopBar = view;
        // The toolbar's right text has no field, only a click listener, so unbind leaves it alone.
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
        // Base fields are cleared first, the same order in which bind runs super first.
        super.unbind(target);
        target.btnBack = null;
        target.tvDes = null;
        target.mBtnOk = null;
        target.mGridView = null;
        target.mVBg = null;
        target.mBtnDir = null;
        target.mBtnPre = null;
        target.mFooterBar = null;
        target.mTopBarMulti = null;
        target.mTopBar = null;
    }
}
