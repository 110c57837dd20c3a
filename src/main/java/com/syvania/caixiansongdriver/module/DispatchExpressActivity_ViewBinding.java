/*
 * Binds DispatchExpressActivity's header, list and empty-state views, and wires the header back
 * button to onBackClick() through a debouncing listener. unbind() nulls every field, detaches the
 * listener from the saved back-button view, and clears the target.
 */
package com.syvania.caixiansongdriver.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.widget.CustomListView;

public class DispatchExpressActivity_ViewBinding<T extends DispatchExpressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can still reach the back button after the target's field has been nulled.
   */
  private View headerBackView;

  @UiThread
  public DispatchExpressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first, because the same view is both cast into a field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onBackClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    headerBackView = view;
    // The debouncing listener drops further clicks until the main thread runs its re-enable step,
    // so a fast double tap calls onBackClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    // Must match the CustomListView class in the layout, or the typed lookup throws.
    target.mLvExpress = Utils.findRequiredViewAsType(source, R.id.lv_express, "field 'mLvExpress'", CustomListView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mLvExpress = null;
    target.mTvEmpty = null;

    // Removing the listener drops its reference to the target, so the activity is not kept alive
    // by the view.
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
