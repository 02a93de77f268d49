/*
 * Connects an OfficialPushViewHolder to its row views. bind looks up each of the five required
 * views by resource ID in the source and casts it into the matching holder field. unbind clears
 * those same fields to null. The quoted field text is passed along so that a missing or wrongly
 * typed view can be reported by name.
 */
package com.renmeria.styleme.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;

public class OfficialPushRecyclerAdapter$OfficialPushViewHolder$$ViewBinder<T extends OfficialPushRecyclerAdapter.OfficialPushViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recommend_img_cdv, "field 'recommendImgCdv'");
        target.recommendImgCdv = finder.castView(view, R.id.recommend_img_cdv, "field 'recommendImgCdv'");
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.browse_number_tv, "field 'browseNumTv'");
        target.browseNumTv = finder.castView(view, R.id.browse_number_tv, "field 'browseNumTv'");
        view = finder.findRequiredView(source, R.id.praise_number_tv, "field 'praiseNumTv'");
        target.praiseNumTv = finder.castView(view, R.id.praise_number_tv, "field 'praiseNumTv'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields stops the holder from referencing the row's views. bind must run
        // again before the fields are used.
        target.recommendImgCdv = null;
        target.titleTv = null;
        target.timeTv = null;
        target.browseNumTv = null;
        target.praiseNumTv = null;
    }
}
