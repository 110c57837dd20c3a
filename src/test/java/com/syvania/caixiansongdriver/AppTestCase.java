package com.syvania.caixiansongdriver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.syvania.caixiansongdriver.utils.common.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the stand-in server for each test (fresh seed data) and points the JVM's HTTP proxy at it,
 * so the app's own URLs reach it.
 */
public abstract class AppTestCase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws Exception {
        // lets ButterKnife's click debounce reset, or the next test's first click is dropped
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // Glide outlives the test: a load still running would hold the next test's load of that URL
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Whether a pull-to-refresh list still shows its header, i.e. its refresh has not completed. */
    protected static boolean refreshing(ListView list) {
        return list.getAdapter().getView(0, null, list).getPaddingTop() >= 0;
    }

    /** Saves the prefs that a log-in of this seed user leaves. */
    protected void loginAs(String userId, String phone) {
        SPUtil.put(RuntimeEnvironment.getApplication(), "sp_user_id", userId);
        SPUtil.put(RuntimeEnvironment.getApplication(), "sp_user_phone", phone);
        SPUtil.put(RuntimeEnvironment.getApplication(), "sp_user_pwd", "123456");
        SPUtil.put(RuntimeEnvironment.getApplication(), "sp_user_is_login", true);
        SPUtil.put(RuntimeEnvironment.getApplication(), "sp_is_first_in", false);
    }
}
