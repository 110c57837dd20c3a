/*
 * Wires CarColorActivity's header views and list into its fields, and routes back-arrow clicks to
 * onBackClick. unbind undoes both and may run only once per binding.
 */
package com.syvania.caixiansongdriver.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.caixiansongdriver.R;

public class CarColorActivity_ViewBinding<T extends CarColorActivity> implements Unbinder {
    protected T target;

    private View ivHeaderBackView;

    @UiThread
    public CarColorActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A single lookup serves both the field and the click listener, so the error text names
        // both; a missing id throws here.
        view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onBackClick'");
        target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
        ivHeaderBackView = view;
        // DebouncingOnClickListener ignores a click that arrives while a previous one is still
        // being handled, so a quick double tap calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
        target.mLvColors = Utils.findRequiredViewAsType(source, R.id.lv_colors, "field 'mLvColors'", ListView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvHeaderBack = null;
        target.mTvHeaderTitle = null;
        target.mLvColors = null;

        // The anonymous listener captures target, so clearing it stops the back view from keeping
        // the activity reachable after unbind.
        ivHeaderBackView.setOnClickListener(null);
        ivHeaderBackView = null;

        this.target = null;
    }
}
