package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Stand-in server, courier applications: example photos, photo upload, the application itself.
 */
class ApplyApi {

    private static final String[] PHOTOS = {"work_avatar", "id_card_hand", "id_card_face", "id_card_back"};
    private static final String[] CAR_PHOTOS = {"drive_card", "run_card", "man_car_photo", "insurance_policy",
            "business_insurance_policy"};

    static void register(final StubServer s) {
        s.on("client-api/deliveryman-apply-img", req -> {
            JsonObject content = new JsonObject();
            content.add("list", s.db.getAsJsonObject("apply_img"));
            return StubServer.ok(content);
        });

        // multipart part "files": kept and served back at the returned url
        s.on("upload", req -> {
            byte[] data = req.files.get("files");
            if (data == null || data.length == 0) {
                return StubServer.fail("没有收到文件");
            }
            String url = s.keepUpload(req.fileNames.get("files"), data);
            JsonObject file = new JsonObject();
            file.addProperty("url", url);
            file.addProperty("size", data.length);
            s.table("uploads").add(file);
            JsonArray files = new JsonArray();
            files.add(file);
            JsonObject reply = new JsonObject();
            reply.add("files", files);
            return reply;
        });

        s.on("client-api/deliveryman-apply", req -> {
            JsonObject user = s.find("users", "user_id", req.get("user_id"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            if (user.get("deliveryman_status").getAsInt() == 1) {
                return StubServer.fail("您已通过审核，无需再次申请");
            }
            String type = req.get("type");
            if (!type.equals("1") && !type.equals("2")) {
                return StubServer.fail("请选择申请类型");
            }
            if (req.get("name").isEmpty()) {
                return StubServer.fail("姓名不能为空");
            }
            int idLength = req.get("citizen_id_number").trim().length();
            if (idLength != 15 && idLength != 18) {
                return StubServer.fail("身份证号格式不正确");
            }
            String missing = missingPhoto(s, req, PHOTOS);
            if (missing == null && type.equals("1")) {
                if (req.get("car_number").length() < 2 || req.get("car_type").isEmpty()) {
                    return StubServer.fail("请填写车牌号和车型");
                }
                missing = missingPhoto(s, req, CAR_PHOTOS);
            }
            if (missing != null) {
                return StubServer.fail("图片未上传：" + missing);
            }

            JsonObject apply = new JsonObject();
            apply.addProperty("apply_id", s.nextId("applications", "apply_id"));
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                apply.addProperty(e.getKey(), e.getValue());
            }
            apply.addProperty("status", 0);
            apply.addProperty("added_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            s.table("applications").add(apply);

            user.addProperty("deliveryman_status", 0);
            user.addProperty("name", req.get("name"));
            user.addProperty("type", type);
            user.addProperty("car_number", type.equals("1") ? req.get("car_number") : "");
            user.addProperty("car_type", type.equals("1") ? req.get("car_type") : "");
            return StubServer.ok(null);
        });
    }

    /** The first of the photo fields that does not name a file uploaded here, or null. */
    private static String missingPhoto(StubServer s, StubServer.Req req, String[] fields) {
        for (String field : fields) {
            if (s.find("uploads", "url", req.get(field)) == null) {
                return field;
            }
        }
        return null;
    }
}
