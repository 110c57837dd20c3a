/*
 * Robolectric tests for the QR code page, sharing it to WeChat, the WeChat pay result screen and
 * the app-registration broadcast. The QR test reaches QrcodeActivity from DispatchActivity and
 * reads the URL its WebView loaded. It fetches that page and the register page over the network
 * and waits for the activity's description field. It then shares through the header popup and
 * checks every extra of the outgoing intent. The pay test builds WXPayEntryActivity intents with
 * or without a result and checks the toast, whether the screen finishes and the broadcast that
 * carries the stored order id.
 */
package com.syvania.caixiansongdriver.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.syvania.caixiansongdriver.AppTestCase;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** My QR code and share to WeChat, WeChat pay result and app registration. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPayTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the whole response as one string: the \A delimiter matches only at the input start, so
     * next() returns everything. An empty body makes next() throw NoSuchElementException.
     * try-with-resources closes the scanner and stream.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /**
     * Opens the header's share popup, taps one item and returns the intent it started. The popup
     * must close after the tap.
     */
    private Intent shareTo(Activity qr, int item) {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets the debounced header click again
        qr.findViewById(R.id.iv_header_option).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(item).performClick();
        assertFalse(pop.isShowing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void qrPageAndShareToFriendsAndMoments() throws Exception {
        loginAs("1", "13800000001");
        Activity centre = Robolectric.buildActivity(DispatchActivity.class).setup().get();
        centre.findViewById(R.id.iv_qr_code).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        final QrcodeActivity qr = Robolectric.buildActivity(QrcodeActivity.class, open).setup().get();
        String url = shadowOf((WebView) qr.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("http://cx.example/client/share.php?user_id=1&type=2", url);
        String page = fetch(url);
        System.out.println("share page: " + page);
        assertTrue(page.contains("张师傅邀请您成为飞送员"));
        assertTrue(page.contains("http://cx.example/client/register?reference=1"));
        assertTrue(fetch("http://cx.example/client/register?reference=1").contains("您的好友张师傅（推荐码 1）邀请您加入"));
        // The share text arrives after the page loads, so the test waits on the activity's public
        // description field; the share intents below must carry that same text.
        waitUntil("share text (agreement 7)", () -> "同城飞送，注册成为配送员，接单赚钱。".equals(qr.description));

        shadowOf(app).clearNextStartedActivities();
        // Adds an activity in package com.tencent.mm that accepts the SEND_REQ action, so the
        // package manager has a target for the share intent. Clearing started activities first
        // means shareTo returns only intents started from here on.
        IntentFilter filter = new IntentFilter("com.tencent.mm.sdk.ACTION_SEND_REQ");
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareEntry");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, filter);
        int[] items = {R.id.layout_share_friends, R.id.layout_share_circle};
        // Loop index equals the expected scene: friends gives 0 and moments gives 1; every other
        // extra must be the same for both.
        for (int scene = 0; scene < 2; scene++) {
            Intent sent = shareTo(qr, items[scene]);
            System.out.println("to WeChat: " + sent.getStringExtra("wx_description") + " scene " + scene);
            assertEquals("com.tencent.mm", sent.getPackage());
            assertEquals(scene, sent.getIntExtra("wx_scene", -1));
            assertEquals("楼下叮咚", sent.getStringExtra("wx_title"));
            assertEquals(qr.description, sent.getStringExtra("wx_description"));
            assertEquals("http://cx.example/client/register?reference=1", sent.getStringExtra("wx_webpage_url"));
            assertTrue(sent.getByteArrayExtra("wx_thumb_data").length > 0);
            assertEquals("YOUR_WX_APP_ID", sent.getStringExtra("wx_app_id"));
        }
    }

    /**
     * A null errCode leaves out both extras, giving a pay screen started with no result. Otherwise
     * command type 5 and the error code are added.
     */
    private WXPayEntryActivity payResult(Integer errCode) {
        Intent intent = new Intent(app, WXPayEntryActivity.class);
        if (errCode != null) {
            intent.putExtra("wx_command_type", 5);
            intent.putExtra("wx_err_code", errCode.intValue());
        }
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    @Test
    public void payResultsAndAppRegistration() throws Exception {
        // Stores the screen the pay flow came from and the current order id; on success, the
        // broadcast must carry this id, "5".
        SPUtil.put(app, "sp_from_activity", "ExpressSecondActivity");
        SPUtil.put(app, "current_order_id", "5");
        String[] toasts = {"取消支付", "支付失败", "支付成功"};
        // Codes run -2, -1, 0 and toasts[code + 2] maps them to cancelled, failed and succeeded;
        // for example -1 picks index 1. Success runs last, so the broadcast check on earlier codes
        // cannot see the success broadcast even if the recorded broadcasts accumulate.
        for (int code = -2; code <= 0; code++) {
            WXPayEntryActivity pay = payResult(code);
            System.out.println("pay result " + code + ": " + ShadowToast.getTextOfLatestToast());
            assertEquals(toasts[code + 2], ShadowToast.getTextOfLatestToast());
            assertTrue(pay.isFinishing());
            boolean broadcast = false;
            for (Intent b : shadowOf(app).getBroadcastIntents()) {
                if ("action_alipay_dialog".equals(b.getAction())) {
                    assertEquals("5", b.getStringExtra("intent_order_id"));
                    broadcast = true;
                }
            }
            assertEquals(code == 0, broadcast);
        }
        // an intent with no result in it is not taken for any answer
        ShadowToast.reset();
        // ShadowToast.reset clears earlier toasts so the count of zero covers only this screen,
        // which must also stay open.
        assertFalse(payResult(null).isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());

        // Idling the main looper delivers the refresh broadcast. The app is then expected to
        // answer with a register broadcast carrying its WeChat app id and its own package name,
        // and the loop keeps the last match.
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent registered = null;
        for (Intent b : shadowOf(app).getBroadcastIntents()) {
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(b.getAction())) registered = b;
        }
        assertNotNull(registered);
        assertEquals("YOUR_WX_APP_ID", registered.getStringExtra("wx_app_id"));
        assertEquals(app.getPackageName(), registered.getStringExtra("wx_caller_package"));
    }
}
