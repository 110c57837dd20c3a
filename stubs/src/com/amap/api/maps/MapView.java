// Stand-in for the AMap map SDK (com.amap.api.maps), which needs a native engine that cannot load here.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * A map view with no tiles: it draws a plain ground, a grid and the markers of its AMap where the
 * camera puts them (Web Mercator, 256-pixel world at zoom 0).
 */
public class MapView extends View {
    static final double TILE = 256.0;
    private static final String STATE_KEY = "com.amap.api.maps.MapView.camera";

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera kept by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_KEY)) {
            double[] c = savedInstanceState.getDoubleArray(STATE_KEY);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(c[0], c[1]), (float) c[2]));
        }
    }

    public void onResume() {
        invalidate();
    }

    /**
     * This is empty here, while the SDK's MapView pauses its map rendering on this call.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        outState.putDoubleArray(STATE_KEY, new double[]{c.target.latitude, c.target.longitude, c.zoom});
    }

    /**
     * This is empty here, while the SDK's MapView frees map memory on this call.
     */
    public void onLowMemory() {
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    /** Where a position falls in this view, in pixels from its top left corner. */
    public float[] toScreenLocation(LatLng point) {
        CameraPosition c = map.getCameraPosition();
        double world = TILE * Math.pow(2, c.zoom);
        float x = (float) (mapWidth() / 2.0 + (point.longitude - c.target.longitude) / 360.0 * world);
        float y = (float) (mapHeight() / 2.0 - (mercatorY(point.latitude) - mercatorY(c.target.latitude)) / (2 * Math.PI) * world);
        return new float[]{x, y};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xF0, 0xED, 0xE5));
        paint.setColor(Color.rgb(0xDD, 0xD8, 0xCC));
        paint.setStrokeWidth(1);
        for (int i = 0; i < getWidth(); i += 64) {
            canvas.drawLine(i, 0, i, getHeight(), paint);
        }
        for (int i = 0; i < getHeight(); i += 64) {
            canvas.drawLine(0, i, getWidth(), i, paint);
        }
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            float[] p = toScreenLocation(marker.getPosition());
            Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, p[0] - bitmap.getWidth() / 2f, p[1] - bitmap.getHeight(), null);
            } else {
                paint.setColor(Color.HSVToColor(new float[]{marker.getIcon() == null ? 0 : marker.getIcon().getHue(), 0.8f, 0.9f}));
                canvas.drawCircle(p[0], p[1] - 12, 10, paint);
                canvas.drawLine(p[0], p[1] - 12, p[0], p[1], paint);
            }
            if (marker.getTitle() != null) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(marker.getTitle(), p[0] + 12, p[1] - 12, paint);
            }
        }
        // The zoom buttons are only drawn text. This view handles no touch, so neither they nor
        // pan or pinch gestures move the camera as they do on the SDK's map.
        if (map.getUiSettings().isZoomControlsEnabled()) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText("+", getWidth() - 40, getHeight() - 60, paint);
            canvas.drawText("-", getWidth() - 40, getHeight() - 20, paint);
        }
    }
}
