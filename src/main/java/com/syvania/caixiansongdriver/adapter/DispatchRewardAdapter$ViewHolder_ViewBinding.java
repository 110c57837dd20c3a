/*
 * Binds the four text views of a DispatchRewardAdapter row holder. Each view is looked up by id
 * and stored in the holder, and findRequiredViewAsType throws if one is missing or has another
 * type. unbind() clears the fields and the target.
 */
package com.syvania.caixiansongdriver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvania.caixiansongdriver.R;

public class DispatchRewardAdapter$ViewHolder_ViewBinding<T extends DispatchRewardAdapter.ViewHolder> implements Unbinder {
  /**
   * Null only after unbind(). That null is what the guard in unbind() checks.
   */
  protected T target;

  @UiThread
  public DispatchRewardAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvRewardRemark = Utils.findRequiredViewAsType(source, R.id.tv_reward_remark, "field 'mTvRewardRemark'", TextView.class);
    target.mTvRewardTime = Utils.findRequiredViewAsType(source, R.id.tv_reward_time, "field 'mTvRewardTime'", TextView.class);
    target.mTvRewardMoney = Utils.findRequiredViewAsType(source, R.id.tv_reward_money, "field 'mTvRewardMoney'", TextView.class);
    target.mTvRewardStatus = Utils.findRequiredViewAsType(source, R.id.tv_reward_status, "field 'mTvRewardStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws here, which makes a double release visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvRewardRemark = null;
    target.mTvRewardTime = null;
    target.mTvRewardMoney = null;
    target.mTvRewardStatus = null;

    // Cleared last, after every holder field has been nulled.
    this.target = null;
  }
}
