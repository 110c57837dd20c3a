// Stand-in for the AMap navigation SDK (com.amap.api.navi): what AMapNavi tells its listeners.
package com.amap.api.navi;

public interface AMapNaviListener {
    void onInitNaviFailure();

    void onInitNaviSuccess();

    void onStartNavi(int type);

    void onCalculateRouteSuccess();

    void onCalculateRouteFailure(int errorInfo);
}
