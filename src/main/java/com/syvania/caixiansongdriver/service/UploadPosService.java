/*
 * Runs a started foreground service that keeps the AMap client reporting positions every 20
 * seconds and posts each fix with positive latitude and longitude to the server. The post carries
 * the stored user id and device token. The reply then decides the follow-up: when
 * `content.order_count` is above zero it shows a sounding notification that opens
 * `DispatchExpressActivity` and takes a screen-waking lock, otherwise a partial CPU lock.
 * `onStartCommand` must run first, because it sets `pm` before `initLocation` starts the fixes
 * that lead to `brightScreen`. Each start also arms one wake-up alarm to `AlarmReceiver` 30
 * minutes later, and `onDestroy` stops locating and releases the lock.
 */
package com.syvania.caixiansongdriver.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.module.DispatchExpressActivity;
import com.syvania.caixiansongdriver.network.CustomRequest;
import com.syvania.caixiansongdriver.receiver.AlarmReceiver;
import com.syvania.caixiansongdriver.utils.common.LUtil;
import com.syvania.caixiansongdriver.utils.common.SPUtil;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import static com.syvania.caixiansongdriver.utils.common.Constant.INTENT_DISPATCH_ORDER_STATUS;
import static com.syvania.caixiansongdriver.utils.common.Constant.SP_DEVICE_TOKEN;
import static com.syvania.caixiansongdriver.utils.common.Constant.SP_USER_ID;

/**
 * @desc 上传位置和检查新订单的服务
 */
public class UploadPosService extends Service {

    /**
     * Created at most once by `initLocation`, and set back to null by `onDestroy` or `stopService`
     * so that a later start can build a fresh client.
     */
    private AMapLocationClient locationClient = null;

