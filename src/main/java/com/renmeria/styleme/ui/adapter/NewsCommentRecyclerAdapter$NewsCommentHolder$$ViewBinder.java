/*
 * Attaches the six views of a comment row to NewsCommentHolder. bind finds each id in source,
 * casts it to CustomDraweeView or TextView and stores it; unbind nulls the same fields. A missing
 * id makes bind fail with an error naming the field, so item_news_comment must hold every id.
 */
package com.renmeria.styleme.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;

public class NewsCommentRecyclerAdapter$NewsCommentHolder$$ViewBinder<T extends NewsCommentRecyclerAdapter.NewsCommentHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.cdvAvatar = (CustomDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.portrait_cdv, "field 'cdvAvatar'"), R.id.portrait_cdv, "field 'cdvAvatar'");
        target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'tvTime'"), R.id.time_tv, "field 'tvTime'");
        // In bindItem, tvReply gets the commenter's nickname and tvResponsed the name replied to;
        // tvRespons is only shown or hidden there.
        target.tvReply = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_tv_reply, "field 'tvReply'"), R.id.comment_tv_reply, "field 'tvReply'");
        target.tvRespons = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_tv_respons, "field 'tvRespons'"), R.id.comment_tv_respons, "field 'tvRespons'");
        target.tvResponsed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_tv_responsed, "field 'tvResponsed'"), R.id.comment_tv_responsed, "field 'tvResponsed'");
        target.tvComment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_tv, "field 'tvComment'"), R.id.comment_tv, "field 'tvComment'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row's views.
        target.cdvAvatar = null;
        target.tvTime = null;
        target.tvReply = null;
        target.tvRespons = null;
        target.tvResponsed = null;
        target.tvComment = null;
    }
}
