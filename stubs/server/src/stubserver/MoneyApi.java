package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stand-in server, a courier's money: referral rewards (from "reward_log") and their withdrawal,
 * turnover (from the courier's finished orders and "order_settles"), and his referrals.
 * Withdrawals ("withdraws") name their account: 4 reward, 2 turnover; status 0 new, 1 passed,
 * 2 paid out, 3 cancelled. The withdraw rules are config.withdrawmoney_config: withdrawmoney_min and
 * withdrawmoney_max bound one withdrawal, withdrawday names the days of the month ("15", "5,20";
 * empty for any day).
 */
class MoneyApi {

    static final int ACCOUNT_TURNOVER = 2;
    static final int ACCOUNT_REWARD = 4;

    static void register(final StubServer s) {
        s.on("client-api/deliverymen-reward", req -> {
            if (s.find("users", "user_id", req.get("user_id")) == null) {
                return StubServer.fail("用户不存在");
            }
            return StubServer.ok(rewardMoney(s, req.get("user_id")));
        });

        s.on("client-api/deliverymen-reward-withdraw", req -> {
            String userId = req.get("user_id");
            if (s.find("users", "user_id", userId) == null) {
                return StubServer.fail("用户不存在");
            }
            BigDecimal money = money(req.get("money"));
            if (money == null || money.signum() <= 0) {
                return StubServer.fail("提现金额不正确");
            }
            JsonObject rules = s.db.getAsJsonObject("config").getAsJsonObject("withdrawmoney_config");
            BigDecimal min = money(s.str(rules, "withdrawmoney_min"));
            BigDecimal max = money(s.str(rules, "withdrawmoney_max"));
            if (min != null && min.signum() > 0 && money.compareTo(min) < 0) {
                return StubServer.fail("单次提现金额不能低于" + min + "元");
            }
            if (max != null && max.signum() > 0 && (min == null || max.compareTo(min) >= 0) && money.compareTo(max) > 0) {
                return StubServer.fail("单次提现金额不能高于" + max + "元");
            }
            JsonObject before = rewardMoney(s, userId);
            if (money.compareTo(before.get("withdraw_money_can").getAsBigDecimal()) > 0) {
                return StubServer.fail("可提现金额不足");
            }
            if (!isWithdrawDay(s.str(rules, "withdrawday"))) {
                return StubServer.fail("每月" + s.str(rules, "withdrawday") + "日才可提现");
            }
            JsonObject row = new JsonObject();
            row.addProperty("withdraw_id", s.nextId("withdraws", "withdraw_id"));
            row.addProperty("user_id", userId);
            row.addProperty("account_type", ACCOUNT_REWARD);
            row.addProperty("money", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
            row.addProperty("status", 0);
            row.addProperty("added_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            s.table("withdraws").add(row);
            StubServer.log("withdrawal " + row);
            return StubServer.ok(rewardMoney(s, userId));
        });

        s.on("client-api/deliverymen-reward-log", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("reward_log")) {
                if (s.str(e.getAsJsonObject(), "user_id").equals(req.get("user_id"))) {
                    rows.add(e.getAsJsonObject());
                }
            }
            rows.sort((a, b) -> s.str(b, "added_time").compareTo(s.str(a, "added_time")));
            JsonArray log = new JsonArray();
            for (JsonObject row : rows) {
                log.add(row);
            }
            JsonObject content = new JsonObject();
            content.add("log", log);
            return StubServer.ok(content);
        });

        s.on("client-api/deliveryman-money", req -> {
            String userId = req.get("user_id");
            if (s.find("users", "user_id", userId) == null) {
                return StubServer.fail("用户不存在");
            }
            BigDecimal all = BigDecimal.ZERO;
            BigDecimal settled = BigDecimal.ZERO;
            for (JsonElement e : s.table("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (!s.str(order, "delivery_user_id").equals(userId) || order.get("trade_status").getAsInt() != 4) {
                    continue;
                }
                BigDecimal money = money(s.str(order, "delivery_money"));
                if (money == null) {
                    continue;
                }
                all = all.add(money);
                JsonObject settle = s.find("order_settles", "order_id", s.str(order, "order_id"));
                if (settle != null && settle.get("status").getAsInt() == 1) {
                    settled = settled.add(money);
                }
            }
            JsonObject content = account(s, userId, ACCOUNT_TURNOVER, all, settled);
            JsonObject config = s.db.getAsJsonObject("config");
            if (config.has("withdrawmoney_config")) {
                content.add("withdrawmoney_config", config.get("withdrawmoney_config"));
            }
            return StubServer.ok(content);
        });

        s.on("client-api/my-lower-list", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("users")) {
                JsonObject user = e.getAsJsonObject();
                if (!req.get("user_id").isEmpty() && s.str(user, "reference").equals(req.get("user_id"))) {
                    String phone = s.str(user, "phone");
                    JsonObject lower = new JsonObject();
                    lower.addProperty("user_id", s.str(user, "user_id"));
                    lower.addProperty("nickname", s.str(user, "nickname"));
                    lower.addProperty("avatar", s.str(user, "avatar"));
                    lower.addProperty("phone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
                    lower.addProperty("deliveryman_status", user.get("deliveryman_status").getAsInt());
                    list.add(lower);
                }
            }
            JsonObject content = new JsonObject();
            content.add("list", list);
            content.addProperty("count", list.size());
            return StubServer.ok(content);
        });
    }

    /** The reward account in the DispatchMoney shape, from the courier's reward log. */
    static JsonObject rewardMoney(StubServer s, String userId) {
        BigDecimal all = BigDecimal.ZERO;
        BigDecimal settled = BigDecimal.ZERO;
        for (JsonElement e : s.table("reward_log")) {
            JsonObject row = e.getAsJsonObject();
            BigDecimal money = money(s.str(row, "money"));
            if (!s.str(row, "user_id").equals(userId) || money == null) {
                continue;
            }
            all = all.add(money);
            if (row.get("status").getAsInt() == 1) {
                settled = settled.add(money);
            }
        }
        return account(s, userId, ACCOUNT_REWARD, all, settled);
    }

    /** all / not settled / paid out / being withdrawn / can be withdrawn of one account. */
    static JsonObject account(StubServer s, String userId, int accountType, BigDecimal all, BigDecimal settled) {
        BigDecimal out = BigDecimal.ZERO;
        BigDecimal withdrawing = BigDecimal.ZERO;
        for (JsonElement e : s.table("withdraws")) {
            JsonObject row = e.getAsJsonObject();
            BigDecimal money = money(s.str(row, "money"));
            if (!s.str(row, "user_id").equals(userId) || row.get("account_type").getAsInt() != accountType || money == null) {
                continue;
            }
            int status = row.get("status").getAsInt();
            if (status == 2) {
                out = out.add(money);
            } else if (status == 0 || status == 1) {
                withdrawing = withdrawing.add(money);
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("delivery_money_all", all.setScale(2, RoundingMode.HALF_UP));
        content.addProperty("delivery_money_new", all.subtract(settled).setScale(2, RoundingMode.HALF_UP));
        content.addProperty("delivery_money_out", out.setScale(2, RoundingMode.HALF_UP));
        content.addProperty("withdraw_money_new", withdrawing.setScale(2, RoundingMode.HALF_UP));
        content.addProperty("withdraw_money_can", settled.subtract(out).subtract(withdrawing).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP));
        return content;
    }

    /** Today is one of the named days of the month, or the rules name none. */
    static boolean isWithdrawDay(String withdrawday) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        boolean named = false;
        for (String day : withdrawday.split("[,，]")) {
            try {
                int named_day = Integer.parseInt(day.trim());
                named = true;
                if (named_day == today) {
                    return true;
                }
            } catch (NumberFormatException e) {
                // not a day: left out
            }
        }
        return !named;
    }

    static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
