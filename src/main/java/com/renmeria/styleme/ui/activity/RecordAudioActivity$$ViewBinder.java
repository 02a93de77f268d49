/*
 * Binds the views that RecordAudioActivity uses and releases them again afterwards. bind() first
 * lets the BaseActivity binder run, then finds each required view by id and casts it into the
 * matching field of the activity. It routes taps on record_rl to onClickView through a debouncing
 * listener. unbind() calls the superclass first and then nulls the same five fields, so the
 * activity holds no view references once unbound.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class RecordAudioActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.RecordAudioActivity> extends com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the layout, so each of these fields is
    // non-null after bind returns.
    view = finder.findRequiredView(source, R.id.record_rl, "field 'recordRl' and method 'onClickView'");
    target.recordRl = finder.castView(view, R.id.record_rl, "field 'recordRl'");
    // The debouncing listener drops taps that arrive too close together, so one gesture finishes
    // the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mRecordAudioIv = finder.castView(finder.findRequiredView(source, R.id.record_voice_iv, "field 'mRecordAudioIv'"), R.id.record_voice_iv, "field 'mRecordAudioIv'");
    target.promptTv = finder.castView(finder.findRequiredView(source, R.id.prompt_tv, "field 'promptTv'"), R.id.prompt_tv, "field 'promptTv'");
    target.timeLl = finder.castView(finder.findRequiredView(source, R.id.time_ll, "field 'timeLl'"), R.id.time_ll, "field 'timeLl'");
    target.timeTv = finder.castView(finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recordRl = null;
    target.mRecordAudioIv = null;
    target.promptTv = null;
    target.timeLl = null;
    target.timeTv = null;
  }
}
