/*
 * Binds the views of DispatchStatusActivity's layout to its fields using ButterKnife and routes
 * clicks on the back button, header option and apply button to onBackClick, onExitClick and
 * onApplyClick. Each clickable view is also kept privately so unbind can detach its listener.
 * unbind nulls every bound field and may run only once.
 */
package com.syvania.caixiansongdriver.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.caixiansongdriver.R;

public class DispatchStatusActivity_ViewBinding<T extends DispatchStatusActivity> implements Unbinder {
  protected T target;

  /**
   * Back, header option and apply views, kept only so unbind can clear their listeners.
   */
  private View view2131624310;

  private View view2131624313;

  private View view2131624240;

  @UiThread
  public DispatchStatusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onBackClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131624310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    // The header option is the exit entry; its click opens the logout confirmation through
    // onExitClick.
    view = Utils.findRequiredView(source, R.id.tv_header_option, "field 'mTvHeaderOption' and method 'onExitClick'");
    target.mTvHeaderOption = Utils.castView(view, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    view2131624313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    target.mLayoutChecking = Utils.findRequiredViewAsType(source, R.id.layout_checking, "field 'mLayoutChecking'", RelativeLayout.class);
    target.mLayoutRejected = Utils.findRequiredViewAsType(source, R.id.layout_rejected, "field 'mLayoutRejected'", RelativeLayout.class);
    // A missing tv_apply in the layout makes this lookup throw, as with every required view here.
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'mTvApply' and method 'onApplyClick'");
    target.mTvApply = Utils.castView(view, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    view2131624240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than failing on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mTvHeaderOption = null;
    target.mLayoutChecking = null;
    target.mLayoutRejected = null;
    target.mTvApply = null;

    // Listeners capture target, so clearing them stops the views from keeping the activity
    // reachable.
    view2131624310.setOnClickListener(null);
    view2131624310 = null;
    view2131624313.setOnClickListener(null);
    view2131624313 = null;
    view2131624240.setOnClickListener(null);
    view2131624240 = null;

    this.target = null;
  }
}
