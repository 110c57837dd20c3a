// Stand-in for the AMap map SDK (com.amap.api.maps), which needs a native engine that cannot load here.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A marker's picture: a bitmap, a drawable resource (loaded when drawn) or a plain pin colour.
 */
public class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;
    final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** The picture, or null when this is a plain pin of getHue(). */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && resourceId != 0) {
            return BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return bitmap;
    }

    public float getHue() {
        return hue;
    }
}
