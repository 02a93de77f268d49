/*
 * Binds the report screen's views to fields of the activity using ButterKnife, and sends their
 * clicks to its single onClick(View) handler. bind lets the base binder run first. Then, for each
 * id, it looks up a required view, casts it into the matching field and, for most views, attaches
 * a debounced listener that passes the clicked view on. unbind clears the same ten fields after
 * the base unbind has run.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class ReportAtivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.ReportAtivity> extends com.renmeria.styleme.ui.activity.BaseActivity$$ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when the layout lacks the id, so a renamed
   * layout view surfaces here at bind time rather than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each reason row and its checkbox forward the same onClick, which tells them apart by view
    // id, so the two must keep distinct ids.
    view = finder.findRequiredView(source, R.id.advertisment_rl, "field 'advertismentRl' and method 'onClick'");
    target.advertismentRl = finder.castView(view, R.id.advertisment_rl, "field 'advertismentRl'");
    // The debouncing listener stops a burst of rapid taps from firing onClick several times in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_rl, "field 'sexRl' and method 'onClick'");
    target.sexRl = finder.castView(view, R.id.sex_rl, "field 'sexRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.political_rl, "field 'politicalRl' and method 'onClick'");
    target.politicalRl = finder.castView(view, R.id.political_rl, "field 'politicalRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_rl, "field 'otherRl' and method 'onClick'");
    target.otherRl = finder.castView(view, R.id.other_rl, "field 'otherRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.report_capture, "field 'reportCapture' and method 'onClick'");
    target.reportCapture = finder.castView(view, R.id.report_capture, "field 'reportCapture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description box is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.report_descr, "field 'reportDescr'");
    target.reportDescr = finder.castView(view, R.id.report_descr, "field 'reportDescr'");
    view = finder.findRequiredView(source, R.id.advertisment_cb, "field 'advertismentCb' and method 'onClick'");
    target.advertismentCb = finder.castView(view, R.id.advertisment_cb, "field 'advertismentCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_cb, "field 'sexCb' and method 'onClick'");
    target.sexCb = finder.castView(view, R.id.sex_cb, "field 'sexCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.political_cb, "field 'politicalCb' and method 'onClick'");
    target.politicalCb = finder.castView(view, R.id.political_cb, "field 'politicalCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_cb, "field 'otherCb' and method 'onClick'");
    target.otherCb = finder.castView(view, R.id.other_cb, "field 'otherCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar's right-hand text gets a listener but no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.toolbar_righttxt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners stay attached to the views, still holding
   * the target.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.advertismentRl = null;
    target.sexRl = null;
    target.politicalRl = null;
    target.otherRl = null;
    target.reportCapture = null;
    target.reportDescr = null;
    target.advertismentCb = null;
    target.sexCb = null;
    target.politicalCb = null;
    target.otherCb = null;
  }
}
