/*
 * Connects ForgetActivity's layout views to its fields and click methods, and undoes that in
 * unbind. The constructor looks up each required view in source and assigns the seven fields. For
 * the back, get-code and save views it also keeps the view and attaches a debouncing listener that
 * calls onBackClick, onCodeClick or onSaveClick. unbind nulls the fields, removes those three
 * listeners and clears target, so a second call throws IllegalStateException.
 */
package com.syvania.caixiansongdriver.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.caixiansongdriver.R;

public class ForgetActivity_ViewBinding<T extends ForgetActivity> implements Unbinder {
  /**
   * Stays set until unbind; null means the bindings are already cleared.
   */
  protected T target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View view2131624310;

  private View view2131624215;

  private View view2131624218;

  @UiThread
  public ForgetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onBackClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131624310 = view;
    // The debouncing listener drops a second click that arrives before handling of the first one
    // is reset, so one tap does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mEtUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtUserPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_codes, "field 'mTvGetCodes' and method 'onCodeClick'");
    target.mTvGetCodes = Utils.castView(view, R.id.tv_get_codes, "field 'mTvGetCodes'", TextView.class);
    view2131624215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCodeClick();
      }
    });
    target.mEtPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'mEtPhoneCode'", EditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save_pwd, "field 'mTvSavePwd' and method 'onSaveClick'");
    target.mTvSavePwd = Utils.castView(view, R.id.tv_save_pwd, "field 'mTvSavePwd'", TextView.class);
    view2131624218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mEtUserPhone = null;
    target.mTvGetCodes = null;
    target.mEtPhoneCode = null;
    target.mEtNewPwd = null;
    target.mTvSavePwd = null;

    // Detaching the listeners drops their references to target, so the activity is not held after
    // unbinding.
    view2131624310.setOnClickListener(null);
    view2131624310 = null;
    view2131624215.setOnClickListener(null);
    view2131624215 = null;
    view2131624218.setOnClickListener(null);
    view2131624218 = null;

    this.target = null;
  }
}
