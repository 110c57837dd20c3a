/*
 * Connects a WebViewActivity's back button, header title and WebView to the activity. The back
 * button is cast into mIvHeaderBack and kept in headerBackView. Its debounced listener calls
 * onBackClick. unbind nulls the three target fields, detaches the listener and clears target, so
 * that it cannot run twice.
 */
package com.syvania.caixiansongdriver.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.caixiansongdriver.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach the back button's listener.
     */
    private View headerBackView;

    @UiThread
    public WebViewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onBackClick'");
        target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
        headerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
        target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, and the error stops a double release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIvHeaderBack = null;
        target.mTvHeaderTitle = null;
        target.mWvContent = null;

        headerBackView.setOnClickListener(null);
        headerBackView = null;
        this.target = null;
    }
}
