/*
 * Base activity for navigation screens. It implements the map navigation and navigation-view
 * callbacks with defaults: an empty doBusiness, toasts on init or route failure, debug logs on
 * init, route and start success, and false from onNaviBackClick. Subclasses override only the
 * callbacks they need.
 */
package com.syvania.caixiansongdriver.base;

import android.content.Context;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.syvania.caixiansongdriver.utils.common.LUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;

/**
 * 导航Activity基类：实现高德导航回调，子类按需重写
 */
public abstract class BaseNaviActivity extends RxAppCompatBaseActivity implements AMapNaviListener, AMapNaviViewListener {

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onInitNaviFailure() {
        // Shown as a toast so the user sees that navigation cannot start.
        ToastUtil.showShort(this, "导航初始化失败");
    }

    @Override
    public void onInitNaviSuccess() {
        LUtil.d("导航初始化成功");
    }

    @Override
    public void onStartNavi(int type) {
        LUtil.d("开始导航:" + type);
    }

    @Override
    public void onCalculateRouteSuccess() {
        LUtil.d("路线规划成功");
    }

    /**
     * The error code is not shown. Every failure produces the same toast.
     */
    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        ToastUtil.showShort(this, "路线规划失败");
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }
}
