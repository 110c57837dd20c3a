// Stand-in for the AMap navigation SDK (com.amap.api.navi): what AMapNaviView tells its listener.
package com.amap.api.navi;

public interface AMapNaviViewListener {
    /** The view's own back control was pressed; true when the listener handled it. */
    boolean onNaviBackClick();
}
