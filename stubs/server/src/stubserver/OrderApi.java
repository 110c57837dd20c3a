/*
 * Registers three order handlers on the shared StubServer, all reading and changing the in-memory
 * "orders" and "users" rows in place. Taking an order sets delivery_user_id and trade_status 2 on
 * the live row, so the change shows at once in the list and detail handlers. Lists and details
 * hand out deep copies of those rows. The detail handler works out its distance with distanceKm,
 * using the caller's coordinates or, failing those, the ones stored on the user row.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in server, orders: the courier's order lists, taking an order, an order's detail.
 * trade_status: 1 new (no courier), 2 taken, 3 picked up, 4 finished (8 also counts as finished),
 * 6 cancelled; trade_type: "3" real-time, "4" booked.
 */
class OrderApi {

    static void register(final StubServer s) {
        // trade_status 1: new orders nobody holds, of the asked trade_type;
        // 3: the courier's own orders in service (2 or 3); 4: the courier's own finished ones (4 or 8).
        s.on("client-api/deliveryman-express-order-list", req -> {
            String userId = req.get("user_id");
            if (s.find("users", "user_id", userId) == null) {
                return StubServer.fail("用户不存在");
            }
            int status = req.getInt("trade_status", 0);
            JsonArray list = new JsonArray();
            for (JsonElement row : s.table("orders")) {
                JsonObject order = row.getAsJsonObject();
                int orderStatus = order.get("trade_status").getAsInt();
                String holder = s.str(order, "delivery_user_id");
                boolean shown;
                if (status == 1) {
                    shown = orderStatus == 1 && holder.equals("0") && s.str(order, "trade_type").equals(req.get("trade_type"));
                } else if (status == 3) {
                    shown = (orderStatus == 2 || orderStatus == 3) && holder.equals(userId);
                } else if (status == 4) {
                    shown = (orderStatus == 4 || orderStatus == 8) && holder.equals(userId);
                } else {
                    shown = false;
                }
                if (shown) {
                    list.add(order.deepCopy());
                }
            }
            JsonObject content = new JsonObject();
            content.add("list", list);
            return StubServer.ok(content);
        });

        s.on("client-api/delivery-confirm-express-order", req -> {
            JsonObject user = s.find("users", "user_id", req.get("user_id"));
            if (user == null || user.get("deliveryman_status").getAsInt() != 1) {
                return StubServer.fail("您还不能接单");
            }
            JsonObject order = s.find("orders", "order_id", req.get("order_id"));
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            String holder = s.str(order, "delivery_user_id");
            if (holder.equals(req.get("user_id"))) {
                return StubServer.ok(null);
            }
            if (!holder.equals("0")) {
                return StubServer.fail("该订单已被抢走");
            }
            if (order.get("trade_status").getAsInt() != 1) {
                return StubServer.fail("该订单已取消");
            }
            order.addProperty("delivery_user_id", req.get("user_id"));
            order.addProperty("trade_status", 2);
            return StubServer.ok(null);
        });

        // distance to the sender: from the position the caller sends (latitude/longitude), else from
        // the courier's last uploaded one (deliveryman-coordinate-edit); empty when neither is known
        s.on("client-api/delivery-express-order-detail", req -> {
            JsonObject order = s.find("orders", "order_id", req.get("order_id"));
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            JsonObject content = order.deepCopy();
            String lat = req.get("latitude");
            String lng = req.get("longitude");
            JsonObject user = s.find("users", "user_id", req.get("user_id"));
            if ((lat.isEmpty() || lng.isEmpty()) && user != null) {
                lat = s.str(user, "latitude");
                lng = s.str(user, "longitude");
            }
            String distance = "";
            if (!lat.isEmpty() && !lng.isEmpty()) {
                double km = distanceKm(Double.parseDouble(lat), Double.parseDouble(lng),
                        order.get("sender_addr_latitude").getAsDouble(), order.get("sender_addr_longitude").getAsDouble());
                distance = String.format(java.util.Locale.US, "%.1fkm", km);
            }
            content.addProperty("distance", distance);
            return StubServer.ok(content);
        });
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
