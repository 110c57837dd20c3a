/*
 * Binds QrcodeActivity's header, share layout, empty-state text and web view to its fields, and
 * wires two clickable header images: the back image to onBackClick and the option image to
 * onShareClick. Each clicked view is stored in its own field so unbind can detach both listeners
 * after nulling the six fields. The target is cleared last, so calling unbind twice throws.
 */
package com.syvania.caixiansongdriver.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.caixiansongdriver.R;

public class QrcodeActivity_ViewBinding<T extends QrcodeActivity> implements Unbinder {
  protected T target;

  private View view2131624310;

  private View view2131624312;

  @UiThread
  public QrcodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookups run in field order and stop at the first missing id, so the exception names the
    // first absent view.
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
    // The option image reuses the local view variable. Its reference is copied to view2131624312
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.iv_header_option, "field 'mIvHeaderOption' and method 'onShareClick'");
    target.mIvHeaderOption = Utils.castView(view, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    view2131624312 = view;
    // Both listeners capture the same final target and call its methods from the view's click
    // handling on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mIvHeaderOption = null;
    target.mLayoutShare = null;
    target.mTvEmpty = null;
    target.mWebView = null;

    // Both listeners are removed, so neither view keeps the activity reachable after unbinding.
    view2131624310.setOnClickListener(null);
    view2131624310 = null;
    view2131624312.setOnClickListener(null);
    view2131624312 = null;

    this.target = null;
  }
}
