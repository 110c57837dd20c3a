// Stand-in for the AMap navigation SDK (com.amap.api.navi): a calculated route, the points it
// passes through and its length. The stand-in routes in straight legs between the points.
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
    private final List<NaviLatLng> coordList = new ArrayList<NaviLatLng>();
    private int allLength;

    public AMapNaviPath() {
    }

    public AMapNaviPath(List<NaviLatLng> points) {
        coordList.addAll(points);
        double meters = 0;
        for (int i = 1; i < points.size(); i++) {
            meters += distance(points.get(i - 1), points.get(i));
        }
        allLength = (int) Math.round(meters);
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    /** Length of the route in metres. */
    public int getAllLength() {
        return allLength;
    }

    public NaviLatLng getStartPoint() {
        return coordList.isEmpty() ? null : coordList.get(0);
    }

    public NaviLatLng getEndPoint() {
        return coordList.isEmpty() ? null : coordList.get(coordList.size() - 1);
    }

    /** Great-circle distance in metres. */
    private static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
