package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Stand-in server, accounts: start-up config, log in and out, image captcha, SMS code (printed to
 * the log, no phone network here), register and reset the password. The codes are kept per phone
 * in the tables "captchas" (phone, code) and "sms_codes" (phone, code, expires in epoch ms).
 */
class AccountApi {

    /** How long an SMS code stays valid. */
    static final long SMS_CODE_LIFE_MS = 5 * 60 * 1000;

    private static final Random RANDOM = new Random();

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

        s.on("client-api/captcha-img", req -> {
            String phone = req.get("phone");
            String code = String.format("%04d", RANDOM.nextInt(10000));
            keep(s, "captchas", phone).addProperty("code", code);
            StubServer.log("captcha for " + phone + ": " + code);
            return captchaPng(code);
        });

        s.on("client-api/captcha-phone", req -> {
            String phone = req.get("phone");
            JsonObject captcha = s.find("captchas", "phone", phone);
            if (phone.length() != 11) {
                return StubServer.fail("手机号格式不正确");
            }
            if (captcha == null || !s.str(captcha, "code").equalsIgnoreCase(req.get("code").trim())) {
                return StubServer.fail("图形验证码错误");
            }
            s.table("captchas").remove(captcha);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JsonObject sms = keep(s, "sms_codes", phone);
            sms.addProperty("code", code);
            sms.addProperty("expires", System.currentTimeMillis() + SMS_CODE_LIFE_MS);
            StubServer.log("SMS to " + phone + ": 您的验证码是" + code + "，5分钟内有效");
            return StubServer.ok(null);
        });

        s.on("client-api/user-reg", req -> {
            String phone = req.get("phone");
            if (s.find("users", "phone", phone) != null) {
                return StubServer.fail("该手机号已注册");
            }
            String error = checkSmsCode(s, phone, req.get("captcha"));
            if (error != null) {
                return StubServer.fail(error);
            }
            if (req.get("password").isEmpty()) {
                return StubServer.fail("密码不能为空");
            }
            JsonObject user = new JsonObject();
            user.addProperty("user_id", s.nextId("users", "user_id"));
            user.addProperty("phone", phone);
            user.addProperty("password", req.get("password"));
            user.addProperty("nickname", "");
            user.addProperty("name", "");
            user.addProperty("avatar", "");
            user.addProperty("deliveryman_status", -1);
            user.addProperty("receive_status", 1);
            user.addProperty("type", "");
            user.addProperty("grade", 0);
            user.addProperty("reference", "");
            user.add("device_tokens", new JsonArray());
            s.table("users").add(user);
            s.table("sms_codes").remove(s.find("sms_codes", "phone", phone));
            return StubServer.ok(null);
        });

        s.on("client-api/retrieve-password", req -> {
            String phone = req.get("phone");
            JsonObject user = s.find("users", "phone", phone);
            if (user == null) {
                return StubServer.fail("该手机号未注册");
            }
            String error = checkSmsCode(s, phone, req.get("captcha"));
            if (error != null) {
                return StubServer.fail(error);
            }
            if (req.get("password").isEmpty()) {
                return StubServer.fail("密码不能为空");
            }
            user.addProperty("password", req.get("password"));
            s.table("sms_codes").remove(s.find("sms_codes", "phone", phone));
            return StubServer.ok(null);
        });
    }

    /** The row of a code table for this phone, made if there is none yet. */
    private static JsonObject keep(StubServer s, String table, String phone) {
        JsonObject row = s.find(table, "phone", phone);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("phone", phone);
            s.table(table).add(row);
        }
        return row;
    }

    /** Null when the SMS code sent to this phone is the given one and still valid, else the error. */
    private static String checkSmsCode(StubServer s, String phone, String code) {
        JsonObject sms = s.find("sms_codes", "phone", phone);
        if (sms == null || !s.str(sms, "code").equals(code.trim())) {
            return "短信验证码错误";
        }
        if (sms.get("expires").getAsLong() < System.currentTimeMillis()) {
            return "短信验证码已过期";
        }
        return null;
    }

    /** A PNG showing the code; the placeholder image where no graphics are at hand. */
    private static byte[] captchaPng(String code) throws Exception {
        try {
            BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 100, 40);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
            for (int i = 0; i < code.length(); i++) {
                g.setColor(new Color(RANDOM.nextInt(160), RANDOM.nextInt(160), RANDOM.nextInt(160)));
                g.drawString(code.substring(i, i + 1), 12 + i * 20, 28 + RANDOM.nextInt(8) - 4);
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Throwable e) {
            return Files.readAllBytes(new File(StubServer.ROOT, "files/placeholder.png").toPath());
        }
    }
}
