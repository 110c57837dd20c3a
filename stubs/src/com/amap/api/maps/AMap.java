// Stand-in for the AMap map SDK (com.amap.api.maps), which needs a native engine that cannot load here.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: keeps the markers and the camera it is given; the view draws them.
 */
public class AMap {
    static final float MIN_ZOOM = 3F;
    static final float MAX_ZOOM = 20F;

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final Runnable redraw;
    private final UiSettings uiSettings;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10F);

    AMap(MapView view) {
        this.view = view;
        this.redraw = new Runnable() {
            @Override
            public void run() {
                AMap.this.view.postInvalidate();
            }
        };
        this.uiSettings = new UiSettings(redraw);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    /** The markers now on the map (removed ones are gone). */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> shown = new ArrayList<>();
        for (Marker marker : markers) {
            if (!marker.isRemoved()) {
                shown.add(marker);
            }
        }
        return shown;
    }

    public void clear() {
        markers.clear();
        redraw.run();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : update.zoom;
        if (update.bounds != null) {
            LatLngBounds b = update.bounds;
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
            zoom = fitZoom(b, view.mapWidth() - 2 * update.padding, view.mapHeight() - 2 * update.padding);
        }
        camera = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        redraw.run();
    }

    /** No animation here: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** The largest zoom at which the box fits in width x height pixels. */
    private static float fitZoom(LatLngBounds b, int width, int height) {
        double dx = (b.northeast.longitude - b.southwest.longitude) / 360.0;
        double dy = (MapView.mercatorY(b.northeast.latitude) - MapView.mercatorY(b.southwest.latitude)) / (2 * Math.PI);
        double scale = Math.min(dx > 0 ? Math.max(width, 1) / dx : Double.MAX_VALUE,
                dy > 0 ? Math.max(height, 1) / dy : Double.MAX_VALUE);
        if (scale == Double.MAX_VALUE) {
            return MAX_ZOOM;
        }
        return (float) (Math.log(scale / MapView.TILE) / Math.log(2));
    }
}