    /**
     * Runs for every fix the client delivers. A fix at 0,0 or with a negative coordinate is
     * dropped and not uploaded, and a null fix is only passed to the logger, which prints nothing.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (loc != null) {
                double lat = loc.getLatitude();
                double lng = loc.getLongitude();
                if (lat > 0 && lng > 0) {
                    uploadLatLng(lat, lng);
                }
            } else {
                LUtil.d("定位失败");
            }
        }
    };
    /**
     * Both are shared with `brightScreen`. `pm` is assigned on each start command, while `wl` is
     * built once and then reused for the life of the service.
     */
    PowerManager pm;
    PowerManager.WakeLock wl = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        pm = (PowerManager) getSystemService(POWER_SERVICE);
        initLocation();
        // Runs the service in the foreground with notification id 1 and an empty notification.
        startForeground(1, new Notification());

        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // 30 × 60 × 1000 = 1,800,000 ms, so the alarm fires half an hour after this start, counted
        // on the elapsed-time clock.
        int anHour = 30 * 60 * 1000;
        long triggerAtTime = SystemClock.elapsedRealtime() + anHour;
        Intent i = new Intent(this, AlarmReceiver.class);
        i.setAction("receiver_start");
        // Request code 0 and the fixed action mean every start yields a matching PendingIntent, so
        // `set` replaces the pending alarm rather than stacking another one.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);

        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again and re-arms the alarm.
        return Service.START_STICKY;
    }

    private void initLocation() {
        try {
            // The null guard keeps repeated start commands from creating and starting a second
            // client with its own listener.
            if (locationClient == null) {
                locationClient = new AMapLocationClient(this);
                //初始化定位参数
                AMapLocationClientOption locationOption = new AMapLocationClientOption();
                //设置定位监听
                locationClient.setLocationListener(locationListener);
                //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位间隔
                locationOption.setInterval(20000);
                //给定位客户端对象设置定位参数
                locationClient.setLocationOption(locationOption);
                //启动定位
                locationClient.startLocation();
            }
        } catch (Exception e) {
            // A failure here is only printed, so the service keeps running in the foreground
            // without receiving fixes.
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void uploadLatLng(double lat, double lng) {
        // Without a stored user id, no request is built and the fix is discarded.
        final String user_id = (String) SPUtil.get(this, SP_USER_ID, "");
        if (!TextUtils.isEmpty(user_id)) {
            String url = "http://app.example/client-api/deliveryman-coordinate-edit";
            CustomRequest request = new CustomRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.optInt("code");
                        // Only a reply with code 0 and a `content` object changes anything. Other
                        // codes, malformed JSON and network errors leave the notification and the
                        // wake lock as they were.
                        if (code == 0) {
                            //上传成功后，检查配送员附近是否有新订单，有则发送通知并点亮屏幕
                            JSONObject content = jsonObject.optJSONObject("content");
                            if (content != null) {
                                // If the key is missing it counts as 0, which takes the
                                // partial-lock branch.
                                int order_count = content.optInt("order_count", 0);
                                if (order_count > 0) {
                                    showNotification(getApplicationContext(), order_count);
                                    brightScreen(1);
                                } else {
                                    brightScreen(2);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });

            //添加参数
            request.setParam("user_id", user_id);
            request.setParam("latitude", String.valueOf(lat));
            request.setParam("longitude", String.valueOf(lng));
            // Every request sends `type` as the fixed value "1".
            request.setParam("type", "1");
            request.setParam("token", (String) SPUtil.get(getApplicationContext(), SP_DEVICE_TOKEN, ""));

            CaiXianSongApp application = (CaiXianSongApp) getApplication();
            application.getRequestQueue().add(request);
        }
    }

    /**
     * `type` 1 builds a lock that turns the screen on at dim level, and type 2 builds a CPU-only
     * lock. The lock is created only while `wl` is null, so the first call's type decides its kind
     * for good, and later calls just re-acquire it if it was let go.
     */
    private void brightScreen(int type) {
        try {
            if (pm != null) {
                if (wl == null) {
                    if (type == 1)
                        wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                                | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright_cpu");
                    else if (type == 2)
                        wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "loc_cpu");
                }
                // The held check stops repeated fixes from acquiring the same lock again.
                if (!wl.isHeld())
                    wl.acquire();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotification(Context mContext, int order_count) {
        // A random id makes each post a new notification rather than an update of the last one.
        int id = new Random(System.nanoTime()).nextInt();
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing every notification first leaves only the newest order count on screen. It also
        // removes any other notification this app has posted.
        manager.cancelAll();
        Notification.Builder mBuilder = new Notification.Builder(mContext);
        mBuilder.setContentTitle("新订单")
                .setContentText("您的附近有" + order_count + "个订单")
                .setTicker("新订单")
                .setSound(Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.notify))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
        Notification notification = mBuilder.build();

        // The tap intent is set directly on the built notification, and auto-cancel removes the
        // notification once it is tapped.
        PendingIntent clickPendingIntent = getClickPendingIntent(mContext);
        notification.contentIntent = clickPendingIntent;
        manager.notify(id, notification);
    }

    private PendingIntent getClickPendingIntent(Context context) {
        Intent clickIntent = new Intent(context, DispatchExpressActivity.class);
        // NEW_TASK is needed because the activity is started from a service context rather than
        // from an activity.
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        // The opened activity receives a dispatch order status of 1.
        bundle.putInt(INTENT_DISPATCH_ORDER_STATUS, 1);
        clickIntent.putExtras(bundle);
        // The request code is the current millisecond time cast to int, so it usually differs from
        // call to call. FLAG_UPDATE_CURRENT replaces the extras of any PendingIntent that matches.
        PendingIntent clickPendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        return clickPendingIntent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient = null;
        }
        // The lock exists only once a reply has reached `brightScreen`, so it is released only in
        // that case.
        if (wl != null)
            wl.release();
    }

    @Override
    public boolean stopService(Intent name) {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient = null;
        }
        return super.stopService(name);
    }

}
