/*
 * Connects MapActivity's views to its fields and its click handling. bind first lets the parent
 * binder run, then looks up each required view by id in source and casts it into the matching
 * target field. For four ids it also installs a debouncing listener that forwards the click to
 * target.onClick, which then switches on the view id. unbind clears the same six fields after the
 * parent's unbind, so the activity keeps no references to these views afterwards.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class MapActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.MapActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The description string names the field (and method, where one is bound), and
    // findRequiredView uses it in the error it raises when the id is not found in source.
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.my_location, "field 'myLocation' and method 'onClick'");
    target.myLocation = finder.castView(view, R.id.my_location, "field 'myLocation'");
    // Quick repeated clicks are dropped by DebouncingOnClickListener before they reach onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(
            clickedView
          );
        }
      });
    view = finder.findRequiredView(source, R.id.search_address_et, "field 'searchAddressEt' and method 'onClick'");
    target.searchAddressEt = finder.castView(view, R.id.search_address_et, "field 'searchAddressEt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(
            clickedView
          );
        }
      });
    view = finder.findRequiredView(source, R.id.address_name_rrv, "field 'addressNameRrv'");
    target.addressNameRrv = finder.castView(view, R.id.address_name_rrv, "field 'addressNameRrv'");
    view = finder.findRequiredView(source, R.id.map_ll, "field 'mapLl'");
    target.mapLl = finder.castView(view, R.id.map_ll, "field 'mapLl'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = finder.castView(view, R.id.cancel_tv, "field 'cancelTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(
            clickedView
          );
        }
      });
    // toolbar_leftbtn gets no field, only a click listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(
            clickedView
          );
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are nulled; the click listeners set in bind stay attached to their views.
    target.mapView = null;
    target.myLocation = null;
    target.searchAddressEt = null;
    target.addressNameRrv = null;
    target.mapLl = null;
    target.cancelTv = null;
  }
}
