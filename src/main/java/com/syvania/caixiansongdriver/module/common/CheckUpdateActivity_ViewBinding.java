/*
 * Connects a CheckUpdateActivity's views and clicks to the activity. The constructor looks up four
 * required views by id and casts them into the target's fields. It then fetches the update and
 * cancel buttons and gives each a debounced listener that calls onUpdateClick or onCancelClick.
 * unbind reverses all of this and clears target, so calling it a second time throws
 * IllegalStateException.
 */
package com.syvania.caixiansongdriver.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.caixiansongdriver.R;

public class CheckUpdateActivity_ViewBinding<T extends CheckUpdateActivity> implements Unbinder {
    protected T target;

    /**
     * These views are kept only so that unbind can detach their listeners. The cancel button has
     * no field on the target, so this is its only reference.
     */
    private View updateView;
    private View cancelView;

    @UiThread
    public CheckUpdateActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
        target.mTvApkSize = Utils.findRequiredViewAsType(source, R.id.tv_apk_size, "field 'mTvApkSize'", TextView.class);
        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
        target.mPbDownload = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'mPbDownload'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tv_update, "field 'mTvUpdate' and method 'onUpdateClick'");
        target.mTvUpdate = Utils.castView(view, R.id.tv_update, "field 'mTvUpdate'", TextView.class);
        // The same view serves as the target's mTvUpdate field and is also held here for unbind.
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvVersionName = null;
        target.mTvApkSize = null;
        target.mTvDescribe = null;
        target.mPbDownload = null;
        target.mTvUpdate = null;

        // Detaching the listeners stops a late click from calling into an activity whose fields
        // are now null.
        updateView.setOnClickListener(null);
        updateView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        this.target = null;
    }
}
