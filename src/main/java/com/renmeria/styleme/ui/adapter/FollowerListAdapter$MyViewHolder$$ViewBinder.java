/*
 * Wires the three views of a follower row into a FollowerListAdapter.MyViewHolder and releases
 * them again. bind looks up each view by id and casts it into the matching holder field. unbind
 * nulls those same fields so the holder no longer points at the row's views.
 */
package com.renmeria.styleme.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;

public class FollowerListAdapter$MyViewHolder$$ViewBinder<T extends FollowerListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is not in the row,
        // so a layout without all three ids cannot be bound.
        view = finder.findRequiredView(source, R.id.username_tv, "field 'tv'");
        target.tv = finder.castView(view, R.id.username_tv, "field 'tv'");
        view = finder.findRequiredView(source, R.id.usericon_simpdv, "field 'icon'");
        target.icon = finder.castView(view, R.id.usericon_simpdv, "field 'icon'");
        view = finder.findRequiredView(source, R.id.attention_bg, "field 'follower'");
        target.follower = finder.castView(view, R.id.attention_bg, "field 'follower'");
    }

    @Override
    public void unbind(T target) {
        target.tv = null;
        target.icon = null;
        target.follower = null;
    }
}
