// Stand-in for the AMap navigation SDK (com.amap.api.navi): the SDK's map view is native code.
// This View draws the route of the AMapNavi in use (straight legs, start and end marked), a status
// line while navigating, and a back control in its top left corner that asks its listener.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

public class AMapNaviView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMapNaviViewListener listener;
    private boolean resumed;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        setWillNotDraw(false);
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    /**
     * This only drops the listener, while the SDK's view also frees its map here.
     */
    public void onDestroy() {
        listener = null;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    private float backSize() {
        return 48 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean inBack = event.getX() < backSize() && event.getY() < backSize();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return inBack;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && inBack && listener != null) {
            listener.onNaviBackClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(236, 236, 228));
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * density);
        canvas.drawText("<", backSize() / 2 - 4 * density, backSize() / 2 + 5 * density, paint);
        AMapNavi navi = AMapNavi.peek();
        AMapNaviPath path = navi == null ? null : navi.getNaviPath();
        if (path == null || path.getCoordList().size() < 2) {
            return;
        }
        List<NaviLatLng> points = path.getCoordList();
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (NaviLatLng p : points) {
            minLat = Math.min(minLat, p.getLatitude());
            maxLat = Math.max(maxLat, p.getLatitude());
            minLng = Math.min(minLng, p.getLongitude());
            maxLng = Math.max(maxLng, p.getLongitude());
        }
        float margin = backSize();
        float w = getWidth() - 2 * margin;
        float h = getHeight() - 2 * margin;
        double spanLat = Math.max(maxLat - minLat, 1e-6);
        double spanLng = Math.max(maxLng - minLng, 1e-6);
        float[] xy = new float[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            // Degrees are scaled linearly, each axis on its own, so that the route fills the view.
            // The route's shape is therefore stretched, unlike the SDK's map projection.
            xy[2 * i] = margin + (float) ((points.get(i).getLongitude() - minLng) / spanLng) * w;
            xy[2 * i + 1] = margin + (float) ((maxLat - points.get(i).getLatitude()) / spanLat) * h;
        }
        paint.setColor(Color.rgb(43, 182, 115));
        paint.setStrokeWidth(6 * density);
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(xy[2 * i - 2], xy[2 * i - 1], xy[2 * i], xy[2 * i + 1], paint);
        }
        paint.setColor(Color.BLUE);
        canvas.drawCircle(xy[0], xy[1], 8 * density, paint);
        paint.setColor(Color.RED);
        canvas.drawCircle(xy[xy.length - 2], xy[xy.length - 1], 8 * density, paint);
        // Only the mode and total length are shown, while the SDK's view gives turn guidance while
        // navigating.
        if (resumed && navi.getNaviType() != 0) {
            String mode = navi.getNaviType() == NaviType.EMULATOR
                    ? "模拟导航 " + navi.getEmulatorNaviSpeed() + "km/h" : "GPS导航";
            paint.setColor(Color.BLACK);
            canvas.drawText(mode + "  全程" + String.format("%.1f", path.getAllLength() / 1000f) + "公里",
                    margin, getHeight() - margin / 2, paint);
        }
    }
}
