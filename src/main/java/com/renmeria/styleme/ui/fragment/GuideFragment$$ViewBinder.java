/*
 * Binds GuideFragment's cover ImageView and its RelativeLayout container after the base binder has
 * bound its own fields, and nulls both again on unbind. findRequiredView fails if a view is
 * missing from the layout, and castView fails if a view has the wrong widget type.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class GuideFragment$$ViewBinder<T extends GuideFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        super.bind(finder, t, obj);
        t.guideIvCover = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.guide_iv_cover, "field 'guideIvCover'"), R.id.guide_iv_cover, "field 'guideIvCover'");
        t.vgCover = (RelativeLayout) finder.castView((View) finder.findRequiredView(obj, R.id.guide_rl_cover, "field 'vgCover'"), R.id.guide_rl_cover, "field 'vgCover'");
    }

    @Override
    public void unbind(T t) {
        super.unbind(t);
        // Clearing the fields drops the fragment's references to the destroyed view hierarchy.
        t.guideIvCover = null;
        t.vgCover = null;
    }
}
