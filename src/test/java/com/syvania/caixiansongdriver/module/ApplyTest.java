/*
 * Drives the courier application screens through Robolectric against the local server. Fields are
 * typed directly, pop-ups are answered through the latest PopupWindow's shadow, and camera,
 * gallery and crop results are fed back with receiveResult. Each photo upload is awaited by
 * watching the toast count, since the reply arrives on another thread. The tests check the order
 * of validation messages, what the server stores for a feisong or a peisong application, how
 * upload replies are handled, and the status screen's two states.
 */
package com.syvania.caixiansongdriver.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvania.caixiansongdriver.AppTestCase;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.utils.common.Utils;
import com.syvania.caixiansongdriver.widget.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.StubServer;

/** Applying as a courier, the application status screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyTest extends AppTestCase {

    /**
     * Photos every applicant must supply, in the order validation asks for them. Index 0 is the
     * work photo, which goes through workAvatar and cropping.
     */
    private static final int[] BASE_PHOTOS = {R.id.iv_work_avatar, R.id.iv_card_hand, R.id.iv_card_front, R.id.iv_card_back};
    /**
     * Photos only a feisong applicant must supply, in validation order.
     */
    private static final int[] CAR_PHOTOS = {R.id.iv_drive_card, R.id.iv_run_card, R.id.iv_man_car_photo,
            R.id.iv_insurance_policy, R.id.iv_business_insurance_policy};

    @Test
    public void applyAsFeisongEndToEnd() throws Exception {
        loginAs("4", "13800000004");
        final DispatchApplyActivity a = Robolectric.buildActivity(DispatchApplyActivity.class).setup().get();
        // Opened without an intent, the screen hides its back arrow; statusCheckingAndRejected
        // shows the case where it appears.
        assertEquals(View.GONE, a.findViewById(R.id.iv_header_back).getVisibility());
        // The example pictures load asynchronously, so their arrival marks the screen as ready.
        waitUntil("example photos", () -> ((ImageView) a.findViewById(R.id.iv_run_card_ex)).getDrawable() != null);

        // Submitting an empty form stops at the first rule, the surname.
        click(a, R.id.tv_applay_dispatch);
        assertEquals("您的姓不能为空", ShadowToast.getTextOfLatestToast());

        text(a, R.id.et_name, "赵");
        text(a, R.id.et_work_name, "六");
        text(a, R.id.et_id_card, "440301199001011234");
        click(a, R.id.tv_province_abbreviation);
        AdapterView<?> grid = (AdapterView<?>) popup().getContentView().findViewById(R.id.gv_province);
        // Position 0 is the first abbreviation in the pop-up's grid.
        grid.performItemClick(null, 0, 0);
        assertEquals("京", ((TextView) a.findViewById(R.id.tv_province_abbreviation)).getText().toString());
        text(a, R.id.et_car_number, "A12345");

        // car type: the list from car.json, the side bar jumps to "D", a row goes back without its letter
        click(a, R.id.et_car_type);
        Intent carIntent = shadowOf(a).getNextStartedActivity();
        final CarListActivity cars = Robolectric.buildActivity(CarListActivity.class, carIntent).setup().get();
        final ListView lv = (ListView) cars.findViewById(R.id.lv_cities);
        waitUntil("car list", () -> lv.getAdapter() != null);
        assertEquals(43, lv.getAdapter().getCount());
        SideBar bar = (SideBar) cars.findViewById(R.id.side_bar);
        // Touches 3.5 slots from the top, the middle of the letter slot with index 3, which the
        // test expects to be D.
        float y = bar.getHeight() * 3.5f / SideBar.letters.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        idle();
        assertEquals("D", ((TextView) cars.findViewById(R.id.dialog)).getText().toString());
        // The side bar scrolls the list so its D section starts at the top, at position 15; that
        // row is then picked.
        assertEquals(15, lv.getFirstVisiblePosition());
        lv.performItemClick(null, 15, 15);
        assertTrue(cars.isFinishing());
        // Robolectric does not deliver the result between separately built activities, so the car
        // list's result intent is handed to the applicant screen by hand.
        shadowOf(a).receiveResult(carIntent, Activity.RESULT_OK, shadowOf(cars).getResultIntent());
        assertEquals("大众朗逸", ((EditText) a.findViewById(R.id.et_car_type)).getText().toString());

        click(a, R.id.et_car_color);
        Intent colorIntent = shadowOf(a).getNextStartedActivity();
        CarColorActivity colors = Robolectric.buildActivity(CarColorActivity.class, colorIntent).setup().get();
        ((ListView) colors.findViewById(R.id.lv_colors)).performItemClick(null, 2, 2);
        shadowOf(a).receiveResult(colorIntent, Activity.RESULT_OK, shadowOf(colors).getResultIntent());
        assertEquals("白色", ((EditText) a.findViewById(R.id.et_car_color)).getText().toString());

        // Two solid-colour JPEGs let the server's copies be told apart by pixel colour.
        File red = image(Color.RED, "red.jpg");
        File blue = image(Color.BLUE, "blue.jpg");
        workAvatar(a, red);
        for (int i = 1; i < 9; i++) {
            // i runs from 1 to 8. Values 1 to 3 are the remaining base photos and 4 to 8 the car
            // photos. Odd i use the camera with the blue file and even i the gallery with the red
            // one, so the hand-held ID photo (i = 1) comes from the camera in blue.
            photo(a, i < 4 ? BASE_PHOTOS[i] : CAR_PHOTOS[i - 4], i % 2 == 1, i % 2 == 1 ? blue : red);
        }
        assertNotNull(((ImageView) a.findViewById(R.id.iv_card_hand)).getDrawable());

        // Ticking the agreement opens the courier agreement, type 3. The intent is taken here so
        // the later wait sees only the status screen.
        click(a, R.id.ck_has_read);
        Intent protocol = shadowOf(a).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals(3, protocol.getIntExtra("protocol_type", 0));

        click(a, R.id.tv_applay_dispatch);
        // The submit reply arrives on another thread; the status screen being started is the sign
        // that it was handled.
        waitUntil("status screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent status = shadowOf(a).getNextStartedActivity();
        assertEquals(DispatchStatusActivity.class.getName(), status.getComponent().getClassName());
        // Status 0 is the under-review state that statusCheckingAndRejected checks.
        assertEquals(0, status.getIntExtra("status", -1));

        JsonObject apply = server.find("applications", "user_id", "4");
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast() + ", server holds: " + apply);
        assertEquals("赵六", server.str(apply, "name"));
        // Checks work_name and type in one string: the work name 赵师傅 followed by type 1 for
        // feisong.
        assertEquals("赵师傅1", server.str(apply, "work_name") + server.str(apply, "type"));
        assertEquals("京A12345", server.str(apply, "car_number"));
        assertEquals("大众朗逸", server.str(apply, "car_type"));
        assertEquals("白色", server.str(apply, "car_color"));
        // The user's deliveryman_status is set to 0, matching the status passed to the next
        // screen.
        assertEquals(0, server.find("users", "user_id", "4").get("deliveryman_status").getAsInt());
        // the work photo (gallery, cropped) and the hand-held ID photo (camera) are different files, both served back
        Bitmap avatar = download(server.str(apply, "work_avatar"));
        Bitmap hand = download(server.str(apply, "id_card_hand"));
        // Width 300 shows that the cropped bitmap was uploaded, not the 400x300 picked file. The
        // pixel at (5,5) checks the colour with margins for JPEG loss.
        assertEquals(300, avatar.getWidth());
        assertTrue(Color.red(avatar.getPixel(5, 5)) > 200 && Color.blue(avatar.getPixel(5, 5)) < 60);
        assertTrue(Color.blue(hand.getPixel(5, 5)) > 200 && Color.red(hand.getPixel(5, 5)) < 60);
    }

    @Test
    public void validationRulesInOrder() throws Exception {
        loginAs("4", "13800000004");
        final DispatchApplyActivity a = Robolectric.buildActivity(DispatchApplyActivity.class).setup().get();
        File red = image(Color.RED, "red.jpg");
        // Each expect presses submit and checks the newest toast, so every step proves the
        // previous rule now passes and the next one fails.
        expect(a, "您的姓不能为空");
        text(a, R.id.et_name, "赵");
        expect(a, "您的名不能为空");
        text(a, R.id.et_work_name, "六");
        expect(a, "身份证不能为空");
        text(a, R.id.et_id_card, "440301199001011234");
        expect(a, "请上传工作证照");
        workAvatar(a, red);
        String[] next = {"请上传手持身份证照", "请上传身份证正面照", "请上传身份证背面照"};
        // Before each remaining base photo, that photo's message is expected; next[i - 1] matches
        // BASE_PHOTOS[i].
        for (int i = 1; i < BASE_PHOTOS.length; i++) {
            expect(a, next[i - 1]);
            photo(a, BASE_PHOTOS[i], false, red);
        }
        // The agreement is checked after the base photos and before any car field.
        expect(a, "请先阅读协议");
        click(a, R.id.ck_has_read);
        // Consumes the agreement screen's intent so the later peek finds only the status screen.
        shadowOf(a).getNextStartedActivity();
        // feisong needs the car number, type and each car photo
        expect(a, "车牌号不能为空");
        text(a, R.id.et_car_number, "A12345");
        expect(a, "车型不能为空");
        text(a, R.id.et_car_type, "大众朗逸");
        String[] car = {"请上传驾驶证照", "请上传行驶证照", "请上传人车合照", "请上传交强险单照", "请上传商业险单照"};
        // Uploads the first four car photos, using the camera for even i and the gallery
        // otherwise. The commercial-insurance photo is left as the one still missing.
        for (int i = 0; i < CAR_PHOTOS.length - 1; i++) {
            expect(a, car[i]);
            photo(a, CAR_PHOTOS[i], i % 2 == 0, red);
        }
        expect(a, car[4]);

        // peisong hides the car fields and needs none of them
        click(a, R.id.layout_peisong);
        assertEquals(View.GONE, a.findViewById(R.id.layout_input_feisong).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_img_feisong).getVisibility());
        // With peisong chosen, the missing car photo no longer blocks submitting.
        click(a, R.id.tv_applay_dispatch);
        waitUntil("status screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        // Type 2 is stored for peisong.
        assertEquals("2", server.str(server.find("applications", "user_id", "4"), "type"));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadReplyHandling() throws Exception {
        loginAs("4", "13800000004");
        final DispatchApplyActivity a = Robolectric.buildActivity(DispatchApplyActivity.class).setup().get();
        File red = image(Color.RED, "red.jpg");
        text(a, R.id.et_name, "赵");
        text(a, R.id.et_work_name, "六");
        text(a, R.id.et_id_card, "440301199001011234");
        // a "files" reply keeps the url: the server serves back what the app saved to PATH + head.jpg
        workAvatar(a, red);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The server records each upload. Its first row's size must equal the bytes the app wrote
        // to head.jpg, and the served url must return the 300-pixel crop.
        JsonObject kept = server.table("uploads").get(0).getAsJsonObject();
        byte[] saved = Files.readAllBytes(new File(Utils.PATH + "head.jpg").toPath());
        assertEquals(saved.length, kept.get("size").getAsInt());
        assertEquals(300, download(server.str(kept, "url")).getHeight());
        expect(a, "请上传手持身份证照");
        // a reply without "files" leaves the photo unset
        server.on("upload", req -> StubServer.fail("磁盘已满"));
        photo(a, R.id.iv_card_hand, false, red);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        // The hand-held photo is still missing, so the same rule fires again.
        expect(a, "请上传手持身份证照");
        // a server error goes to the error listener
        server.on("upload", req -> {
            // The handler's exception becomes the server error, and the toast is the same as for a
            // failure reply.
            throw new IllegalStateException("down");
        });
        photo(a, R.id.iv_card_hand, true, red);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        expect(a, "请上传手持身份证照");
    }

    @Test
    public void statusCheckingAndRejected() throws Exception {
        // status(n) builds the status screen from an intent that carries only the status number.
        DispatchStatusActivity checking = status(0);
        assertEquals(View.VISIBLE, checking.findViewById(R.id.layout_checking).getVisibility());
        assertEquals(View.GONE, checking.findViewById(R.id.layout_rejected).getVisibility());
        assertEquals("退出", ((TextView) checking.findViewById(R.id.tv_header_option)).getText().toString());

        DispatchStatusActivity rejected = status(2);
        assertEquals(View.GONE, rejected.findViewById(R.id.layout_checking).getVisibility());
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.layout_rejected).getVisibility());
        // The rejection text is printed rather than asserted.
        System.out.println("status 2 shows: " + ((TextView) rejected.findViewById(R.id.tv_rejected)).getText());
        click(rejected, R.id.tv_apply);
        Intent again = shadowOf(rejected).getNextStartedActivity();
        assertEquals(DispatchApplyActivity.class.getName(), again.getComponent().getClassName());
        DispatchApplyActivity apply = Robolectric.buildActivity(DispatchApplyActivity.class, again).setup().get();
        // Reached from the rejected screen, the applicant screen shows its back arrow, unlike the
        // direct launch in applyAsFeisongEndToEnd.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.iv_header_back).getVisibility());
        click(apply, R.id.iv_header_back);
        assertTrue(apply.isFinishing());
    }

    private DispatchStatusActivity status(int status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DispatchStatusActivity.class).putExtra("status", status);
        return Robolectric.buildActivity(DispatchStatusActivity.class, intent).setup().get();
    }

    /** The work photo: gallery, then the crop step answers with a red 300x300 bitmap. */
    private void workAvatar(DispatchApplyActivity a, File file) throws Exception {
        click(a, R.id.iv_work_avatar);
        popup().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The picked image is sent on to a crop activity, whose result carries the bitmap in the
        // data extra rather than as a file.
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        // Taking the toast count before the result lets the wait detect the upload's reply toast,
        // whether it reports success or failure.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitUntil("upload", () -> ShadowToast.shownToastCount() > toasts);
    }

    /** Taps a photo, picks camera or gallery in the pop-up and answers with the image file. */
    private void photo(DispatchApplyActivity a, int id, boolean camera, File file) throws Exception {
        click(a, id);
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(camera ? R.id.btn_take_photo : R.id.btn_pick_photo).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        Intent data = new Intent();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
            Uri out = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The camera result carries no data, so the image is copied to the EXTRA_OUTPUT path
            // the app asked the camera to write.
            Files.copy(file.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            data.setData(Uri.fromFile(file));
        }
        int toasts = ShadowToast.shownToastCount();
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
        waitUntil("upload", () -> ShadowToast.shownToastCount() > toasts);
        // Answering a choice must also close the pop-up.
        assertFalse(pop.isShowing());
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private File image(int color, String name) throws Exception {
        // The 400x300 size differs from the 300x300 crop, so tests can tell the two apart by
        // width. The file is saved as JPEG at quality 90 in the cache directory.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private Bitmap download(String url) throws Exception {
        // An empty url means the photo field was never set. Otherwise the server-relative path is
        // fetched from the local server's port.
        assertNotEquals("", url);
        try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/" + url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private void expect(Activity a, String toast) {
        click(a, R.id.tv_applay_dispatch);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private void click(Activity a, int id) {
        // Idling the main looper runs the work the click posted, such as showing a pop-up or a
        // toast.
        a.findViewById(id).performClick();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
