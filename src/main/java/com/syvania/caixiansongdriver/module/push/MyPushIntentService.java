/*
 * Receives push messages and asks the msg-detail endpoint about each one that carries an "i" id.
 * It posts a local notification only when the reply's type, order and the stored user role pass a
 * filter. showNotification builds a notification with sound and a screen wake; tapping it
 * broadcasts the order fields to NotificationClickReceiver. It also sends order-state broadcasts
 * at once: a direct receiver intent for most statuses, and named actions for status 3, 4 and 6.
 * The last shown message is kept in the static oldMessage, and each step catches its own
 * exceptions, so a bad payload ends silently.
 */
package com.syvania.caixiansongdriver.module.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.receiver.NotificationClickReceiver;
import com.syvania.caixiansongdriver.utils.common.LUtil;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {
    /**
     * Overwritten with each notification shown; static, so it can be read without a reference to
     * this service.
     */
    public static UMessage oldMessage = null;

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            // 通过 "body" 取得消息体
            String message = intent.getStringExtra("body");
            // The payload arrives as a JSON string under "body"; a missing or malformed body
            // throws and is caught below, which skips tracking as well.
            UMessage msg = new UMessage(new JSONObject(message));
            LUtil.d(msg);
            // Only messages with a non-empty "i" extra are looked up; others are tracked but never
            // shown.
            if (msg != null && !TextUtils.isEmpty(msg.extra.get("i"))) {
                getDetailMsg(context, msg);
            }
            // The flag is fixed to true, so each parsed message is reported as clicked.
            boolean isClickOrDismissed = true;
            if (isClickOrDismissed) {
                // 由用户自己统计消息被点击事件
                UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
            } else {
                // 由用户自己统计消息被忽略事件
                UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDetailMsg(Context context, final UMessage msg) {
        try {
            String user_id = (String) SPUtil.get(context, "sp_user_id", "");
            // The "i" extra becomes user_msg_id, paired with the stored user id.
            String url = "http://api.driverapp.example/client-api/msg-detail" + "?user_msg_id=" + msg.extra.get("i") + "&user_id=" + user_id;
            // Role defaults to 1 when none is stored; 1 and 3 are the only roles the filter below
            // tests.
            final int role = (int) SPUtil.get(getApplicationContext(), "sp_user_role", 1);
            Logger.d("url:" + url);
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            JSONObject content = jsonObject.optJSONObject("content");
                            // A missing is_delivery counts as 0.
                            int is_delivery = content.optInt("is_delivery", 0);
                            JSONObject order = content.optJSONObject("order");
                            String type = content.optString("type");

                            // Types "1" and "4" reach role 3 only when is_delivery is 0, and role
                            // 1 only when trade_type is "3" or "4"; for example, role 1 with
                            // trade_type "2" gets nothing. Type "5" reaches every role, and any
                            // other type is dropped.
                            if (type.equals("1") || type.equals("4")) {
                                String trade_type = order.optString("trade_type");
                                if (role == 3 && is_delivery == 0) {
                                    showNotification(msg, content, type);
                                } else if (role == 1 && (trade_type.equals("3") || trade_type.equals("4"))) {
                                    showNotification(msg, content, type);
                                }
                            } else if (type.equals("5")) {
                                showNotification(msg, content, type);
                            }
                        }
                    } catch (JSONException e) {
                        Logger.d("推送消息异常：" + e.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            // Uses the application singleton to reach the queue; the error listener ignores
            // failures, so a lost reply means no notification.
            CaiXianSongApp application = CaiXianSongApp.getInstance();
            application.getRequestQueue().add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotification(UMessage msg, JSONObject content, String type) {
        try {
            // The random id keeps notify from reusing an earlier id, but cancelAll just below
            // removes this app's earlier notifications, so only the newest from here stays
            // visible.
            Random mRandom = new Random(System.nanoTime());
            int id = mRandom.nextInt();
            oldMessage = msg;
            NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
            Notification.Builder mBuilder = new Notification.Builder(this);
            mBuilder.setContentTitle(msg.title)
                    .setContentText(msg.text)
                    .setTicker(msg.ticker)
                    .setSound(Uri.parse("android.resource://" + MyPushIntentService.this.getPackageName() + "/" + R.raw.notify))
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true);
            Notification notification = mBuilder.build();
            // Set after build, so a tap fires the broadcast PendingIntent.
            PendingIntent clickPendingIntent = getClickPendingIntent(this, msg, content);
            notification.contentIntent = clickPendingIntent;
            manager.notify(id, notification);

            // Replies without an order, possible for type "5", send no broadcasts. Status 3 sends
            // the clear-cancel action instead of the receiver intent, and every other status sends
            // the receiver intent. Statuses 4 and 6 also send their own actions, so status 4
            // yields two broadcasts.
            JSONObject order = content.optJSONObject("order");
            if (order != null) {
                if (order.optInt("trade_status") == 3) {
                    sendClearCancelBroadcast();
                } else {
                    intentReceiver(this, msg, content);
                }
                if (order.optInt("trade_status") == 4) {
                    sendOrderFinishBroadcast();
                }
                if (order.optInt("trade_status") == 6) {
                    sendUserCancelBroadcast();
                }
            }
            // Runs after the notification, also when no order is present.
            brightScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acquiring a wake lock with ACQUIRE_CAUSES_WAKEUP and releasing it at once turns the screen
     * on without holding it on.
     */
    private void brightScreen() {
        try {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            //noinspection deprecation
            PowerManager.WakeLock wl = pm.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
            wl.acquire();
            wl.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if building the intent throws; the notification then has no tap action.
     */
    private PendingIntent getClickPendingIntent(Context context, UMessage msg, JSONObject content) {
        PendingIntent clickPendingIntent = null;
        try {
            String order_id = content.optString("order_id");
            String type = content.optString("type");
            Intent clickIntent = new Intent();
            clickIntent.putExtra("msg_id", msg.extra.get("i"));
            clickIntent.putExtra("order_id", order_id);
            clickIntent.putExtra("type", type);

            JSONObject order = content.optJSONObject("order");
            if (order != null) {
                // Absent order fields fall back to 0 from optInt, an empty string from optString
                // and NaN from optDouble.
                clickIntent.putExtra("trade_status", order.optInt("trade_status"));
                clickIntent.putExtra("trade_type", order.optInt("trade_type"));
                clickIntent.putExtra("delivery_expect_time", order.optString("delivery_expect_time"));
                clickIntent.putExtra("sender_addr_latitude", order.optDouble("sender_addr_latitude"));
                clickIntent.putExtra("sender_addr_longitude", order.optDouble("sender_addr_longitude"));
                clickIntent.putExtra("receiver_addr_latitude", order.optDouble("receiver_addr_latitude"));
                clickIntent.putExtra("receiver_addr_longitude", order.optDouble("receiver_addr_longitude"));
            }

            // Only type "5" adds the title, href and content text.
            if (type.equals("5")) {
                clickIntent.putExtra("title", content.optString("title"));
                clickIntent.putExtra("href", content.optString("href"));
                clickIntent.putExtra("content", content.optString("content"));
            }
            clickIntent.setClass(context, NotificationClickReceiver.class);
            // The millisecond clock cast to int gives each PendingIntent its own request code, so
            // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification's
            // intent; two calls in the same millisecond would share one.
            clickPendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clickPendingIntent;
    }

    /**
     * Sends the same order extras as the tap intent, but at once and without the type-5 fields;
     * showNotification calls it only when order is non-null.
     */
    private void intentReceiver(Context context, UMessage msg, JSONObject content) {
        try {
            Intent intent = new Intent(context, NotificationClickReceiver.class);
            JSONObject order = content.optJSONObject("order");
            intent.putExtra("msg_id", msg.extra.get("i"));
            intent.putExtra("order_id", content.optString("order_id"));
            intent.putExtra("type", content.optString("type"));
            intent.putExtra("trade_status", order.optInt("trade_status"));
            intent.putExtra("delivery_expect_time", order.optString("delivery_expect_time"));
            intent.putExtra("trade_type", order.optInt("trade_type"));
            intent.putExtra("sender_addr_latitude", order.optDouble("sender_addr_latitude"));
            intent.putExtra("sender_addr_longitude", order.optDouble("sender_addr_longitude"));
            intent.putExtra("receiver_addr_latitude", order.optDouble("receiver_addr_latitude"));
            intent.putExtra("receiver_addr_longitude", order.optDouble("receiver_addr_longitude"));
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three action broadcasts carry no extras; receivers learn only which state change
     * occurred.
     */
    private void sendClearCancelBroadcast() {
        Intent mIntent = new Intent("action_clear_cancel");
        sendBroadcast(mIntent);
    }

    private void sendOrderFinishBroadcast() {
        Intent mIntent = new Intent("action_order_finish");
        sendBroadcast(mIntent);
    }

    private void sendUserCancelBroadcast() {
        Intent mIntent = new Intent("action_user_cancel");
        sendBroadcast(mIntent);
    }
}
