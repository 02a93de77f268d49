/*
 * Wires the tag-editing screen's views into an EditPostActivity. bind first runs the parent
 * binding, then looks up each required view by id and casts it into its field. It also routes taps
 * on the tag icon, the toolbar's right text and the content layout to the target's onClick. unbind
 * runs the parent unbind and then nulls the same four fields.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.tagview.TagViewContainer;
import com.renmeria.styleme.ui.widget.HorizontalRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class EditPostActivity$$ViewBinder<T extends EditPostActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.edit_cdv_post, "field 'mCdvPost'");
    target.mCdvPost = finder.castView(view, R.id.edit_cdv_post, "field 'mCdvPost'");
    view = finder.findRequiredView(source, R.id.edit_tvc_post, "field 'mTvcPost'");
    target.mTvcPost = finder.castView(view, R.id.edit_tvc_post, "field 'mTvcPost'");
    view = finder.findRequiredView(source, R.id.pic_hrv, "field 'picHrv'");
    target.picHrv = finder.castView(view, R.id.pic_hrv, "field 'picHrv'");
    // One lookup serves both the mIvTag field and the click listener, so the description names
    // both uses and a missing view is reported against either.
    view = finder.findRequiredView(source, R.id.edit_iv_tag, "field 'mIvTag' and method 'onClick'");
    target.mIvTag = finder.castView(view, R.id.edit_iv_tag, "field 'mIvTag'");
    // DebouncingOnClickListener swallows taps that arrive before its debounce resets, so a quick
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar text and the content layout are only click targets, so no field keeps a
    // reference to them.
    view = finder.findRequiredView(source, R.id.toolbar_righttxt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views, which belong to the
   * activity's layout.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCdvPost = null;
    target.mTvcPost = null;
    target.picHrv = null;
    target.mIvTag = null;
  }
}
