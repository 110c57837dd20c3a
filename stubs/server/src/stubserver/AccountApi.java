package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in server, accounts: start-up config, log in and out.
 */
class AccountApi {

    static void register(final StubServer s) {
        s.on("client-api/get-config", req -> StubServer.ok(s.db.getAsJsonObject("config")));

        s.on("client-api/user-login", req -> {
            JsonObject user = s.find("users", "phone", req.get("phone"));
            if (user == null || !s.str(user, "password").equals(req.get("password"))) {
                return StubServer.fail("手机号或密码错误");
            }
            if (!req.get("token").isEmpty()) {
                user.getAsJsonArray("device_tokens").add(req.get("token"));
            }
            JsonObject config = new JsonObject();
            config.add("withdrawmoney_config", s.db.getAsJsonObject("config").get("withdrawmoney_config"));
            JsonObject content = new JsonObject();
            content.addProperty("user_id", s.str(user, "user_id"));
            content.addProperty("nickname", s.str(user, "nickname"));
            content.addProperty("avatar", s.str(user, "avatar"));
            content.addProperty("deliveryman_status", user.get("deliveryman_status").getAsInt());
            content.addProperty("delivery_receive_status", user.get("receive_status").getAsInt());
            content.add("config", config);
            return StubServer.ok(content);
        });

        s.on("client-api/user-logout", req -> {
            JsonObject user = s.find("users", "user_id", req.get("user_id"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            JsonArray tokens = user.getAsJsonArray("device_tokens");
            for (int i = tokens.size() - 1; i >= 0; i--) {
                if (tokens.get(i).getAsString().equals(req.get("device_token"))) {
                    tokens.remove(i);
                }
            }
            return StubServer.ok(null);
        });
    }
}
