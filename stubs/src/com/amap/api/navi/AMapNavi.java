// Stand-in for the AMap navigation SDK (com.amap.api.navi): the navigation engine is native code
// that cannot load here. This one is ready at once, routes in straight legs through the given
// points and tells its listeners on the main thread, as the SDK does: init success when a listener
// is added, route calculated (or failed when a start or end point is missing), navigation started.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    /** Route failure code: a start or end point is missing. */
    public static final int ERROR_POINT_MISSING = 2;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private AMapNaviPath naviPath;
    private int naviType;
    private int emulatorSpeed = 60;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Packs the route preferences into one strategy code. */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        int code = 0;
        if (avoidCongestion) code |= 1;
        if (avoidHighway) code |= 2;
        if (avoidCost) code |= 4;
        if (prioritiseHighway) code |= 8;
        if (multipleRoute) code |= 16;
        return code;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
                                       List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            post(false, ERROR_POINT_MISSING);
            return false;
        }
        List<NaviLatLng> points = new ArrayList<NaviLatLng>();
        points.add(from.get(0));
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to.get(0));
        naviPath = new AMapNaviPath(points);
        naviType = 0;
        post(true, 0);
        return true;
    }

    private void post(final boolean success, final int errorInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                    if (success) {
                        listener.onCalculateRouteSuccess();
                    } else {
                        listener.onCalculateRouteFailure(errorInfo);
                    }
                }
            }
        });
    }

    /** Starts navigating the calculated route; false when there is none. */
    public boolean startNavi(final int type) {
        if (naviPath == null) {
            return false;
        }
        naviType = type;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                    listener.onStartNavi(type);
                }
            }
        });
        return true;
    }

    public void stopNavi() {
        naviType = 0;
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        naviPath = null;
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void setEmulatorNaviSpeed(int speed) {
        emulatorSpeed = speed;
    }

    public int getEmulatorNaviSpeed() {
        return emulatorSpeed;
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    /** NaviType.GPS or NaviType.EMULATOR while navigating, else 0. */
    public int getNaviType() {
        return naviType;
    }

    /** The AMapNavi in use, without making one. */
    static synchronized AMapNavi peek() {
        return instance;
    }
}
