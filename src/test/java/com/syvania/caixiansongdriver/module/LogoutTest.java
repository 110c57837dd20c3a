/*
 * Checks that logging out works from three screens, that a later start-up then lands on the log-in
 * screen, and that the courier centre closes on a double back press. The helper logOut puts one
 * device token both in local preferences and in the server's row for the user. It then clicks the
 * screen's exit button and confirms the dialog, and waits for the server-side token list to empty,
 * which shows that the log-out request reached the server. Each call logs in again first, so the
 * three calls in one test start from a logged-in state.
 */
package com.syvania.caixiansongdriver.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.syvania.caixiansongdriver.AppTestCase;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.module.common.LoginActivity;
import com.syvania.caixiansongdriver.module.common.SplashActivity;
import com.syvania.caixiansongdriver.utils.common.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Log out from the courier centre, the application form and the status screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends AppTestCase {

    private void logOut(Class<? extends Activity> screen, String userId, String phone, int exitId) throws Exception {
        loginAs(userId, phone);
        final String token = "token-" + screen.getSimpleName();
        // The same token goes into preferences and into the server's list, so the log-out request
        // has a token to remove.
        SPUtil.put(RuntimeEnvironment.getApplication(), "sp_device_token", token);
        // The wait after the confirm click polls the size of this array object.
        final JsonArray tokens = server.find("users", "user_id", userId).getAsJsonArray("device_tokens");
        tokens.add(token);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("status", 0);
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Empties the queue of started activities so the check after log-out reads the intent the
        // log-out starts, not one queued during setup.
        while (shadowOf(a).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle(); // drops what the screen started by itself
        }
        a.findViewById(exitId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认退出吗？", ((TextView) dialog.findViewById(R.id.double_check_content)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();

        waitUntil("user-logout", () -> tokens.size() == 0);
        // The default of true means a missing key fails this assertion; only an explicit false
        // passes.
        assertFalse((Boolean) SPUtil.get(a, "sp_user_is_login", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void logOutFromEachScreenThenStartUpGoesToLogin() throws Exception {
        logOut(DispatchActivity.class, "1", "13800000001", R.id.tv_exit);
        logOut(DispatchApplyActivity.class, "4", "13800000004", R.id.tv_header_option);
        logOut(DispatchStatusActivity.class, "2", "13800000002", R.id.tv_header_option);

        // Runs after all three log-outs; peekNextStartedActivity leaves the intent queued, so the
        // assertion below can still take it.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doubleBackClosesTheCourierCentre() throws Exception {
        loginAs("1", "13800000001");
        DispatchActivity a = Robolectric.buildActivity(DispatchActivity.class).setup().get();
        // One ACTION_DOWN event is sent twice with no clock advance between, so the second press
        // comes as the quick repeat.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }
}
