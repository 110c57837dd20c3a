/*
 * Exercises the push and location-upload paths. Messages are fed through PushChannel.deliver, and
 * the resulting intent is run through MyPushIntentService. The tests then read the notifications
 * posted, the activities their content intents open and the broadcasts sent. Every test starts
 * logged in as user 1 with no grab screen recorded, and notifications are found by their text, so
 * each case uses distinct text. The last test drives UploadPosService with simulated GPS fixes and
 * checks the stored position, the nearby-order notification, the alarm restart, the stop broadcast
 * and the release of the wake lock.
 */
package com.syvania.caixiansongdriver.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.syvania.caixiansongdriver.AppTestCase;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.module.DispatchExpressActivity;
import com.syvania.caixiansongdriver.module.GrabOrderActivity;
import com.syvania.caixiansongdriver.module.common.TextViewActivity;
import com.syvania.caixiansongdriver.module.common.WebViewActivity;
import com.syvania.caixiansongdriver.receiver.NotificationClickReceiver;
import com.syvania.caixiansongdriver.service.UploadPosService;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.umeng.message.PushChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;

/** Pushed messages and the background location upload. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void noGrabScreenOpen() {
        // The grab screen is tracked in a static field, so clearing it keeps one left by an
        // earlier test from changing how a new-order push is handled.
        GrabOrderActivity.instance = null;
        loginAs("1", "13800000001");
    }

    /** The push channel hands the message to the service the app registered. */
    private void push(String userMsgId, String title, String text) {
        // msg_id is "uu" plus the id, and extra.i carries the bare id. Title and text are pasted
        // into the JSON without escaping, so they must not contain quotes or backslashes.
        String body = "{\"msg_id\":\"uu" + userMsgId + "\",\"body\":{\"title\":\"" + title + "\",\"text\":\""
                + text + "\",\"ticker\":\"" + title + "\"},\"extra\":{\"i\":\"" + userMsgId + "\"}}";
        Intent delivered = PushChannel.deliver(app, body);
        // Under Robolectric, a started service is only recorded. The test therefore checks that
        // delivery chose MyPushIntentService, then builds that service itself with the delivered
        // intent and runs one start command.
        assertEquals(MyPushIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(MyPushIntentService.class, delivered).create().startCommand(0, 1);
    }

    private Notification waitForNotification(String text) throws Exception {
        // The one-element array lets the lambda hand the match out. If several notifications share
        // the text, the last one scanned wins.
        final Notification[] found = new Notification[1];
        waitUntil("notification " + text, () -> {
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if (text.equals(n.extras.getString(Notification.EXTRA_TEXT))) found[0] = n;
            }
            return found[0] != null;
        });
        System.out.println("notification: " + found[0].extras.getString(Notification.EXTRA_TITLE) + " / " + text);
        return found[0];
    }

    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 1500;
        // Waits a fixed 1.5 s of wall-clock time. It is used where a test checks that something
        // did not happen, so there is no condition to wait on.
        waitUntil("replies", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void newOrderPushOpensGrabScreenOnce() throws Exception {
        // Role 3 is set before the push, and the grab screen's trade_type extra of 3 is checked
        // below.
        SPUtil.put(app, "sp_user_role", 3);
        push("1", "新订单", "附近有新的实时订单");
        Notification n = waitForNotification("附近有新的实时订单");
        // The notification sound is a URI ending in the id of the notify raw resource.
        assertTrue(n.sound.toString().endsWith("/" + R.raw.notify));
        Intent grab = shadowOf(app).getNextStartedActivity();
        assertEquals(GrabOrderActivity.class.getName(), grab.getComponent().getClassName());
        assertEquals("1", grab.getStringExtra("intent_order_id"));
        assertEquals(3, grab.getIntExtra("trade_type", 0));
        // 22.537 is order 1's sender latitude, the same point the location test moves the courier
        // to.
        assertEquals(22.537, grab.getDoubleExtra("sender_addr_latitude", 0), 1e-9);
        // Building the grab screen makes it the open one, so firing the notification's content
        // intent afterwards must not start a second grab screen.
        Robolectric.buildActivity(GrabOrderActivity.class, grab).setup();
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("not a second grab screen", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noticePushOpensTextOrWebPage() throws Exception {
        // message 3 has no href, message 4 has one
        String[][] cases = {{"3", "您的账户已通过审核", TextViewActivity.class.getName(), "content", "您的飞送员账户已通过审核，可以开始接单了。"},
                {"4", "平台服务规则已更新", WebViewActivity.class.getName(), "url", "http://app.example/client/rules.html"}};
        for (String[] c : cases) {
            // Each case pushes one message, fires its notification, and then checks the opened
            // screen's class and the extra named in c[3] against c[4].
            push(c[0], "通知", c[1]);
            waitForNotification(c[1]).contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(c[2], opened.getComponent().getClassName());
            assertEquals(c[4], opened.getStringExtra(c[3]));
        }
    }

    @Test
    public void orderUpdatePushesBroadcastTheirStatus() throws Exception {
        // orders 6, 7 and 10 have trade_status 3, 4 and 6
        String[][] cases = {{"6", "action_clear_cancel"}, {"7", "action_order_finish"}, {"10", "action_user_cancel"}};
        for (String[] c : cases) {
            // Each case adds a type 1 message for user 1 about the order, with id "2" plus the
            // order id (order 6 gets 26), so the pushed extra id finds this row.
            JsonObject msg = new JsonObject();
            msg.addProperty("user_msg_id", "2" + c[0]);
            msg.addProperty("user_id", "1");
            msg.addProperty("type", "1");
            msg.addProperty("order_id", c[0]);
            server.table("user_msgs").add(msg);
            push("2" + c[0], "订单", "订单" + c[0]);
            waitForNotification("订单" + c[0]);
            boolean sent = false;
            // The recorded broadcasts pile up across cases, so this only shows that some broadcast
            // so far carried the expected action.
            for (Intent b : shadowOf(app).getBroadcastIntents()) sent |= c[1].equals(b.getAction());
            assertTrue(c[1], sent);
        }

        // a courier (role 3) is not told about an order somebody already holds
        nm.cancelAll();
        SPUtil.put(app, "sp_user_role", 3);
        // Message 26 is the one added above for order 6.
        push("26", "订单", "已取货");
        // nor about a held order of trade type 4 (message 2 is about order 3)
        server.find("orders", "order_id", "3").addProperty("delivery_user_id", "5");
        push("2", "订单更新", "订单CX20261200003已取货");
        settle();
        // cancelAll cleared the earlier notifications, so a count of zero means neither of the two
        // pushes posted one; nothing was started either.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void clickRoutingOpensNothingForOtherTypes() {
        // type 4 / status 1 and type 5 are followed in the push-opening tests
        String[][] cases = {{"1", "2"}, {"1", "4"}, {"4", "2"}, {null, "1"}};
        // Each pair is type and trade_status; the null type leaves the type extra out entirely.
        for (String[] c : cases) {
            Intent click = new Intent().putExtra("order_id", "1").putExtra("trade_status", Integer.parseInt(c[1]));
            // Calling onReceive directly tests the click routing without posting a notification.
            new NotificationClickReceiver().onReceive(app, c[0] == null ? click : click.putExtra("type", c[0]));
            assertNull("type " + c[0] + " status " + c[1], shadowOf(app).getNextStartedActivity());
        }
    }

    /**
     * Builds a GPS fix and feeds it to the location manager. The clock is advanced before the time
     * and elapsed-realtime stamps are set, so the fix carries the advanced clock values.
     */
    private void fix(double lat, double lng) {
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21)); // past the 20 s interval
        loc.setTime(System.currentTimeMillis());
        loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
    }

    @Test
    public void fixesAreUploadedAndNearbyOrdersNotified() throws Exception {
        // The permission is granted before the service starts, so its location request is allowed
        // from the first start command.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceController<UploadPosService> service = Robolectric.buildService(UploadPosService.class, new Intent(app, UploadPosService.class)).create().startCommand(0, 1);
        final JsonObject courier = server.find("users", "user_id", "1");

        fix(23.2, 113.3); // far from every new order
        // The wait ends once the server's row for user 1 holds the new latitude, which shows the
        // fix was uploaded.
        waitUntil("far position stored", () -> courier.has("latitude") && courier.get("latitude").getAsDouble() == 23.2);
        // settle gives any nearby-order notification time to appear before the loop checks that
        // none mentions being nearby.
        settle();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            assertTrue(!String.valueOf(n.extras.getString(Notification.EXTRA_TEXT)).contains("附近"));
        }

        fix(22.537, 114.058); // at order 1's sender
        // Only order 1 is at this point, so the notification counts one order.
        Notification n = waitForNotification("您的附近有1个订单");
        assertEquals(114.058, courier.get("longitude").getAsDouble(), 1e-9);
        n.contentIntent.send();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(DispatchExpressActivity.class.getName(), list.getComponent().getClassName());
        // The nearby notification opens the express list with status 1.
        assertEquals(1, list.getIntExtra("intent_dispatch_order_status", 0));

        // the re-armed alarm restarts the service; receiver_stop stops it
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(am).peekNextScheduledAlarm());
        // Clearing the recorded starts first means the next started service can only come from the
        // fired alarm.
        shadowOf(app).clearStartedServices();
        shadowOf(am).fireAlarm(shadowOf(am).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UploadPosService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // receiver_stop is sent only to this app's package.
        app.sendBroadcast(new Intent("receiver_stop").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UploadPosService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // the wake lock taken on each of the replies is let go when the service ends
        service.destroy();
        // After destroy, the latest wake lock must not be held.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
