/*
 * Binds and releases the circleRrv view of a CircleFragment. bind runs the base binding first,
 * then requires the circle_rrv view from the source and casts it into the field. unbind clears
 * that field after the base unbind.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class CircleFragment$$ViewBinder<T extends com.renmeria.styleme.ui.fragment.CircleFragment>  extends BaseFragment$$ViewBinder<T> {

    @Override 
    public void bind (final ButterKnife.Finder finder , final T target , Object source) {
        super.bind(finder, target, source);

        target.circleRrv = finder.castView((View) finder.findRequiredView(source, R.id.circle_rrv, "field 'circleRrv'"), R.id.circle_rrv, "field 'circleRrv'");
    }

    @Override 
    public void unbind(T target) {
        super.unbind(target);

        target.circleRrv = null;
    }
}
