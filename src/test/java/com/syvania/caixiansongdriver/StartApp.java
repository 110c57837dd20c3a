/*
 * Runs the app from its manifest launcher under Robolectric against the server that AppTestCase
 * starts. Optional system properties pre-save a login. The launcher activity is built from the
 * package's launch intent, and once it starts its next screen, that activity is built in turn.
 * After a two-second settle, the visible non-empty texts of the reached screen are printed in
 * view-tree order.
 */
package com.syvania.caixiansongdriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvania.caixiansongdriver.utils.common.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a test: the README's start command. Starts the stand-in server, launches the launcher activity
 * that AndroidManifest.xml names, lets start-up run and prints the screen it reaches. With
 * -Dphone=... -Dpassword=... it starts as an install that has that login saved.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        // Without -Dphone the prefs are not touched. A missing password is saved as an empty
        // string.
        if (System.getProperty("phone") != null) {
            SPUtil.put(RuntimeEnvironment.getApplication(), "sp_is_first_in", false);
            SPUtil.put(RuntimeEnvironment.getApplication(), "sp_user_is_login", true);
            SPUtil.put(RuntimeEnvironment.getApplication(), "sp_user_phone", System.getProperty("phone"));
            SPUtil.put(RuntimeEnvironment.getApplication(), "sp_user_pwd", System.getProperty("password", ""));
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by the name in the intent, so any launcher activity works. setup()
        // takes it through create, start and resume.
        Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("launched " + launch.getComponent().getClassName());
        final Activity first = screen;
        waitUntil("start-up to open the next screen", () -> shadowOf(first).peekNextStartedActivity() != null);
        Intent next = shadowOf(first).getNextStartedActivity();
        screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        final Activity reached = screen;
        long end = System.currentTimeMillis() + 2000;
        // waitUntil keeps idling the main looper, so this is a timed pause during which network
        // replies can reach the screen.
        waitUntil("the screen to load", () -> System.currentTimeMillis() > end);
        System.out.println("screen: " + reached.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(reached.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view skips its whole subtree. The walk is depth-first, so texts come
        // out in tree order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
