// Stand-in for the AMap location SDK (com.amap.api.location): location is a device, read here
// through Android's LocationManager, whose fixes are turned into AMapLocation callbacks on the
// main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private static final String TAG = "AMapLocationClient";

    private final LocationManager mLocationManager;
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    private final LocationListener mFixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mStarted && mListener != null && location != null) {
                mListener.onLocationChanged(new AMapLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
        if (mStarted) {
            stopLocation();
            startLocation();
        }
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<String>();
        AMapLocationClientOption.AMapLocationMode mode = mOption.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        providers.retainAll(mLocationManager.getAllProviders());
        return providers;
    }

    public void startLocation() {
        if (mStarted || mLocationManager == null) {
            return;
        }
        mStarted = true;
        for (String provider : providers()) {
            try {
                mLocationManager.requestLocationUpdates(provider, mOption.getInterval(), 0f,
                        mFixListener, Looper.getMainLooper());
            } catch (SecurityException e) {
                // A provider the app may not use is only logged and skipped, so the listener hears
                // nothing, while the SDK hands the listener a location whose error code reports
                // the missing permission.
                Log.w(TAG, "no location permission for " + provider, e);
            }
        }
    }

    public void stopLocation() {
        if (!mStarted) {
            return;
        }
        mStarted = false;
        mLocationManager.removeUpdates(mFixListener);
    }
}
