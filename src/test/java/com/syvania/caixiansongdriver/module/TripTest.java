/*
 * Robolectric tests for one delivery trip, from the detail screen through navigation to the sender
 * and receiver, plus cancelling, calling the customer and the buttons each state shows. Steps are
 * driven by clicks, simulated GPS fixes and drags on the slider view. Each step is checked three
 * ways: on the server's order record, on the local step that OrderManager stores, and in the
 * intent started next. detail and navi wait until a screen has loaded its order or has closed, so
 * orders held by other couriers also return. After navi, every NaviActivity controller is paused,
 * stopped and destroyed before the next one.
 */
package com.syvania.caixiansongdriver.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.enums.NaviType;
import com.google.gson.JsonObject;
import com.syvania.caixiansongdriver.AppTestCase;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.db.OrderManager;
import com.syvania.caixiansongdriver.entity.DispatchExpress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TripTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    private JsonObject order(String id) {
        return server.find("orders", "order_id", id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Polls until the activity has started another screen and returns that intent. A one-element
     * array carries the value out, because the lambda can only capture effectively final locals.
     */
    private Intent nextStarted(final Activity a) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil("a started screen", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Builds a detail intent with the order id and the four coordinates copied from the server
     * record. The grab test reuses it through setClass.
     */
    private Intent detailIntent(String orderId) {
        Intent i = new Intent(app, DispatchExpressDetailActivity.class).putExtra("intent_order_id", orderId);
        for (String k : new String[] {"sender_addr_latitude", "sender_addr_longitude", "receiver_addr_latitude", "receiver_addr_longitude"}) {
            i.putExtra(k, order(orderId).get(k).getAsDouble());
        }
        return i;
    }

    /** A detail screen once the order has arrived (or the screen closed). */
    private DispatchExpressDetailActivity detail(Intent intent) throws Exception {
        final DispatchExpressDetailActivity a = Robolectric.buildActivity(DispatchExpressDetailActivity.class, intent).setup().get();
        waitUntil("the order", () -> !text(a, R.id.tv_price).isEmpty() || a.isFinishing());
        return a;
    }

    /**
     * Supplies a fixed position, the same one the navigation intents are expected to use as their
     * begin point. Idling the main looper lets location listeners receive it before the next step.
     */
    private void feedLocation() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.53);
        here.setLongitude(114.05);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A navigation screen once its route is being navigated and the order has arrived. */
    private ActivityController<NaviActivity> navi(Intent intent) throws Exception {
        ActivityController<NaviActivity> c = Robolectric.buildActivity(NaviActivity.class, intent).setup();
        final NaviActivity a = c.get();
        // Waits until navigation runs in GPS mode, the price is shown and the slider has been laid
        // out. slide needs real view widths, so a zero-width track would make the drag
        // meaningless. A finishing screen also ends the wait.
        waitUntil("navigation", () -> a.isFinishing() || (AMapNavi.getInstance(app).getNaviType() == NaviType.GPS
                && !text(a, R.id.tv_price).isEmpty() && a.findViewById(R.id.sliderRelativelayout).getWidth() > 0));
        return c;
    }

    /** Drags the slider's knob by the given share of its track and lets go. */
    private void slide(Activity a, float share) {
        View track = a.findViewById(R.id.sliderRelativelayout);
        View knob = a.findViewById(R.id.slider_icon);
        float x = knob.getLeft() + knob.getWidth() / 2f;
        float y = knob.getTop() + knob.getHeight() / 2f;
        // Drags from the knob's centre over share times the track length that lies beyond the
        // knob's right edge. For example, knob left 0 and width 100 on a 600 track give x = 50
        // and, at share 1.2, to = 650, past the end; share 0.5 gives 300.
        float to = x + share * (track.getWidth() - knob.getRight());
        long t = SystemClock.uptimeMillis();
        // Sends down, move and up 50 ms apart to the track rather than the knob. The final idle
        // lets any dialog or animation posted on release run before the caller checks.
        track.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns the newest dialog after asserting that it is showing and that its
     * double_check_content text equals the expected message.
     */
    private static Dialog dialogSaying(String content) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(content, ((TextView) dialog.findViewById(R.id.double_check_content)).getText().toString());
        return dialog;
    }

    @Test
    public void wholeTripFromTakingToFinished() throws Exception {
        loginAs("1", "13800000001");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        OrderManager local = new OrderManager(app);
        // take order 1 from the grab screen
        Intent grab = new Intent(detailIntent("1")).setClass(app, GrabOrderActivity.class).putExtra("trade_type", 3);
        GrabOrderActivity g = Robolectric.buildActivity(GrabOrderActivity.class, grab).setup().get();
        // A won grab opens the detail screen; nextStarted waits for that intent and detail waits
        // for the order to load.
        g.findViewById(R.id.tv_grab_order).performClick();
        DispatchExpressDetailActivity d = detail(nextStarted(g));
        feedLocation();
        assertEquals("订单详情 陈女士 深圳市南山区深南大道科技园2栋 ¥25.00", text(d, R.id.tv_header_title) + " "
                + text(d, R.id.tv_user_name) + " " + text(d, R.id.tv_end_location) + " " + text(d, R.id.tv_price));
        assertEquals(2, ((MapView) d.findViewById(R.id.mapView)).getMap().getMapScreenMarkers().size());
        // A freshly taken order offers going to the sender and cancelling but not starting the
        // delivery.
        assertTrue(shown(d, R.id.tv_go_start) && shown(d, R.id.tv_cancel_order) && !shown(d, R.id.tv_start_order));
        System.out.println("detail: " + text(d, R.id.tv_start_location) + " -> " + text(d, R.id.tv_end_location));

        // go to the sender
        d.findViewById(R.id.tv_go_start).performClick();
        Intent toSender = shadowOf(d).getNextStartedActivity();
        // Tapping go-to-sender sets local step 2 and starts navigation from the fed position
        // toward the sender.
        assertEquals("2", local.getOrder("1"));
        assertEquals(22.53, toSender.getDoubleExtra("begin_latitude", 0), 1e-9);
        assertEquals(22.537, toSender.getDoubleExtra("end_latitude", 0), 1e-9);
        ActivityController<NaviActivity> c = navi(toSender);
        NaviActivity n = c.get();
        assertEquals("起点导航中 到达提醒", text(n, R.id.tv_header_title) + " " + text(n, R.id.tv_arrive_warm));
        System.out.println(text(n, R.id.tv_header_title) + ", route "
                + AMapNavi.getInstance(app).getNaviPath().getAllLength() + " m, " + text(n, R.id.tv_start_location));

        // arrive: slide at the sender
        slide(n, 1.2f);
        Intent back = nextStarted(n);
        assertEquals(DispatchExpressDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("is_begin", 0));
        waitUntil("arrive-remind", () -> order("1").has("arrive_time"));
        waitUntil("its reply", () -> "已提醒顾客".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", local.getOrder("1"));
        c.pause().stop().destroy();

        // start the delivery at the sender
        d = detail(back);
        assertTrue(shown(d, R.id.tv_start_order) && !shown(d, R.id.tv_go_start));
        // Starting the delivery sets server trade_status 3 and local step 4, and navigates toward
        // the receiver.
        d.findViewById(R.id.tv_start_order).performClick();
        Intent toReceiver = nextStarted(d);
        assertEquals(3, order("1").get("trade_status").getAsInt());
        assertEquals("4", local.getOrder("1"));
        assertEquals(22.54, toReceiver.getDoubleExtra("end_latitude", 0), 1e-9);
        c = navi(toReceiver);
        n = c.get();
        assertEquals("终点导航中 结束行程", text(n, R.id.tv_header_title) + " " + text(n, R.id.tv_arrive_warm));

        // finish at the receiver
        slide(n, 1.2f);
        dialogSaying("确认结束行程吗？").findViewById(R.id.tv_confirm).performClick();
        waitUntil("finish", n::isFinishing);
        assertEquals("结束行程", ShadowToast.getTextOfLatestToast());
        assertEquals(4, order("1").get("trade_status").getAsInt());
        assertFalse(server.str(order("1"), "finished_time").isEmpty());
        assertEquals("1", local.getOrder("1")); // the row was deleted: a fresh one starts at "1"
        c.pause().stop().destroy();

        // the finished list and the centre include it
        Intent list = new Intent(app, DispatchExpressActivity.class)
                .putExtra("intent_dispatch_order_status", 4).putExtra("intent_dispatch_order_type", 3);
        final DispatchExpressActivity l = Robolectric.buildActivity(DispatchExpressActivity.class, list).setup().get();
        final HeaderViewListAdapter rows = (HeaderViewListAdapter) ((ListView) l.findViewById(R.id.lv_express)).getAdapter();
        // Waits for three finished orders, with order 1 listed first.
        waitUntil("the finished list", () -> rows.getWrappedAdapter().getCount() == 3);
        assertEquals("1", ((DispatchExpress) rows.getWrappedAdapter().getItem(0)).getOrder_id());
        final DispatchActivity centre = Robolectric.buildActivity(DispatchActivity.class).setup().get();
        // The centre screen loads on its own, so the test waits for today's amount before checking
        // today's order count.
        waitUntil("the centre", () -> "¥25.00".equals(text(centre, R.id.tv_day_money)));
        assertEquals("1", text(centre, R.id.order_num_day));
        System.out.println("finished at " + server.str(order("1"), "finished_time") + "; centre today ¥25.00, 1 order");
    }

    @Test
    public void cancelFreesTheOrderButNotOncePickedUp() throws Exception {
        loginAs("1", "13800000001");
        final DispatchExpressDetailActivity d = detail(detailIntent("5"));
        // Changing the server record after the screen has loaded leaves its buttons unchanged, so
        // cancel is still offered but the server refuses it and the screen stays open.
        order("5").addProperty("trade_status", 3); // picked up meanwhile: the server refuses
        d.findViewById(R.id.tv_cancel_order).performClick();
        dialogSaying("确认取消该订单吗？").findViewById(R.id.tv_confirm).performClick();
        waitUntil("the refusal", () -> "已取件的订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isFinishing());

        // Back at trade_status 2, cancelling finishes the screen and returns the order to
        // trade_status 1 with no courier ("0").
        order("5").addProperty("trade_status", 2);
        d.findViewById(R.id.tv_cancel_order).performClick();
        dialogSaying("确认取消该订单吗？").findViewById(R.id.tv_confirm).performClick();
        waitUntil("the cancel", d::isFinishing);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order("5").get("trade_status").getAsInt());
        assertEquals("0", server.str(order("5"), "delivery_user_id"));
        System.out.println("cancel: 取消订单成功, order 5 new again");

        // the call button dials the customer
        DispatchExpressDetailActivity e = detail(detailIntent("6"));
        e.findViewById(R.id.iv_user_phone).performClick();
        // Confirming the call dialog starts an intent whose data is the customer's tel: URI.
        dialogSaying("确认拨打：13900000009吗？").findViewById(R.id.tv_confirm).performClick();
        assertEquals("tel:13900000009", shadowOf(e).getNextStartedActivity().getData().toString());
    }

    @Test
    public void buttonsFollowTheOrderState() throws Exception {
        loginAs("1", "13800000001");
        DispatchExpressDetailActivity taken = detail(detailIntent("5"));
        assertTrue(shown(taken, R.id.tv_go_start) && shown(taken, R.id.tv_cancel_order));
        assertFalse(shown(taken, R.id.tv_start_order) || shown(taken, R.id.tv_finish_order));
        taken.findViewById(R.id.tv_go_start).performClick(); // no fix yet
        assertEquals("正在定位，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(taken).getNextStartedActivity());

        // The is_begin extra alone switches order 5's buttons to start-delivery and cancel, as
        // after arriving at the sender.
        DispatchExpressDetailActivity arrived = detail(detailIntent("5").putExtra("is_begin", 1));
        assertTrue(shown(arrived, R.id.tv_start_order) && shown(arrived, R.id.tv_cancel_order));
        assertFalse(shown(arrived, R.id.tv_go_start));

        DispatchExpressDetailActivity picked = detail(detailIntent("6"));
        assertTrue(shown(picked, R.id.tv_start_order));
        assertFalse(shown(picked, R.id.tv_cancel_order) || shown(picked, R.id.tv_go_start) || shown(picked, R.id.tv_finish_order));

        DispatchExpressDetailActivity finished = detail(detailIntent("7"));
        assertTrue(shown(finished, R.id.tv_finish_order));
        assertFalse(shown(finished, R.id.tv_cancel_order) || shown(finished, R.id.tv_go_start) || shown(finished, R.id.tv_start_order));

        // Order 9 belongs to another courier, so the detail screen closes itself with the
        // taken-by-others toast.
        DispatchExpressDetailActivity others = detail(detailIntent("9"));
        assertTrue(others.isFinishing());
        assertEquals("该订单已被抢走", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slideAtReceiverCancelsBackAsksAndOthersOrderCloses() throws Exception {
        loginAs("1", "13800000001");
        OrderManager local = new OrderManager(app);
        // getOrder runs first so the local row exists, because a first lookup stores "1";
        // updateOrder then sets step 4, heading to the receiver.
        local.getOrder("6");
        local.updateOrder("6", "4");
        Intent intent = new Intent(app, NaviActivity.class).putExtra("intent_order_id", "6")
                .putExtra("begin_latitude", 22.54).putExtra("begin_longitude", 113.954)
                .putExtra("end_latitude", 22.537).putExtra("end_longitude", 114.058);
        ActivityController<NaviActivity> c = navi(intent);
        NaviActivity n = c.get();
        assertEquals("终点导航中", text(n, R.id.tv_header_title));
        // While heading to the receiver, the cancel button is INVISIBLE, not GONE, so it still
        // takes its place in the layout.
        assertEquals(View.INVISIBLE, n.findViewById(R.id.tv_cancel_order).getVisibility());
        View knob = n.findViewById(R.id.slider_icon);

        // A half slide stops short of the track's end; the knob must spring back to 0 and no
        // dialog may open.
        slide(n, 0.5f); // not to the end: the knob goes back, nothing asked
        assertEquals(0f, knob.getTranslationX(), 0.01);
        assertNull(ShadowDialog.getLatestDialog());
        slide(n, 1.2f);
        assertTrue(knob.getTranslationX() > 0);
        Dialog ask = dialogSaying("确认结束行程吗？");
        // Cancelling the end-trip dialog closes it, resets the knob and leaves the server status
        // at 3.
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse(ask.isShowing());
        assertEquals(0f, knob.getTranslationX(), 0.01);
        assertEquals(3, order("6").get("trade_status").getAsInt());

        // The back key asks before leaving navigation; confirming finishes the screen.
        n.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialogSaying("确定退出导航吗？").findViewById(R.id.tv_confirm).performClick();
        assertTrue(n.isFinishing());
        c.pause().stop().destroy();

        // Order 9 gets a local step of 2 so the navigation screen opens for it. Because the order
        // belongs to courier 5, the screen closes with the taken-by-others toast.
        local.getOrder("9");
        local.updateOrder("9", "2");
        c = navi(new Intent(intent).putExtra("intent_order_id", "9"));
        assertTrue(c.get().isFinishing());
        assertEquals("该订单已被抢走", ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }
}
