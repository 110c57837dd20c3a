/*
 * Gathers small static helpers. They read the app's version code and name, get the screen width,
 * make a timestamped photo file name, and save a bitmap as a JPEG in a fixed folder on external
 * storage.
 */
package com.syvania.caixiansongdriver.utils.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * 图片保存目录，save2SDCard写入PATH + "head.jpg"
     */
    public static final String PATH = Environment.getExternalStorageDirectory() + "/caixiansong/";

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 is returned when the package lookup fails.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty string is returned when the package lookup fails.
            return "";
        }
    }

    public static int getWindowWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Width in pixels of the default display, read from the WindowManager.
        return metrics.widthPixels;
    }

    /**
     * 以当前时间命名拍照文件
     */
    public static String getPhotoFileName() {
        // The quoted IMG is literal text, so names look like IMG_ then yyyyMMdd_HHmmss then .jpg.
        // Two calls within the same second give the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA);
        return dateFormat.format(new Date()) + ".jpg";
    }

    /**
     * 保存图片到PATH + "head.jpg"，返回图片副本（调用方会回收传入的图片）
     */
    public static Bitmap save2SDCard(Bitmap bitmap) {
        File dir = new File(PATH);
        // Creates the folder and any missing parents before the file is opened.
        dir.mkdirs();
        FileOutputStream out = null;
        try {
            // Each call overwrites the same head.jpg.
            out = new FileOutputStream(new File(dir, "head.jpg"));
            // JPEG at quality 100, the least lossy setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The copy is immutable and is returned even when writing failed, because the error is
        // only logged.
        return bitmap.copy(bitmap.getConfig(), false);
    }
}
