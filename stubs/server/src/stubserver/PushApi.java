/*
 * Registers handlers on the shared in-memory tables. The coordinate handler stores the position on
 * the user row, where OrderApi's detail handler later reads it, and uses km to count the status-1
 * orders that no courier holds. The share page, the QR image and the register page all build on
 * referralLink. The HTML handlers return strings, which StubServer serves as text/html, while the
 * QR handler returns PNG bytes.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in server, push and position: the detail of a pushed message (from "user_msgs" and the
 * order it names), the courier's position (kept on his user row; the answer counts the new orders
 * whose sender is within NEAR_KM of him), and the referral pages: client/share.php (the courier's
 * referral link and code), images/qrcode/<user_id>.png (a QR code of that link) and client/register
 * (the page an invited friend opens).
 */
class PushApi {

    /** Radius of "nearby" for new orders, in km. */
    static final double NEAR_KM = 5.0;

    static void register(final StubServer s) {
        s.on("client-api/msg-detail", req -> {
            JsonObject msg = s.find("user_msgs", "user_msg_id", req.get("user_msg_id"));
            if (msg == null || !s.str(msg, "user_id").equals(req.get("user_id"))) {
                return StubServer.fail("消息不存在");
            }
            JsonObject content = new JsonObject();
            content.addProperty("user_msg_id", s.str(msg, "user_msg_id"));
            content.addProperty("type", s.str(msg, "type"));
            content.addProperty("title", s.str(msg, "title"));
            content.addProperty("href", s.str(msg, "href"));
            content.addProperty("content", s.str(msg, "content"));
            content.addProperty("order_id", s.str(msg, "order_id"));
            JsonObject order = s.find("orders", "order_id", s.str(msg, "order_id"));
            if (order != null) {
                content.addProperty("is_delivery", s.str(order, "delivery_user_id").equals("0") ? 0 : 1);
                content.add("order", order);
            }
            return StubServer.ok(content);
        });

        s.on("client-api/deliveryman-coordinate-edit", req -> {
            JsonObject user = s.find("users", "user_id", req.get("user_id"));
            double lat, lng;
            try {
                lat = Double.parseDouble(req.get("latitude"));
                lng = Double.parseDouble(req.get("longitude"));
            } catch (NumberFormatException e) {
                return StubServer.fail("坐标不正确");
            }
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            user.addProperty("latitude", lat);
            user.addProperty("longitude", lng);
            int count = 0;
            for (JsonElement e : s.table("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("trade_status").getAsInt() == 1 && s.str(order, "delivery_user_id").equals("0")
                        && km(lat, lng, order.get("sender_addr_latitude").getAsDouble(),
                        order.get("sender_addr_longitude").getAsDouble()) <= NEAR_KM) {
                    count++;
                }
            }
            JsonObject content = new JsonObject();
            content.addProperty("order_count", count);
            return StubServer.ok(content);
        });

        s.on("client/share.php", req -> {
            JsonObject user = s.find("users", "user_id", req.get("user_id"));
            if (user == null) {
                return page("我的二维码", "<p>用户不存在</p>");
            }
            String link = referralLink(s, user);
            String who = "2".equals(req.get("type")) ? "成为飞送员" : "注册同城飞送";
            return page("我的二维码", "<h3>" + esc(s.str(user, "nickname")) + "邀请您" + who + "</h3>"
                    + "<p><img src=\"/images/qrcode/" + s.str(user, "user_id") + ".png\" width=\"200\" height=\"200\"></p>"
                    + "<p>推荐码：" + s.str(user, "user_id") + "</p>"
                    + "<p>推荐链接：<a href=\"" + link + "\">" + link + "</a></p>");
        });

        s.on("images/qrcode/", req -> {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1);
            JsonObject user = s.find("users", "user_id", name.replaceFirst("\\.png$", ""));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            BitMatrix matrix = new QRCodeWriter().encode(referralLink(s, user), BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        });

        s.on("client/register", req -> {
            JsonObject referrer = s.find("users", "user_id", req.get("reference"));
            String apkUrl = s.str(s.db.getAsJsonObject("version"), "apk_url");
            String from = referrer == null ? "" : "<p>您的好友" + esc(s.str(referrer, "nickname"))
                    + "（推荐码 " + s.str(referrer, "user_id") + "）邀请您加入</p>";
            return page("注册同城飞送", "<h3>同城飞送</h3>" + from
                    + "<p>下载客户端，用手机号注册。</p>"
                    + "<p><a href=\"" + apkUrl + "\">下载客户端</a></p>");
        });
    }

    /** The courier's referral link: the register page with his user id as the reference. */
    static String referralLink(StubServer s, JsonObject user) {
        return "http://cx.example/client/register?reference=" + s.str(user, "user_id");
    }

    /** Distance between two points on the earth, in km (haversine). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
