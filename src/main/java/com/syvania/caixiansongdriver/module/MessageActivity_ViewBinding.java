/*
 * Connects MessageActivity to its layout. The constructor finds nine views by id, stores them in
 * the activity's fields and attaches debounced click listeners to five of them. The back arrow
 * calls onBackClick. The notice, dispatch home, rent and my-message rows all call the single
 * onClick(View) with the tapped view, so that method must tell them apart by the view it receives.
 * unbind nulls the activity fields, removes the five listeners and clears target, and it throws
 * IllegalStateException if called again.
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

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  /**
   * These five fields keep the views that received listeners, because the activity's own
   * references are nulled before the listeners are removed.
   */
  private View view2131624310;

  private View view2131624201;

  private View view2131624203;

  private View view2131624205;

  private View view2131624207;

  @UiThread
  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The single local view is reused for each lookup that also needs a listener, and it is copied
    // into a field before being overwritten.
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
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    // The row is cast to RelativeLayout; a different view type under that id makes castView throw.
    view = Utils.findRequiredView(source, R.id.layout_notice, "field 'mLayoutNotice' and method 'onClick'");
    target.mLayoutNotice = Utils.castView(view, R.id.layout_notice, "field 'mLayoutNotice'", RelativeLayout.class);
    view2131624201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view itself, which is how onClick learns which row was hit.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dispatch_home, "field 'mLayoutDispatchHome' and method 'onClick'");
    target.mLayoutDispatchHome = Utils.castView(view, R.id.layout_dispatch_home, "field 'mLayoutDispatchHome'", RelativeLayout.class);
    view2131624203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_rent, "field 'mLayoutRent' and method 'onClick'");
    target.mLayoutRent = Utils.castView(view, R.id.layout_rent, "field 'mLayoutRent'", RelativeLayout.class);
    view2131624205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_msg, "field 'mLayoutMyMsg' and method 'onClick'");
    target.mLayoutMyMsg = Utils.castView(view, R.id.layout_my_msg, "field 'mLayoutMyMsg'", RelativeLayout.class);
    view2131624207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain text fields take no listener, so lookup and cast happen in one step.
    target.mTvDispatchHome = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_home, "field 'mTvDispatchHome'", TextView.class);
    target.mTvMyMsg = Utils.findRequiredViewAsType(source, R.id.tv_my_msg, "field 'mTvMyMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mTvNotice = null;
    target.mLayoutNotice = null;
    target.mLayoutDispatchHome = null;
    target.mLayoutRent = null;
    target.mLayoutMyMsg = null;
    target.mTvDispatchHome = null;
    target.mTvMyMsg = null;

    // Listeners are detached from the kept views, not from the activity fields, which are already
    // null at this point.
    view2131624310.setOnClickListener(null);
    view2131624310 = null;
    view2131624201.setOnClickListener(null);
    view2131624201 = null;
    view2131624203.setOnClickListener(null);
    view2131624203 = null;
    view2131624205.setOnClickListener(null);
    view2131624205 = null;
    view2131624207.setOnClickListener(null);
    view2131624207 = null;

    // With target cleared, the null check at the top makes any later unbind call fail instead of
    // touching a dead activity.
    this.target = null;
  }
}
