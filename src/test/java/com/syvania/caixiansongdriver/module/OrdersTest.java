/*
 * Robolectric tests for the courier's order lists, the grab screen and its map, and where a tapped
 * list row leads. Each test first calls loginAs, then opens screens with Intent extras and waits
 * with waitUntil for their network calls. It then checks the screens' views against the records
 * that server.find returns, and changes those records in place to mimic other couriers. openList,
 * ids, row and clickRow read the DispatchExpressActivity list through its HeaderViewListAdapter.
 * clickRow returns the screen the list started next. The intents built by grabIntent copy the
 * order's four coordinates from its server record.
 */
package com.syvania.caixiansongdriver.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.syvania.caixiansongdriver.AppTestCase;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.db.OrderManager;
import com.syvania.caixiansongdriver.entity.DispatchExpress;
import com.syvania.caixiansongdriver.widget.CustomListView;

import jp.shts.android.library.TriangleLabelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the list activity for one status/type pair and returns once it has loaded. The wait
     * ends when rows have arrived or the tv_empty view is visible, so an empty result also returns
     * instead of timing out.
     */
    private DispatchExpressActivity openList(int status, int type) throws Exception {
        Intent intent = new Intent(app, DispatchExpressActivity.class)
                .putExtra("intent_dispatch_order_status", status).putExtra("intent_dispatch_order_type", type);
        final DispatchExpressActivity a = Robolectric.buildActivity(DispatchExpressActivity.class, intent).setup().get();
        waitUntil("the list", () -> !ids(a).isEmpty() || a.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Collects order ids from the adapter wrapped inside the HeaderViewListAdapter, because the
     * outer adapter also counts the list header. The ids come back in adapter order, so the tests
     * compare them as ordered lists.
     */
    private static List<String> ids(Activity a) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) ((ListView) a.findViewById(R.id.lv_express)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            ids.add(((DispatchExpress) adapter.getWrappedAdapter().getItem(i)).getOrder_id());
        }
        return ids;
    }

    /** The view of data row i (the list's header is row 0). */
    private static View row(Activity a, int i) {
        ListView lv = (ListView) a.findViewById(R.id.lv_express);
        // Adds one to skip the header, so row(a, 1) builds adapter position 2, the row of the
        // second order. A fresh view is built each call with no convertView, so a held View does
        // not track later changes to the list.
        return lv.getAdapter().getView(i + 1, null, lv);
    }

    private static Intent clickRow(Activity a, int i) {
        ListView lv = (ListView) a.findViewById(R.id.lv_express);
        // Position and id are both i + 1 so the click lands on the same adapter position that row
        // built. Returns null when the click started no activity, as with a new order that must be
        // taken first.
        lv.performItemClick(row(a, i), i + 1, i + 1);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Clicks a ButterKnife-bound view and lets its debouncing end, so the next click counts. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private JsonObject order(String id) {
        return server.find("orders", "order_id", id);
    }

    /**
     * Carries the order's trade type and expected time as given, while the sender and receiver
     * coordinates come from the server record. The order id must therefore exist on the server, or
     * o is null and the getters throw.
     */
    private Intent grabIntent(String orderId, int tradeType, String expectTime) {
        JsonObject o = order(orderId);
        return new Intent(app, GrabOrderActivity.class).putExtra("intent_order_id", orderId)
                .putExtra("trade_type", tradeType).putExtra("delivery_expect_time", expectTime)
                .putExtra("sender_addr_latitude", o.get("sender_addr_latitude").getAsDouble())
                .putExtra("sender_addr_longitude", o.get("sender_addr_longitude").getAsDouble())
                .putExtra("receiver_addr_latitude", o.get("receiver_addr_latitude").getAsDouble())
                .putExtra("receiver_addr_longitude", o.get("receiver_addr_longitude").getAsDouble());
    }

    @Test
    public void newOrdersListTakeFromRowAndPullToRefresh() throws Exception {
        loginAs("1", "13800000001");
        final DispatchExpressActivity a = openList(1, 3);
        assertEquals("新订单", text(a.getWindow().getDecorView(), R.id.tv_header_title));
        // Only orders 1, 2 and 4 appear for status 1, type 3; the filter test below gives the
        // reasons for 3, 9 and 10.
        assertEquals(Arrays.asList("1", "2", "4"), ids(a));
        View first = row(a, 0);
        assertEquals("起：深圳市福田区福华路会展中心1号", text(first, R.id.tv_express_begin));
        assertEquals("终：深圳市南山区深南大道科技园2栋", text(first, R.id.tv_express_end));
        assertEquals("￥25.00", text(first, R.id.tv_express_money));
        System.out.println("list: " + ids(a) + " first row: " + text(first, R.id.tv_express_begin) + " / "
                + text(first, R.id.tv_express_end) + " " + text(first, R.id.tv_express_money));

        // Taking order 2 from its row should remove it from the list, show the taken toast and
        // give it delivery_user_id "1" and trade_status 2 on the server.
        row(a, 1).findViewById(R.id.tv_take_order).performClick();
        waitUntil("the list after taking order 2", () -> ids(a).equals(Arrays.asList("1", "4")));
        assertEquals("已接单", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.str(order("2"), "delivery_user_id"));
        assertEquals(2, order("2").get("trade_status").getAsInt());

        // another courier takes order 1 meanwhile; a pull refreshes the list
        order("1").addProperty("delivery_user_id", "5");
        order("1").addProperty("trade_status", 2);
        ((CustomListView) a.findViewById(R.id.lv_express)).onRefresh();
        waitUntil("the refreshed list", () -> ids(a).equals(Arrays.asList("4")));
        System.out.println("after take and refresh: " + ids(a));

        // a refresh that fails on the network still closes the header
        final CustomListView lv = (CustomListView) a.findViewById(R.id.lv_express);
        // From here on, the list endpoint throws for every request, so any later load of this list
        // in this test fails.
        server.on("client-api/deliveryman-express-order-list", req -> {
            throw new IllegalStateException("down");
        });
        lv.onRefresh();
        // Checks that the pull-to-refresh header closes even when the request fails, so the list
        // is not stuck in its refreshing state.
        waitUntil("header closed", () -> !refreshing(lv));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());

        // the list asks for location updates while open and stops when it is closed
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Counts listeners before opening, because earlier activities in this test may still be
        // registered. The check then depends only on the activity opened here.
        int before = lm.getLocationUpdateListeners().size();
        // This activity omits the type extra, which this check does not depend on; setup runs it
        // through resume, where location updates are expected to start.
        ActivityController<DispatchExpressActivity> open = Robolectric.buildActivity(DispatchExpressActivity.class,
                new Intent(app, DispatchExpressActivity.class).putExtra("intent_dispatch_order_status", 1)).setup();
        assertTrue(lm.getLocationUpdateListeners().size() > before);
        open.destroy();
        // Destroying the controller should remove exactly the listeners it added.
        assertEquals(before, lm.getLocationUpdateListeners().size());
    }

    @Test
    public void grabWinsAndMapShowsBothEnds() throws Exception {
        loginAs("1", "13800000001");
        final GrabOrderActivity a = Robolectric.buildActivity(GrabOrderActivity.class,
                grabIntent("3", 4, "2026-12-18 10:00:00")).setup().get();
        final View v = a.getWindow().getDecorView();
        waitUntil("the order", () -> !text(v, R.id.tv_grab_begin).isEmpty());
        assertEquals("您有一个新飞送单", text(v, R.id.tv_title));
        assertEquals("深圳市南山区深南大道科技园2栋", text(v, R.id.tv_grab_begin));
        assertEquals("深圳市宝安区新安街道宝安中心4号", text(v, R.id.tv_grab_end));
        assertEquals("预约", ((TriangleLabelView) v.findViewById(R.id.label_text)).getPrimaryText());
        assertEquals("预约订单", text(v, R.id.tv_order_type));
        assertEquals("￥40.00", text(v, R.id.tv_order_price));
        assertEquals("2026-12-18 10:00:00", text(v, R.id.tv_book_time));
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_book_time).getVisibility());
        System.out.println("grab screen: " + text(v, R.id.tv_title) + " | " + text(v, R.id.tv_order_type) + " "
                + text(v, R.id.tv_order_price) + " " + text(v, R.id.tv_book_time));

        // click idles the main looper after the tap, so the later click on tv_grab_order is not
        // swallowed by debouncing.
        click(v.findViewById(R.id.layout_map));
        Intent mapIntent = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderMapActivity.class.getName(), mapIntent.getComponent().getClassName());
        OrderMapActivity map = Robolectric.buildActivity(OrderMapActivity.class, mapIntent).setup().get();
        MapView mapView = (MapView) map.findViewById(R.id.map_order);
        // The map screen is expected to place exactly two markers, one per end of the order, in
        // the order checked below.
        List<Marker> markers = mapView.getMap().getMapScreenMarkers();
        assertEquals(2, markers.size());
        assertEquals(22.54, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(113.954, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals(22.555, markers.get(1).getPosition().latitude, 1e-9);
        assertEquals(113.883, markers.get(1).getPosition().longitude, 1e-9);
        // Projects both marker positions to screen pixels and checks only x, so the map's zoom
        // must keep both ends horizontally within its width.
        float[] start = mapView.toScreenLocation(markers.get(0).getPosition());
        float[] end = mapView.toScreenLocation(markers.get(1).getPosition());
        assertTrue("both ends are inside the map", start[0] > 0 && end[0] > 0
                && start[0] < mapView.getWidth() && end[0] < mapView.getWidth());
        System.out.println("map markers: " + markers.get(0).getTitle() + markers.get(0).getPosition() + " "
                + markers.get(1).getTitle() + markers.get(1).getPosition());

        // A won grab finishes the screen, shows the taken toast and opens the order's detail
        // screen with the same order id.
        click(v.findViewById(R.id.tv_grab_order));
        waitUntil("the grab", a::isFinishing);
        assertEquals("已接单", ShadowToast.getTextOfLatestToast());
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(DispatchExpressDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("intent_order_id"));
        assertEquals("1", server.str(order("3"), "delivery_user_id"));
        assertEquals(2, order("3").get("trade_status").getAsInt());
    }

    @Test
    public void grabLosesToAnotherCourierAndAbandon() throws Exception {
        loginAs("1", "13800000001");
        server.find("users", "user_id", "1").addProperty("latitude", 22.53); // his last uploaded position
        server.find("users", "user_id", "1").addProperty("longitude", 114.05);
        // Order 9 already belongs to courier 5 on the server, so the grab that follows is refused.
        // An empty expected time with trade type 3 hides the price and book-time rows.
        final GrabOrderActivity a = Robolectric.buildActivity(GrabOrderActivity.class, grabIntent("9", 3, "")).setup().get();
        final View v = a.getWindow().getDecorView();
        waitUntil("the order", () -> !text(v, R.id.tv_grab_begin).isEmpty());
        // The distance in the title depends on the user position set just above.
        assertEquals("您有一个新飞送单,距您17.4km", text(v, R.id.tv_title));
        assertEquals("实时", ((TriangleLabelView) v.findViewById(R.id.label_text)).getPrimaryText());
        assertEquals(View.GONE, v.findViewById(R.id.layout_price).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.layout_book_time).getVisibility());
        click(v.findViewById(R.id.tv_grab_order));
        waitUntil("the refusal", a::isFinishing);
        assertEquals("该订单已被抢走", ShadowToast.getTextOfLatestToast());
        System.out.println("lost grab: " + text(v, R.id.tv_title) + " -> " + ShadowToast.getTextOfLatestToast());
        // A lost grab must not open the detail screen; the order stays with courier 5.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("5", server.str(order("9"), "delivery_user_id"));

        GrabOrderActivity b = Robolectric.buildActivity(GrabOrderActivity.class, grabIntent("1", 3, "")).setup().get();
        // Abandoning finishes at once, with no wait, and order 1 is left with delivery_user_id
        // "0".
        click(b.findViewById(R.id.tv_abandon_order));
        assertTrue(b.isFinishing());
        assertEquals("0", server.str(order("1"), "delivery_user_id"));
    }

    @Test
    public void rowClickRoutesByStatusAndLocalState() throws Exception {
        loginAs("1", "13800000001");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DispatchExpressActivity fresh = openList(1, 3);
        // A row in the new list only shows a toast asking the courier to take the order first;
        // clickRow returns null because nothing started.
        assertNull(clickRow(fresh, 0));
        assertEquals("请立即接单", ShadowToast.getTextOfLatestToast());

        DispatchExpressActivity finished = openList(4, 3);
        assertEquals(Arrays.asList("7", "8"), ids(finished));
        Intent i = clickRow(finished, 0);
        assertEquals(DispatchExpressDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("7", i.getStringExtra("intent_order_id"));

        DispatchExpressActivity service = openList(3, 3);
        assertEquals("服务中订单", text(service.getWindow().getDecorView(), R.id.tv_header_title));
        assertEquals(Arrays.asList("5", "6"), ids(service));
        // Feeds one GPS fix through the shadow LocationManager and idles the looper, so the list
        // holds a current position before the navigation rows are clicked. That fix becomes the
        // begin point of each navigation intent below.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.53);
        here.setLongitude(114.05);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();

        // OrderManager holds each order's local trip step as a string. The clicks below walk order
        // 6 through steps 1 to 4; steps 2 and 4 open navigation and steps 1 and 3 open the detail
        // screen.
        OrderManager orders = new OrderManager(app);
        i = clickRow(service, 1); // order 6 first seen: stored as "1", detail
        assertEquals(DispatchExpressDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", orders.getOrder("6"));

        orders.updateOrder("6", "2"); // going to the sender
        i = clickRow(service, 1);
        assertEquals(NaviActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(22.53, i.getDoubleExtra("begin_latitude", 0), 1e-9);
        assertEquals(114.05, i.getDoubleExtra("begin_longitude", 0), 1e-9);
        // At step 2 the end point is the sender, 22.54, 113.954; at step 4 it becomes the
        // receiver, 22.537, 114.058.
        assertEquals(22.54, i.getDoubleExtra("end_latitude", 0), 1e-9);
        assertEquals(113.954, i.getDoubleExtra("end_longitude", 0), 1e-9);

        orders.updateOrder("6", "3"); // at the sender
        assertEquals(DispatchExpressDetailActivity.class.getName(), clickRow(service, 1).getComponent().getClassName());

        orders.updateOrder("6", "4"); // going to the receiver
        i = clickRow(service, 1);
        assertEquals(NaviActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(22.537, i.getDoubleExtra("end_latitude", 0), 1e-9);
        assertEquals(114.058, i.getDoubleExtra("end_longitude", 0), 1e-9);
    }

    @Test
    public void serverFiltersListsByStatusTypeAndCourier() throws Exception {
        loginAs("1", "13800000001");
        // Each call opens a new list activity; status 1 with type 4 returns only the booked new
        // order 3.
        assertEquals(Arrays.asList("3"), ids(openList(1, 4)));    // new booked
        assertEquals(Arrays.asList("1", "2", "4"), ids(openList(1, 3))); // new real-time; 9 is held, 10 cancelled
        assertEquals(Arrays.asList("5", "6"), ids(openList(3, 3))); // own in service, not courier 5's order 9
        assertEquals(Arrays.asList("7", "8"), ids(openList(4, 3)));
        // Changing order 3 to this courier with trade_status 2 moves it into the in-service list
        // even though its type is 4 and the query asks for type 3.
        order("3").addProperty("delivery_user_id", "1");          // a booked order taken counts in service
        order("3").addProperty("trade_status", 2);
        assertEquals(Arrays.asList("3", "5", "6"), ids(openList(3, 3)));

        // Logging in again as courier 5 changes which orders count as own: only order 9 is in
        // service and the finished list is empty.
        loginAs("5", "13800000005");
        assertEquals(Arrays.asList("9"), ids(openList(3, 3)));
        DispatchExpressActivity none = openList(4, 3);
        assertTrue(ids(none).isEmpty());
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_empty).getVisibility());
    }
}
