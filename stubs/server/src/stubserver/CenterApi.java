package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in server, courier centre: the centre's figures (computed from the orders and the recorded
 * online periods), taking orders on and off, online time, agreements and the app version.
 */
class CenterApi {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(final StubServer s) {
        s.on("client-api/deliveryman-center", req -> {
            JsonObject user = s.find("users", "user_id", req.get("user_id"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            String userId = s.str(user, "user_id");
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            String month = today.substring(0, 7);
            double allMoney = 0, monthMoney = 0, dayMoney = 0;
            int all = 0, inMonth = 0, inDay = 0, confirmed = 0, delivered = 0, bespeak = 0;
            for (JsonElement e : s.table("orders")) {
                JsonObject order = e.getAsJsonObject();
                int status = order.get("trade_status").getAsInt();
                boolean mine = s.str(order, "delivery_user_id").equals(userId);
                if (status == 1 && s.str(order, "trade_type").equals("4")) {
                    bespeak++;
                }
                if (!mine) {
                    continue;
                }
                if (status == 2) {
                    confirmed++;
                } else if (status == 3) {
                    delivered++;
                } else if (status == 4) {
                    double money = Double.parseDouble(s.str(order, "delivery_money"));
                    String finished = s.str(order, "finished_time");
                    all++;
                    allMoney += money;
                    if (finished.startsWith(month)) {
                        inMonth++;
                        monthMoney += money;
                    }
                    if (finished.startsWith(today)) {
                        inDay++;
                        dayMoney += money;
                    }
                }
            }
            JsonObject config = s.db.getAsJsonObject("config");
            JsonObject content = new JsonObject();
            content.addProperty("user_id", userId);
            content.addProperty("name", s.str(user, "name"));
            content.addProperty("grade", user.get("grade").getAsInt());
            content.addProperty("type", s.str(user, "type"));
            content.addProperty("status", user.get("deliveryman_status").getAsInt());
            content.addProperty("receive_status", user.get("receive_status").getAsInt());
            content.addProperty("avatar", s.str(user, "avatar"));
            content.addProperty("latitude", s.str(user, "latitude"));
            content.addProperty("longitude", s.str(user, "longitude"));
            content.addProperty("car_type", s.str(user, "car_type"));
            content.addProperty("car_number", s.str(user, "car_number"));
            content.addProperty("order_num_all", all);
            content.addProperty("order_num_month", inMonth);
            content.addProperty("order_num_day", inDay);
            content.addProperty("all_money", allMoney);
            content.addProperty("month_money", monthMoney);
            content.addProperty("day_money", dayMoney);
            content.addProperty("confirmed_count", confirmed);
            content.addProperty("delivered_count", delivered);
            content.addProperty("bespeak_count", bespeak);
            content.addProperty("online_time", duration(onlineSince(s, userId, Calendar.DAY_OF_MONTH)));
            content.addProperty("contract_tel", s.str(config, "contract_tel"));
            content.addProperty("online_service_url_delivery", s.str(config, "online_service_url_delivery"));
            return StubServer.ok(content);
        });

        // 1 stops taking orders, 0 takes them; taking orders opens an online period, stopping closes it
        s.on("client-api/deliveryman-receive-status-edit", req -> {
            JsonObject user = s.find("users", "user_id", req.get("user_id"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            if (user.get("deliveryman_status").getAsInt() != 1) {
                return StubServer.fail("您还未通过审核，不能接单");
            }
            String now = new SimpleDateFormat(TIME, Locale.CHINA).format(new Date());
            int status = user.get("receive_status").getAsInt() == 1 ? 0 : 1;
            user.addProperty("receive_status", status);
            if (status == 0) {
                JsonObject period = new JsonObject();
                period.addProperty("user_id", s.str(user, "user_id"));
                period.addProperty("start_time", now);
                period.addProperty("end_time", "");
                s.table("online").add(period);
            } else {
                for (JsonElement e : s.table("online")) {
                    JsonObject period = e.getAsJsonObject();
                    if (s.str(period, "user_id").equals(s.str(user, "user_id")) && s.str(period, "end_time").isEmpty()) {
                        period.addProperty("end_time", now);
                    }
                }
            }
            JsonObject content = new JsonObject();
            content.addProperty("receive_status", status);
            return StubServer.ok(content);
        });

        s.on("client-api/deliveryman-online-detail", req -> {
            JsonObject user = s.find("users", "user_id", req.get("user_id"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            String userId = s.str(user, "user_id");
            JsonObject content = new JsonObject();
            content.addProperty("today_online", duration(onlineSince(s, userId, Calendar.DAY_OF_MONTH)));
            content.addProperty("week_online", duration(onlineSince(s, userId, Calendar.WEEK_OF_YEAR)));
            content.addProperty("month_online", duration(onlineSince(s, userId, Calendar.MONTH)));
            return StubServer.ok(content);
        });

        s.on("client-api/agreement", req -> {
            JsonObject agreement = s.find("agreements", "type", req.get("type"));
            if (agreement == null) {
                return StubServer.fail("协议不存在");
            }
            return StubServer.ok(s.str(agreement, "content"));
        });

        // the size is that of the apk file served at apk_url
        s.on("client-api/version-renew", req -> {
            JsonObject version = s.db.getAsJsonObject("version");
            String apkUrl = s.str(version, "apk_url");
            File apk = new File(new File(StubServer.ROOT, "files"), new URI(apkUrl).getPath());
            if (!apk.isFile()) {
                return StubServer.fail("安装包不存在");
            }
            JsonObject content = new JsonObject();
            content.addProperty("version_code", version.get("version_code").getAsInt());
            content.addProperty("version_name", s.str(version, "version_name"));
            content.addProperty("describe", s.str(version, "describe"));
            content.addProperty("apk_url", apkUrl);
            long size = apk.length();
            content.addProperty("apk_size", size < 1024 * 1024
                    ? String.format(Locale.US, "%.1fKB", size / 1024.0)
                    : String.format(Locale.US, "%.1fMB", size / 1024.0 / 1024.0));
            return StubServer.ok(content);
        });
    }

    /** Milliseconds the courier was online since the start of this day, week or month. */
    private static long onlineSince(StubServer s, String userId, int field) throws ParseException {
        Calendar from = Calendar.getInstance(Locale.CHINA);
        from.setFirstDayOfWeek(Calendar.MONDAY);
        if (field == Calendar.WEEK_OF_YEAR) {
            from.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            if (from.after(Calendar.getInstance())) {
                from.add(Calendar.DAY_OF_MONTH, -7);
            }
        } else if (field == Calendar.MONTH) {
            from.set(Calendar.DAY_OF_MONTH, 1);
        }
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        long start = from.getTimeInMillis();
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat(TIME, Locale.CHINA);
        long total = 0;
        for (JsonElement e : s.table("online")) {
            JsonObject period = e.getAsJsonObject();
            if (!s.str(period, "user_id").equals(userId)) {
                continue;
            }
            long begin = Math.max(start, format.parse(s.str(period, "start_time")).getTime());
            String endTime = s.str(period, "end_time");
            long end = Math.min(now, endTime.isEmpty() ? now : format.parse(endTime).getTime());
            total += Math.max(0, end - begin);
        }
        return total;
    }

    private static String duration(long millis) {
        long minutes = millis / 60000;
        return (minutes / 60) + "小时" + (minutes % 60) + "分钟";
    }
}
