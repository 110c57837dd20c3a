/*
 * Binds the title, brief and time views of a UserMsgAdapter row holder. Views are looked up by id
 * and assigned to the holder, and findRequiredViewAsType throws if an id is missing or the type
 * differs. unbind() nulls them and the target.
 */
package com.syvania.caixiansongdriver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvania.caixiansongdriver.R;

public class UserMsgAdapter$ViewHolder_ViewBinding<T extends UserMsgAdapter.ViewHolder> implements Unbinder {
    /**
     * Holds the holder until unbind(). A null value means the bindings were released.
     */
    protected T target;

    @UiThread
    public UserMsgAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'mTvMsgTitle'", TextView.class);
        target.mTvMsgBrief = Utils.findRequiredViewAsType(source, R.id.tv_msg_brief, "field 'mTvMsgBrief'", TextView.class);
        target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind(), which would otherwise run on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvMsgTitle = null;
        target.mTvMsgBrief = null;
        target.mTvMsgTime = null;

        this.target = null;
    }
}
