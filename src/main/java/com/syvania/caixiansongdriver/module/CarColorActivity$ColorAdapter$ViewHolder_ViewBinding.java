/*
 * Binds one color-list row's swatch and label views onto a ViewHolder, and releases them again.
 * The constructor looks both views up in the row, and unbind clears them, so unbind must follow
 * construction exactly once.
 */
package com.syvania.caixiansongdriver.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvania.caixiansongdriver.R;

public class CarColorActivity$ColorAdapter$ViewHolder_ViewBinding<T extends CarColorActivity.ColorAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CarColorActivity$ColorAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredView throws if the row layout lacks this id, and its message names the
        // field, so a renamed id fails when the row is bound rather than later.
        target.mViewColor = Utils.findRequiredView(source, R.id.view_color, "field 'mViewColor'");
        target.mTvColorValue = Utils.findRequiredViewAsType(source, R.id.tv_color_value, "field 'mTvColorValue'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewColor = null;
        target.mTvColorValue = null;

        this.target = null;
    }
}
