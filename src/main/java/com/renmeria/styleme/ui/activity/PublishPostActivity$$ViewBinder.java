/*
 * Connects PublishPostActivity's annotated view fields and its click handler to the inflated
 * layout. bind first lets the BaseActivity binder attach its own views. It then looks up each
 * required view by id and casts it into the matching field. For clickable views it installs a
 * debouncing listener that forwards to target.onClick, which dispatches on the view id. unbind
 * clears the same fields after the superclass has unbound its own, so bind must run before any
 * field is read and unbind after the last use.
 */
package com.renmeria.styleme.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class PublishPostActivity$$ViewBinder<T extends PublishPostActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds the inherited views first, so BaseActivity's fields are ready before
    // this subclass's fields are set.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws with the quoted description if the layout lacks the id, so every
    // view listed here must exist in activity_publish_post; castView then casts it to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.publish_et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.publish_et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.publish_tv_location, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.publish_tv_location, "field 'mTvLocation'");
    view = finder.findRequiredView(source, R.id.publish_rl_location, "field 'mRlLocation' and method 'onClick'");
    target.mRlLocation = finder.castView(view, R.id.publish_rl_location, "field 'mRlLocation'");
    // The debouncing listener lets only one of several rapid taps through, so a double tap does
    // not open the location picker twice. All listeners here call the same onClick, which
    // dispatches on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.publish_tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.publish_rl_price, "field 'mRlPrice' and method 'onClick'");
    target.mRlPrice = finder.castView(view, R.id.publish_rl_price, "field 'mRlPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_add, "field 'mVoiceAdd' and method 'onClick'");
    target.mVoiceAdd = finder.castView(view, R.id.voice_add, "field 'mVoiceAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_icon, "field 'mVoiceIcon'");
    target.mVoiceIcon = finder.castView(view, R.id.voice_icon, "field 'mVoiceIcon'");
    view = finder.findRequiredView(source, R.id.voice_text, "field 'mVoiceText'");
    target.mVoiceText = finder.castView(view, R.id.voice_text, "field 'mVoiceText'");
    view = finder.findRequiredView(source, R.id.voice_delete, "field 'mVoiceDelete' and method 'onClick'");
    target.mVoiceDelete = finder.castView(view, R.id.voice_delete, "field 'mVoiceDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_ll, "field 'mVoiceLl'");
    target.mVoiceLl = finder.castView(view, R.id.voice_ll, "field 'mVoiceLl'");
    view = finder.findRequiredView(source, R.id.voice_rl, "field 'mVoiceRl' and method 'onClick'");
    target.mVoiceRl = finder.castView(view, R.id.voice_rl, "field 'mVoiceRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.post_imgs, "field 'mPostImgsView'");
    target.mPostImgsView = finder.castView(view, R.id.post_imgs, "field 'mPostImgsView'");
    view = finder.findRequiredView(source, R.id.publish_tv_group, "field 'mTvGroup'");
    target.mTvGroup = finder.castView(view, R.id.publish_tv_group, "field 'mTvGroup'");
    view = finder.findRequiredView(source, R.id.publish_rl_group, "field 'mRlGroup' and method 'onClick'");
    target.mRlGroup = finder.castView(view, R.id.publish_rl_group, "field 'mRlGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The toolbar's right-hand text view gets only a click listener and no field; its click is
    // what starts publishing.
    view = finder.findRequiredView(source, R.id.toolbar_righttxt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared; the listeners set in bind stay attached to their views. The
    // toolbar view has no field, so nothing is cleared for it.
    target.mEtContent = null;
    target.mTvLocation = null;
    target.mRlLocation = null;
    target.mTvPrice = null;
    target.mRlPrice = null;
    target.mVoiceAdd = null;
    target.mVoiceIcon = null;
    target.mVoiceText = null;
    target.mVoiceDelete = null;
    target.mVoiceLl = null;
    target.mVoiceRl = null;
    target.mPostImgsView = null;
    target.mTvGroup = null;
    target.mRlGroup = null;
  }
}
