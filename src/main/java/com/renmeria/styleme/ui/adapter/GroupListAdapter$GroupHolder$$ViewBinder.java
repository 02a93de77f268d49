/*
 * Connects GroupHolder fields to a group row's views. bind finds six ids in source, casts each to
 * its field's type (TextView, CustomDraweeView, Button or RelativeLayout) and assigns it; unbind
 * nulls the same six fields. Every lookup is required, so the layout passed as itemLayoutId to
 * GroupListAdapter must contain all six ids, or bind fails with an error naming the field.
 */
package com.renmeria.styleme.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;

public class GroupListAdapter$GroupHolder$$ViewBinder<T extends GroupListAdapter.GroupHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Field names differ from their ids here; for example, person reads person_num_tv.
        target.person = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.person_num_tv, "field 'person'"), R.id.person_num_tv, "field 'person'");
        target.essay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.essay_num_tv, "field 'essay'"), R.id.essay_num_tv, "field 'essay'");
        target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'name'"), R.id.name_tv, "field 'name'");
        target.icon = (CustomDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.group_icon, "field 'icon'"), R.id.group_icon, "field 'icon'");
        target.join = (Button) finder.castView((View) finder.findRequiredView(source, R.id.join_group_bt, "field 'join'"), R.id.join_group_bt, "field 'join'");
        target.item = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.group_item, "field 'item'"), R.id.group_item, "field 'item'");
    }

    @Override
    public void unbind(T target) {
        target.person = null;
        target.essay = null;
        target.name = null;
        target.icon = null;
        target.join = null;
        target.item = null;
    }
}
