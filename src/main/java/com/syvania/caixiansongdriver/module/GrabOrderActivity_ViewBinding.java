/*
 * Connects GrabOrderActivity's twelve annotated view fields to views found under a source view. It
 * also wires the grab, abandon and map views to their click methods. The constructor looks up each
 * id, casts it to the field's type and stores it on the target. It keeps the three clickable views
 * so that unbind can detach their listeners, null every field and mark the bindings cleared.
 */
package com.syvania.caixiansongdriver.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.caixiansongdriver.R;

import jp.shts.android.library.TriangleLabelView;

public class GrabOrderActivity_ViewBinding<T extends GrabOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View grabOrderView;

  private View abandonOrderView;

  private View mapView;

  @UiThread
  public GrabOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_grab_order, "field 'mTvGrabOrder' and method 'onGrabOrderClick'");
    target.mTvGrabOrder = Utils.castView(view, R.id.tv_grab_order, "field 'mTvGrabOrder'", TextView.class);
    grabOrderView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onGrabOrderClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGrabOrderClick();
      }
    });
    // Views without a click handler are found and cast in one step.
    target.mTvGrabBegin = Utils.findRequiredViewAsType(source, R.id.tv_grab_begin, "field 'mTvGrabBegin'", TextView.class);
    target.mTvGrabEnd = Utils.findRequiredViewAsType(source, R.id.tv_grab_end, "field 'mTvGrabEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_abandon_order, "field 'mTvAbandonOrder' and method 'onAbandonOrder'");
    target.mTvAbandonOrder = Utils.castView(view, R.id.tv_abandon_order, "field 'mTvAbandonOrder'", TextView.class);
    abandonOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbandonOrder();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayoutBookTime = Utils.findRequiredViewAsType(source, R.id.layout_book_time, "field 'mLayoutBookTime'", RelativeLayout.class);
    target.mTvBookTime = Utils.findRequiredViewAsType(source, R.id.tv_book_time, "field 'mTvBookTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_map, "field 'mLayoutMap' and method 'onMapClick'");
    target.mLayoutMap = Utils.castView(view, R.id.layout_map, "field 'mLayoutMap'", LinearLayout.class);
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClick();
      }
    });
    target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
    target.mLabelText = Utils.findRequiredViewAsType(source, R.id.label_text, "field 'mLabelText'", TriangleLabelView.class);
    target.mTvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'mTvOrderType'", TextView.class);
    target.mLayoutPrice = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'mLayoutPrice'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvGrabOrder = null;
    target.mTvGrabBegin = null;
    target.mTvGrabEnd = null;
    target.mTvAbandonOrder = null;
    target.mTvTitle = null;
    target.mLayoutBookTime = null;
    target.mTvBookTime = null;
    target.mLayoutMap = null;
    target.mTvOrderPrice = null;
    target.mLabelText = null;
    target.mTvOrderType = null;
    target.mLayoutPrice = null;

    // Clearing the listeners drops the views' references to the target activity.
    grabOrderView.setOnClickListener(null);
    grabOrderView = null;
    abandonOrderView.setOnClickListener(null);
    abandonOrderView = null;
    mapView.setOnClickListener(null);
    mapView = null;

    // A null target is the marker the check above uses to detect repeated unbinding.
    this.target = null;
  }
}
