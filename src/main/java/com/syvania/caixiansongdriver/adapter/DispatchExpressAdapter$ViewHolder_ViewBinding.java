/*
 * Binds the five text views of a DispatchExpressAdapter row holder. The constructor looks each
 * view up by id in the row and assigns it to the holder field. findRequiredViewAsType throws if an
 * id is missing or the view has another type. unbind() nulls every field and the target.
 */
package com.syvania.caixiansongdriver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvania.caixiansongdriver.R;

public class DispatchExpressAdapter$ViewHolder_ViewBinding<T extends DispatchExpressAdapter.ViewHolder> implements Unbinder {
    /**
     * Non-null between construction and unbind(). A null value marks the binding as already
     * cleared.
     */
    protected T target;

    @UiThread
    public DispatchExpressAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvExpressTime = Utils.findRequiredViewAsType(source, R.id.tv_express_time, "field 'mTvExpressTime'", TextView.class);
        target.mTvExpressMoney = Utils.findRequiredViewAsType(source, R.id.tv_express_money, "field 'mTvExpressMoney'", TextView.class);
        target.mTvExpressBegin = Utils.findRequiredViewAsType(source, R.id.tv_express_begin, "field 'mTvExpressBegin'", TextView.class);
        target.mTvExpressEnd = Utils.findRequiredViewAsType(source, R.id.tv_express_end, "field 'mTvExpressEnd'", TextView.class);
        target.mTvTakeOrder = Utils.findRequiredViewAsType(source, R.id.tv_take_order, "field 'mTvTakeOrder'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() fails here instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvExpressTime = null;
        target.mTvExpressMoney = null;
        target.mTvExpressBegin = null;
        target.mTvExpressEnd = null;
        target.mTvTakeOrder = null;

        // Dropping the target lets the holder be collected even while this binding object is still
        // referenced.
        this.target = null;
    }
}
