/*
 * Binds the three text views of one list row to a DevelopAdapter.ViewHolder and clears them again
 * on unbind. The constructor looks up each view in the row by id. The target reference is nulled
 * at the end of unbind, so a second call throws instead of silently doing nothing.
 */
package com.syvania.caixiansongdriver.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvania.caixiansongdriver.R;

public class MyDevelopActivity$DevelopAdapter$ViewHolder_ViewBinding<T extends MyDevelopActivity.DevelopAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyDevelopActivity$DevelopAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so a row layout
    // without these ids fails at bind time rather than on first use.
    target.mTvDevelopName = Utils.findRequiredViewAsType(source, R.id.tv_develop_name, "field 'mTvDevelopName'", TextView.class);
    target.mTvDevelopPhone = Utils.findRequiredViewAsType(source, R.id.tv_develop_phone, "field 'mTvDevelopPhone'", TextView.class);
    target.mTvDevelopStatus = Utils.findRequiredViewAsType(source, R.id.tv_develop_status, "field 'mTvDevelopStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDevelopName = null;
    target.mTvDevelopPhone = null;
    target.mTvDevelopStatus = null;

    this.target = null;
  }
}
