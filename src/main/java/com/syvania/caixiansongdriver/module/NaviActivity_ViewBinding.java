/*
 * Connects a NaviActivity to its inflated layout. The constructor looks up each required view by
 * resource id, stores it in the activity's fields, and attaches click listeners that forward to
 * the activity's back, phone and cancel handlers. unbind reverses this by clearing the fields and
 * detaching the three listeners, and it can succeed only once per binding. The constructor is
 * marked for the UI thread and must run before the activity reads any bound field.
 */
package com.syvania.caixiansongdriver.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.navi.AMapNaviView;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.widget.SliderRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T lets any NaviActivity subclass be bound by this code. target is non-null from construction
 * until unbind clears it.
 */
public class NaviActivity_ViewBinding<T extends NaviActivity> implements Unbinder {
    protected T target;

    /**
     * These three views are kept only so unbind can remove their click listeners. The other bound
     * views get no listener, so nothing is kept for them.
     */
    private View headerBackView;
    private View phoneView;
    private View cancelOrderView;
    @UiThread
    public NaviActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source. The description string names
        // both the field and the method, so the error message says which binding failed.
        view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onBackClick'");
        target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
        headerBackView = view;
        // DebouncingOnClickListener drops a click that arrives right after an earlier one, so a
        // quick double tap calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step. A view of the wrong
        // class makes it throw instead of storing a bad reference.
        target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
        target.mNaviView = Utils.findRequiredViewAsType(source, R.id.navi_view, "field 'mNaviView'", AMapNaviView.class);
        target.mTvArriveWarm = Utils.findRequiredViewAsType(source, R.id.tv_arrive_warm, "field 'mTvArriveWarm'", TextView.class);
        target.mSliderRelativelayout = Utils.findRequiredViewAsType(source, R.id.sliderRelativelayout, "field 'mSliderRelativelayout'", SliderRelativeLayout.class);
        target.mTvStartLocation = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'mTvStartLocation'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvEndLocation = Utils.findRequiredViewAsType(source, R.id.tv_end_location, "field 'mTvEndLocation'", TextView.class);
        target.mIvUserLogo = Utils.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'mIvUserLogo'", CircleImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        // This follows the back-button pattern: the view is kept in phoneView so its listener can
        // be removed later.
        view = Utils.findRequiredView(source, R.id.iv_user_phone, "field 'mIvUserPhone' and method 'onPhoneClick'");
        target.mIvUserPhone = Utils.castView(view, R.id.iv_user_phone, "field 'mIvUserPhone'", ImageView.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhoneClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'mTvCancelOrder' and method 'onCancelClick'");
        target.mTvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'mTvCancelOrder'", TextView.class);
        cancelOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        target.mSliderIcon = Utils.findRequiredViewAsType(source, R.id.slider_icon, "field 'mSliderIcon'", TextView.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here because the end of the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIvHeaderBack = null;
        target.mTvHeaderTitle = null;
        target.mNaviView = null;
        target.mTvArriveWarm = null;
        target.mSliderRelativelayout = null;
        target.mTvStartLocation = null;
        target.mTvPrice = null;
        target.mTvEndLocation = null;
        target.mIvUserLogo = null;
        target.mTvUserName = null;
        target.mIvUserPhone = null;
        target.mTvCancelOrder = null;
        target.mSliderIcon = null;
        target.mLayoutBottom = null;

        // The anonymous listeners capture target. Leaving them attached would keep the activity
        // reachable from these views after unbind.
        headerBackView.setOnClickListener(null);
        headerBackView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        cancelOrderView.setOnClickListener(null);
        cancelOrderView = null;
        this.target = null;
    }
}
