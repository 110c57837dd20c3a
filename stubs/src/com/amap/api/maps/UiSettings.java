// Stand-in for the AMap map SDK (com.amap.api.maps), which needs a native engine that cannot load here.
package com.amap.api.maps;

/**
 * Which controls the map shows; the stand-in draws the zoom buttons when enabled.
 */
public class UiSettings {
    private final Runnable onChange;
    private boolean zoomControlsEnabled = true;

    UiSettings(Runnable onChange) {
        this.onChange = onChange;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        onChange.run();
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
