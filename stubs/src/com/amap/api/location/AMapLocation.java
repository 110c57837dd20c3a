// Stand-in for the AMap location SDK (com.amap.api.location): location is a device, read here
// through Android's LocationManager.
package com.amap.api.location;

import android.location.Location;

/**
 * One fix, as the LocationManager gave it.
 */
public class AMapLocation extends Location {

    public AMapLocation(Location fix) {
        super(fix);
    }
}
