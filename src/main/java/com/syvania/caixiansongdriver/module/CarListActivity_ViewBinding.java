/*
 * Binds CarListActivity's header, list, popup text view and SideBar into its fields, and sends
 * back-arrow clicks to onBackClick. unbind nulls every field and detaches the listener; calling it
 * a second time throws.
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
import com.syvania.caixiansongdriver.widget.SideBar;

public class CarListActivity_ViewBinding<T extends CarListActivity> implements Unbinder {
    protected T target;

    private View ivHeaderBackView;

    @UiThread
    public CarListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The back view is fetched once for both the field and the click handler, so a missing id
        // throws with a message naming both.
        view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onBackClick'");
        target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
        ivHeaderBackView = view;
        // The listener is debounced, so a rapid double tap on the back arrow reaches onBackClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
        target.mLvCities = Utils.findRequiredViewAsType(source, R.id.lv_cities, "field 'mLvCities'", ListView.class);
        target.mDialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'mDialog'", TextView.class);
        // The cast to SideBar is checked here, so a layout that puts a different view type at
        // side_bar fails when the activity is bound rather than at first use.
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", SideBar.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvHeaderBack = null;
        target.mTvHeaderTitle = null;
        target.mLvCities = null;
        target.mDialog = null;
        target.mSideBar = null;

        // Clearing the listener drops the reference to target that the anonymous class captured.
        ivHeaderBackView.setOnClickListener(null);
        ivHeaderBackView = null;

        this.target = null;
    }
}
