package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server (not the real one): a JDK HttpServer that answers by path and
 * ignores the host, so the app's URLs reach it through the JVM setting http.proxyHost/http.proxyPort.
 * State lives in memory, seeded from stubs/server/seed.json; files under stubs/server/files and
 * uploaded files are served back by path. Each area of the API registers its paths in its own class.
 * Start: java -cp ... stubserver.StubServer [port]
 */
public class StubServer {

    /** One API path: answers a request with the JSON (or text) to send back. */
    public interface Api {
        Object handle(Req req) throws Exception;
    }

    /** A request: path, query and form fields, and multipart files. */
    public static class Req {
        public String method;
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int getInt(String name, int defaultValue) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    public static final File ROOT = new File(System.getProperty("stubserver.root", "stubs/server"));

    private final Map<String, Api> apis = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer http;
    /** The whole data set: users, orders, messages, ... as seed.json gives them. */
    public final JsonObject db;
    public final Gson gson = new Gson();

    public StubServer(int port) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(new File(ROOT, "seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        AccountApi.register(this);
        PushApi.register(this);
        TripApi.register(this);
        MoneyApi.register(this);
        CenterApi.register(this);
        ApplyApi.register(this);
        OrderApi.register(this);
        MessageApi.register(this);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.start();
        System.out.println("stand-in server on 127.0.0.1:" + server.getPort());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Registers an API path such as "client-api/user-login". */
    public void on(String path, Api api) {
        apis.put(path, api);
    }

    public static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ---- replies --------------------------------------------------------------------------

    public static JsonObject ok(Object content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        if (content instanceof JsonElement) {
            reply.add("content", (JsonElement) content);
        } else if (content != null) {
            reply.add("content", new Gson().toJsonTree(content));
        }
        return reply;
    }

    public static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("msg", msg);
        return reply;
    }

    // ---- data -----------------------------------------------------------------------------

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first row of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonObject o = row.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The next free numeric id of a table, as text. */
    public String nextId(String table, String field) {
        long max = 0;
        for (JsonElement row : table(table)) {
            JsonObject o = row.getAsJsonObject();
            if (o.has(field)) {
                max = Math.max(max, o.get(field).getAsLong());
            }
        }
        return String.valueOf(max + 1);
    }

    public String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    /** Keeps an uploaded file; it is served back at the returned path. */
    public synchronized String keepUpload(String name, byte[] data) {
        String path = "uploads/" + (uploads.size() + 1) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(path, data);
        return path;
    }

    // ---- HTTP -----------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            req.path = path.startsWith("/") ? path.substring(1) : path;
            parseForm(ex.getRequestURI().getRawQuery(), req);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), req);
            }
            Api api = apis.get(req.path);
            if (api == null && req.path.endsWith("/")) {
                api = apis.get(req.path.substring(0, req.path.length() - 1));
            }
            if (api == null) {
                // a path registered with a trailing "/" answers every file in that folder
                api = apis.get(req.path.substring(0, req.path.lastIndexOf('/') + 1));
            }
            if (api != null) {
                Object reply;
                synchronized (this) {
                    reply = api.handle(req);
                }
                log(req.method + " /" + req.path + " " + req.params + " -> " + reply);
                byte[] out = (reply instanceof byte[]) ? (byte[]) reply
                        : String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
                send(ex, 200, reply instanceof byte[] ? "image/png"
                        : reply instanceof JsonElement ? "application/json; charset=utf-8" : "text/html; charset=utf-8", out);
                return;
            }
            byte[] file = staticFile(req.path);
            if (file != null) {
                send(ex, 200, contentType(req.path), file);
            } else {
                log(req.method + " /" + req.path + " -> 404");
                send(ex, 404, "text/plain", ("no such path: " + req.path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized byte[] staticFile(String path) throws IOException {
        if (uploads.containsKey(path)) {
            return uploads.get(path);
        }
        File f = new File(new File(ROOT, "files"), path).getCanonicalFile();
        if (f.isFile() && f.getPath().startsWith(new File(ROOT, "files").getCanonicalPath())) {
            return Files.readAllBytes(f.toPath());
        }
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            // any other image path gets the placeholder image
            return Files.readAllBytes(new File(ROOT, "files/placeholder.png").toPath());
        }
        return null;
    }

    private static String contentType(String path) {
        if (path.endsWith(".json")) return "application/json; charset=utf-8";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "text/html; charset=utf-8";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Req req) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                req.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(sep))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String data = part.substring(headerEnd + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (name == null) continue;
            if (fileName != null) {
                req.files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
                req.fileNames.put(name, fileName);
            } else {
                req.params.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
