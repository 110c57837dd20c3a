// Stand-in for the AMap location SDK (com.amap.api.location): location is a device, read here
// through Android's LocationManager.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
