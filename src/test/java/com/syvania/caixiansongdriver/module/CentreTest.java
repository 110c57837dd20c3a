/*
 * Exercises the courier centre and the screens it opens under Robolectric against the local
 * server, whose seed rows a test may edit before the screen loads. centre() logs in a seed courier
 * and waits until the user name shows. Dialogs are answered through confirm, and started services,
 * activities and broadcasts are read back from the application's shadow. The checks cover the
 * computed figures and QR link, switching order taking on and off, online time, agreements,
 * customer service and both outcomes of the update check.
 */
package com.syvania.caixiansongdriver.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvania.caixiansongdriver.AppTestCase;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.module.common.CheckUpdateActivity;
import com.syvania.caixiansongdriver.module.common.WebViewActivity;
import com.syvania.caixiansongdriver.service.UploadPosService;
import com.syvania.caixiansongdriver.utils.common.Constant;
import com.syvania.caixiansongdriver.utils.common.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The courier centre and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CentreTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets ButterKnife's posted re-enable of clicks run, so the next test can click. */
    @After
    public void idleClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String time(long millis) {
        // Formats in the default time zone, in the yyyy-MM-dd HH:mm:ss form written into the
        // server's rows.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** Opens the centre for a seed courier; with upToDate the server's version is the app's own. */
    private DispatchActivity centre(String userId, String phone, boolean upToDate) throws Exception {
        if (upToDate) {
            // Without this the seed row's newer version triggers the update screen, which
            // newerVersionIsShownDownloadedAndHandedToTheInstaller relies on.
            server.db.getAsJsonObject("version").addProperty("version_code", 1);
        }
        loginAs(userId, phone);
        final DispatchActivity a = Robolectric.buildActivity(DispatchActivity.class).setup().get();
        // A non-empty user name is taken as the sign that the centre's reply has been applied.
        waitUntil("deliveryman-center", () -> text(a, R.id.tv_user_name).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int lit(View star) {
        // Returns the resource id the star's drawable was made from, so lit and gray stars compare
        // as ids.
        return shadowOf(((ImageView) star).getDrawable()).getCreatedFromResId();
    }

    private void confirm(String question) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks the latest dialog's question before pressing confirm, so an unexpected dialog
        // fails the test.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.double_check_content)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void centreShowsTheFiguresTheServerComputes() throws Exception {
        // Order 7 finishes now and order 8 at an old fixed time. So today and this month each
        // count one finished order, the total counts two, and the ¥35.00 day and month income
        // comes from order 7 alone.
        server.find("orders", "order_id", "7").addProperty("finished_time", time(System.currentTimeMillis()));
        server.find("orders", "order_id", "8").addProperty("finished_time", "2025-01-05 10:00:00");
        DispatchActivity a = centre("1", "13800000001", true);

        assertEquals("张三", text(a, R.id.tv_user_name));
        assertEquals("大众 捷达", text(a, R.id.tv_car_type));
        assertEquals("粤B12345", text(a, R.id.tv_car_number));
        assertEquals("¥35.00", text(a, R.id.tv_day_money));
        assertEquals("¥35.00", text(a, R.id.tv_month_money));
        assertEquals("¥80.00", text(a, R.id.business_income));
        assertEquals("1", text(a, R.id.order_num_day));
        assertEquals("1", text(a, R.id.order_num_month));
        assertEquals("2", text(a, R.id.order_num_all));
        assertEquals("4008001234", text(a, R.id.tv_contract_phone));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_my_feisong).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_my_peisong).getVisibility());
        // order 5 taken, order 6 picked up, order 3 a new booked order
        assertEquals("1", text(a, R.id.tv_feisong_daijiedan_count));
        assertEquals("1", text(a, R.id.tv_feisong_peisongzhong_count));
        assertEquals("1", text(a, R.id.tv_feisong_book_count));
        LinearLayout stars = (LinearLayout) a.findViewById(R.id.layout_stars);
        assertEquals(5, stars.getChildCount());
        assertEquals(R.drawable.ic_rating_star, lit(stars.getChildAt(3)));
        assertEquals(R.drawable.ic_rating_star_gray, lit(stars.getChildAt(4)));
        assertEquals(R.drawable.img_dispatch_head, lit(a.findViewById(R.id.iv_merchant_logo)));
        assertFalse(((ToggleButton) a.findViewById(R.id.tb_open_status)).isChecked());

        // The QR bitmap's pixels go through ZXing's luminance source, binarizer and reader to
        // recover the text. The link carries user id 1 as its reference.
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("http://app.example/client/register?reference=1", link);

        a.findViewById(R.id.layout_reward_rule).performClick();
        Intent rule = shadowOf(a).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals(5, rule.getIntExtra("protocol_type", 0));
    }

    @Test
    public void peisongCourierSeesHisBlockAndZeroBadgesAreHidden() throws Exception {
        DispatchActivity a = centre("5", "13800000005", true);
        assertEquals(View.GONE, a.findViewById(R.id.layout_my_feisong).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_my_peisong).getVisibility());
        // A count of zero hides its badge, while a non-zero count stays visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_peisong_daijiedan_count).getVisibility());
        assertEquals("1", text(a, R.id.tv_peisong_daijiedan_count));
        assertEquals(View.GONE, a.findViewById(R.id.tv_peisong_peisongzhong_count).getVisibility());
        LinearLayout stars = (LinearLayout) a.findViewById(R.id.layout_stars);
        assertEquals(R.drawable.ic_rating_star, lit(stars.getChildAt(2)));
        assertEquals(R.drawable.ic_rating_star_gray, lit(stars.getChildAt(3)));
    }

    @Test
    public void takingOrdersIsSwitchedOnAndOff() throws Exception {
        final DispatchActivity a = centre("1", "13800000001", true);
        final JsonObject user = server.find("users", "user_id", "1");
        final ToggleButton toggle = (ToggleButton) a.findViewById(R.id.tb_open_status);
        // Drains services started while loading, so the next started service read is the one the
        // toggle starts.
        while (shadowOf(app).getNextStartedService() != null) { }

        a.findViewById(R.id.tv_open_status).performClick();
        confirm("确认开始接单吗？");
        waitUntil("receiving", toggle::isChecked);
        // receive_status is stored as 0 while taking orders and as 1 after stopping.
        assertEquals(0, user.get("receive_status").getAsInt());
        assertEquals(UploadPosService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        JsonArray online = server.table("online");
        // Starting opens a period row with an empty end_time, and stopping must fill that same
        // row.
        JsonObject period = online.get(online.size() - 1).getAsJsonObject();
        assertEquals("", period.get("end_time").getAsString());

        // Drains earlier stops, for the same reason as the drain of started services above.
        while (shadowOf(app).getNextStoppedService() != null) { }
        a.findViewById(R.id.tv_open_status).performClick();
        confirm("确认不接单吗？");
        waitUntil("stopped", () -> !toggle.isChecked());
        assertEquals(1, user.get("receive_status").getAsInt());
        assertEquals(UploadPosService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(period.get("end_time").getAsString().length() > 0);
    }

    @Test
    public void onlineTimeIsCountedFromTheRecordedPeriods() throws Exception {
        JsonArray online = server.table("online");
        // Clears the seed periods so only the two rows added below count.
        while (online.size() > 0) {
            online.remove(0);
        }
        long now = System.currentTimeMillis();
        // Midnight is found by parsing today's date part back in the default time zone.
        long midnight = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time(now).substring(0, 10)).getTime();
        // Today's period runs from midnight for 75 minutes, or up to now if less time has passed.
        // At 00:30, minutes is 30 and shows as 0小时30分钟.
        long minutes = Math.min(75, (now - midnight) / 60000);
        // The second period lies 40 to 39 days back, before the start of any week or month. So
        // today, the week and the month must all show only today's time.
        for (long[] p : new long[][]{{midnight, midnight + minutes * 60000}, {midnight - 40L * 86400000, midnight - 39L * 86400000}}) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", "1");
            row.addProperty("start_time", time(p[0]));
            row.addProperty("end_time", time(p[1]));
            online.add(row);
        }
        loginAs("1", "13800000001");
        final OnlineActivity a = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        waitUntil("online detail", () -> text(a, R.id.tv_month_online).length() > 0);
        String expected = (minutes / 60) + "小时" + (minutes % 60) + "分钟";
        assertEquals("在线统计", text(a, R.id.tv_header_title));
        assertEquals(expected, text(a, R.id.tv_today_online));
        assertEquals(expected, text(a, R.id.tv_week_online));
        assertEquals(expected, text(a, R.id.tv_month_online));
    }

    @Test
    public void agreementsShowTheirTitleAndText() throws Exception {
        // Each case is a protocol_type, the expected title and a phrase the text must contain.
        String[][] cases = {{"1", "注册协议", "用户注册协议"}, {"3", "配送员协议", "妥善保管"}, {"5", "奖励规则", "奖励10元"}};
        for (String[] c : cases) {
            Intent intent = new Intent(app, ProtocolActivity.class).putExtra("protocol_type", Integer.parseInt(c[0]));
            final ProtocolActivity a = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
            waitUntil("agreement " + c[0], () -> text(a, R.id.tv_protocol).length() > 0);
            assertEquals(c[1], text(a, R.id.tv_header_title));
            assertTrue(text(a, R.id.tv_protocol).contains(c[2]));
            // No '<' left means any markup in the agreement text was turned into plain text.
            assertFalse(text(a, R.id.tv_protocol).contains("<"));
        }
    }

    @Test
    public void customerServicePageAndCall() throws Exception {
        DispatchActivity a = centre("1", "13800000001", true);
        a.findViewById(R.id.layout_dispatch_message).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page gets its title as an extra, and the web view then loads the service page URL.
        assertEquals("在线客服", page.getStringExtra("title"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("在线客服", text(web, R.id.tv_header_title));
        assertEquals("http://app.example/client/service.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());
        web.findViewById(R.id.iv_header_back).performClick();
        assertTrue(web.isFinishing());
        // Lets ButterKnife re-enable clicks before the next click in this same test.
        idleClicks();

        a.findViewById(R.id.layout_custom_tel).performClick();
        // Confirming starts an ACTION_DIAL intent with a tel: Uri for the service number.
        confirm("确认拨打：4008001234吗？");
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void newerVersionIsShownDownloadedAndHandedToTheInstaller() throws Exception {
        centre("1", "13800000001", false);
        // The update screen is read from the application's shadow rather than the centre's.
        waitUntil("update screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckUpdateActivity.class.getName(), update.getComponent().getClassName());

        CheckUpdateActivity u = Robolectric.buildActivity(CheckUpdateActivity.class, update).setup().get();
        assertEquals("最新版本：1.1", text(u, R.id.tv_version_name));
        assertEquals("安装包大小：0.2KB", text(u, R.id.tv_apk_size));
        assertEquals("1. 接单更流畅\n2. 修复已知问题", text(u, R.id.tv_describe));
        u.findViewById(R.id.tv_update).performClick();
        waitUntil("installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded path is saved under SP_APK_PATH, and its bytes must equal the served
        // package file.
        File apk = new File((String) SPUtil.get(app, Constant.SP_APK_PATH, ""));
        assertArrayEquals(Files.readAllBytes(new File(server.ROOT, "files/apk/driver-1.1.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
        assertTrue(u.isFinishing());

        // A second instance from the same intent checks that cancel closes the screen.
        CheckUpdateActivity later = Robolectric.buildActivity(CheckUpdateActivity.class, update).setup().get();
        later.findViewById(R.id.tv_cancel).performClick();
        assertTrue(later.isFinishing());
    }

    @Test
    public void sameVersionOnlyBroadcastsThatTheAppIsUpToDate() throws Exception {
        centre("1", "13800000001", true);
        // Scans every broadcast sent so far for ACTION_IS_LASTEST, since other broadcasts may come
        // first.
        waitUntil("up to date", () -> {
            for (Intent i : shadowOf(app).getBroadcastIntents()) {
                if (Constant.ACTION_IS_LASTEST.equals(i.getAction())) return true;
            }
            return false;
        });
        // No update screen may be started when the versions match.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
