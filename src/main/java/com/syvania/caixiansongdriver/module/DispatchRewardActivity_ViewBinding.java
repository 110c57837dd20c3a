/*
 * Binds the views of a DispatchRewardActivity layout to that activity's fields using ButterKnife,
 * and routes clicks on three of them to the activity's handler methods. The constructor looks up
 * each view in source and stores it on target, throwing if an id is absent. The three clickable
 * views are also kept in private fields so that unbind can detach their listeners. The constructor
 * runs once per layout, and unbind may run only once after it, since a second call throws.
 */
package com.syvania.caixiansongdriver.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.caixiansongdriver.R;

public class DispatchRewardActivity_ViewBinding<T extends DispatchRewardActivity> implements Unbinder {
  /**
   * Held until unbind; a null value is what marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Back button view, kept only so unbind can remove its listener.
   */
  private View view2131624310;

  private View view2131624199;

  private View view2131624200;

  @UiThread
  public DispatchRewardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.iv_header_back is not in source; the description string
    // names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onBackClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131624310 = view;
    // The debouncing listener suppresses clicks that follow too quickly on an earlier one, so a
    // double tap reaches onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Views without click handlers use findRequiredViewAsType, which does lookup and cast in one
    // step.
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mTvBusinessAllIncome = Utils.findRequiredViewAsType(source, R.id.tv_business_all_income, "field 'mTvBusinessAllIncome'", TextView.class);
    target.mTvBusinessSureIncome = Utils.findRequiredViewAsType(source, R.id.tv_business_sure_income, "field 'mTvBusinessSureIncome'", TextView.class);
    target.mTvBusinessOrderNotSettle = Utils.findRequiredViewAsType(source, R.id.tv_business_order_not_settle, "field 'mTvBusinessOrderNotSettle'", TextView.class);
    target.mTvTurnoverOutgo = Utils.findRequiredViewAsType(source, R.id.tv_turnover_outgo, "field 'mTvTurnoverOutgo'", TextView.class);
    target.mTvBusinessWithdrawIng = Utils.findRequiredViewAsType(source, R.id.tv_business_withdraw_ing, "field 'mTvBusinessWithdrawIng'", TextView.class);
    target.mEtTiXian = Utils.findRequiredViewAsType(source, R.id.et_tixian, "field 'mEtTiXian'", EditText.class);
    // The withdraw view is both a field and a click target, so it is looked up once and reused for
    // the cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'mTvWithdraw' and method 'onWithDrawClick'");
    target.mTvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'mTvWithdraw'", TextView.class);
    view2131624199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithDrawClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail' and method 'onDetailClick'");
    target.mTvDetail = Utils.castView(view, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    view2131624200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailClick();
      }
    });
    target.mIncludeHead = Utils.findRequiredViewAsType(source, R.id.include_head, "field 'mIncludeHead'", RelativeLayout.class);
    target.mTvWithDrawText = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_text, "field 'mTvWithDrawText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the activity's references to the views so they do not outlive the
    // layout.
    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mTvBusinessAllIncome = null;
    target.mTvBusinessSureIncome = null;
    target.mTvBusinessOrderNotSettle = null;
    target.mTvTurnoverOutgo = null;
    target.mTvBusinessWithdrawIng = null;
    target.mEtTiXian = null;
    target.mTvWithdraw = null;
    target.mTvDetail = null;
    target.mIncludeHead = null;
    target.mTvWithDrawText = null;

    // Listeners are removed because each anonymous listener captures target, which would keep the
    // activity reachable from the view.
    view2131624310.setOnClickListener(null);
    view2131624310 = null;
    view2131624199.setOnClickListener(null);
    view2131624199 = null;
    view2131624200.setOnClickListener(null);
    view2131624200 = null;

    this.target = null;
  }
}
