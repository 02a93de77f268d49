/*
 * Binds CircleEditActivity's views once the parent binder has bound its own. Each of the five
 * fields is looked up by id as a required view and cast to its field type. The icon and commit
 * views also forward clicks to the target's single onClick through a debouncing listener. unbind
 * clears the same five fields after the parent has run.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.tag.FlowLayout;

public class CircleEditActivity$$ViewBinder<T extends CircleEditActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent bindings run first, so base-class fields are set before this class's fields are.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails, quoting this description, if the layout has no view with the id, so
    // the layout and these fields must stay in step.
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon' and method 'onClick'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    // The listener keeps the final target, so clicks reach the activity that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNameInput = finder.castView(finder.findRequiredView(source, R.id.name_input, "field 'mNameInput'"), R.id.name_input, "field 'mNameInput'");
    target.mDescription = finder.castView(finder.findRequiredView(source, R.id.description, "field 'mDescription'"), R.id.description, "field 'mDescription'");
    target.mTags = finder.castView(finder.findRequiredView(source, R.id.tags, "field 'mTags'"), R.id.tags, "field 'mTags'");
    view = finder.findRequiredView(source, R.id.commit, "field 'mCommit' and method 'onClick'");
    target.mCommit = finder.castView(view, R.id.commit, "field 'mCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields this binder set are cleared here; the parent clears its own.
    super.unbind(target);

    target.mIcon = null;
    target.mNameInput = null;
    target.mDescription = null;
    target.mTags = null;
    target.mCommit = null;
  }
}
