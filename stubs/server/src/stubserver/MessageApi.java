package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server, messages: platform articles by type (with the courier's unread count), an
 * article's detail (which marks it read for that courier) and the courier's pushed messages.
 */
class MessageApi {

    static void register(final StubServer s) {
        s.on("client-api/my-article", req -> {
            String userId = req.get("user_id");
            if (s.find("users", "user_id", userId) == null) {
                return StubServer.fail("用户不存在");
            }
            int unread = 0;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("articles")) {
                JsonObject article = e.getAsJsonObject();
                if (!s.str(article, "type").equals(req.get("type"))) continue;
                rows.add(article);
                if (!readBy(article, userId)) unread++;
            }
            rows.sort((a, b) -> s.str(b, "added_time").compareTo(s.str(a, "added_time")));
            JsonArray list = new JsonArray();
            for (JsonObject article : rows) {
                list.add(publicView(article));
            }
            JsonObject content = new JsonObject();
            content.addProperty("count", unread);
            content.add("list", list);
            return StubServer.ok(content);
        });

        s.on("client-api/article-detail", req -> {
            JsonObject article = s.find("articles", "article_id", req.get("article_id"));
            if (article == null) {
                return StubServer.fail("文章不存在");
            }
            String userId = req.get("user_id");
            if (!userId.isEmpty() && !readBy(article, userId)) {
                article.getAsJsonArray("read_by").add(userId);
            }
            return StubServer.ok(publicView(article));
        });

        s.on("client-api/my-msg", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("user_msgs")) {
                JsonObject msg = e.getAsJsonObject();
                if (s.str(msg, "user_id").equals(req.get("user_id"))) rows.add(msg);
            }
            rows.sort((a, b) -> s.str(b, "added_time").compareTo(s.str(a, "added_time")));
            JsonArray list = new JsonArray();
            for (JsonObject msg : rows) {
                list.add(msg);
            }
            JsonObject content = new JsonObject();
            content.add("list", list);
            return StubServer.ok(content);
        });
    }

    private static boolean readBy(JsonObject article, String userId) {
        for (JsonElement id : article.getAsJsonArray("read_by")) {
            if (id.getAsString().equals(userId)) return true;
        }
        return false;
    }

    /** The article as the app sees it: without the list of readers. */
    private static JsonObject publicView(JsonObject article) {
        JsonObject copy = article.deepCopy();
        copy.remove("read_by");
        return copy;
    }
}
