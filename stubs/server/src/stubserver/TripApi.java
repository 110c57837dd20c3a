/*
 * Each handler first resolves the order through held, which needs a non-empty user_id equal to the
 * order's delivery_user_id. It then checks trade_status before changing the shared order row in
 * place. Start can be repeated once the order is at 3, while finish and cancel reject any other
 * state, and cancel also clears arrive_time.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in server, a courier's trip with an order he holds: arrival at the sender (recorded on the
 * order), pick-up / start of delivery (trade_status 2 -> 3), finish (3 -> 4 with finished_time, so
 * it counts in his money and counts) and cancel (the order is freed: new again, no courier).
 */
class TripApi {

    static void register(final StubServer s) {
        s.on("client-api/arrive-remind", req -> {
            JsonObject order = held(s, req);
            if (order == null) {
                return StubServer.fail("订单不存在或已不属于您");
            }
            if (order.get("trade_status").getAsInt() != 2) {
                return StubServer.fail("订单状态已改变");
            }
            order.addProperty("arrive_time", now());
            StubServer.log("arrival at the sender of order " + req.get("order_id") + " told to customer " + s.str(order, "phone"));
            JsonObject reply = StubServer.ok(null);
            reply.addProperty("msg", "已提醒顾客");
            return reply;
        });

        s.on("client-api/delivery-start-express-order", req -> {
            JsonObject order = held(s, req);
            if (order == null) {
                return StubServer.fail("订单不存在或已不属于您");
            }
            int status = order.get("trade_status").getAsInt();
            if (status == 2) {
                order.addProperty("trade_status", 3);
                order.addProperty("picked_time", now());
            } else if (status != 3) {
                return StubServer.fail("订单状态已改变");
            }
            return StubServer.ok(null);
        });

        s.on("client-api/delivery-finish-express-order", req -> {
            JsonObject order = held(s, req);
            if (order == null) {
                return StubServer.fail("订单不存在或已不属于您");
            }
            int status = order.get("trade_status").getAsInt();
            if (status == 2) {
                return StubServer.fail("订单尚未取件");
            }
            if (status != 3) {
                return StubServer.fail("订单状态已改变");
            }
            order.addProperty("trade_status", 4);
            order.addProperty("finished_time", now());
            return StubServer.ok(null);
        });

        s.on("client-api/delivery-cancel-express-order", req -> {
            JsonObject order = held(s, req);
            if (order == null) {
                return StubServer.fail("订单不存在或已不属于您");
            }
            int status = order.get("trade_status").getAsInt();
            if (status == 3) {
                return StubServer.fail("已取件的订单不能取消");
            }
            if (status != 2) {
                return StubServer.fail("订单状态已改变");
            }
            order.addProperty("trade_status", 1);
            order.addProperty("delivery_user_id", "0");
            order.remove("arrive_time");
            return StubServer.ok(null);
        });
    }

    /** The asked order when the asking courier holds it, else null. */
    private static JsonObject held(StubServer s, StubServer.Req req) {
        JsonObject order = s.find("orders", "order_id", req.get("order_id"));
        if (order == null || req.get("user_id").isEmpty() || !s.str(order, "delivery_user_id").equals(req.get("user_id"))) {
            return null;
        }
        return order;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
