// Stand-in for the AMap navigation SDK (com.amap.api.navi): the kinds of navigation startNavi takes.
package com.amap.api.navi.enums;

public class NaviType {
    /** Real navigation following the device's position. */
    public static final int GPS = 1;
    /** Simulated drive along the calculated route. */
    public static final int EMULATOR = 2;
}
