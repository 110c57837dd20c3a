/*
 * Checks where SplashActivity sends the user at start-up. A first start goes to the guide, then
 * login. A saved login goes to a screen chosen from that account's courier status, and a refused
 * saved password goes to login. A last test checks that the splash image gets filled in. startUp
 * builds the splash screen, waits until it has started something and pops that intent for the test
 * to inspect.
 */
package com.syvania.caixiansongdriver.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.syvania.caixiansongdriver.AppTestCase;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.module.DispatchActivity;
import com.syvania.caixiansongdriver.module.DispatchStatusActivity;
import com.syvania.caixiansongdriver.utils.common.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start-up routes.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestCase {

    private Intent startUp() throws Exception {
        // Each call builds a new SplashActivity, so one test can check several start-ups in a row.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsGuideThenLogin() throws Exception {
        Intent next = startUp();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        // The guide is built with the very intent the splash screen sent.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.tv_start).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Tapping start on the guide sets sp_is_first_in to false; the default of true in the read
        // would make the assertion fail if the flag were never written.
        assertFalse((Boolean) SPUtil.get(guide, "sp_is_first_in", true));
    }

    @Test
    public void savedLoginGoesWhereTheCourierStatusSays() throws Exception {
        // loginAs from the base class saves a login. User 1 leads to DispatchActivity, while user
        // 2 leads to DispatchStatusActivity with status 0.
        loginAs("1", "13800000001");
        Intent next = startUp();
        assertEquals(DispatchActivity.class.getName(), next.getComponent().getClassName());

        // The second loginAs replaces the saved user, so the next start-up is checked for user 2.
        loginAs("2", "13800000002");
        next = startUp();
        assertEquals(DispatchStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("status", -1));
    }

    @Test
    public void wrongSavedPasswordGoesToLogin() throws Exception {
        loginAs("1", "13800000001");
        // Overwriting only the saved password makes the start-up login fail, so the splash screen
        // falls back to the login screen.
        SPUtil.put(RuntimeEnvironment.getApplication(), "sp_user_pwd", "wrong");
        assertEquals(LoginActivity.class.getName(), startUp().getComponent().getClassName());
    }

    @Test
    public void splashImageComesFromTheServer() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final ImageView image = (ImageView) splash.findViewById(R.id.iv_splash);
        // The image view starts out with no drawable; the wait ends once the image loaded from the
        // server has been set.
        waitUntil("the splash image", () -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }
}
