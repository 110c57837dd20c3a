/*
 * Drives the login, registration and password-reset screens under Robolectric by typing into
 * fields, clicking views and idling the main looper. It then checks the toasts shown, the screens
 * started, the saved preferences and the rows held by the inherited server object. The private
 * helpers build on each other: click runs what a click posted, clickForToast reads only the toast
 * caused by its own click, and askSmsCode runs the captcha dialog and returns the toast that
 * follows. The registration and reset tests read the SMS code back from the server's sms_codes
 * table so they can enter it the way a user would.
 */
package com.syvania.caixiansongdriver.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syvania.caixiansongdriver.AppTestCase;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.module.DispatchActivity;
import com.syvania.caixiansongdriver.module.DispatchApplyActivity;
import com.syvania.caixiansongdriver.module.ProtocolActivity;
import com.syvania.caixiansongdriver.utils.common.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in, register, reset the password, and the checks the stand-in server makes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTestCase {

    /**
     * Sets a field's text directly, so no key events are sent; the tests always type first and
     * click afterwards.
     */
    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private void click(View v) {
        v.performClick();
        // Idling the main looper runs the work the click posted, so the toast or started activity
        // it causes is visible to the very next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and waits for the server's answer, shown as a toast. */
    private String clickForToast(View v) throws Exception {
        // Clearing the toast record first means the wait below ends only on a toast shown after
        // this click, never on one left over from an earlier local check.
        ShadowToast.reset();
        click(v);
        waitUntil("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private String nextScreen(Activity a) {
        // Pops the next started intent, so each call consumes one start; null means nothing was
        // started, which is how the tests show that a refused action opened no screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Builds a fresh LoginActivity on every call and returns it. The toast text from clickForToast
     * is dropped, because callers read ShadowToast themselves.
     */
    private LoginActivity logIn(String phone, String pwd) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user_phone, phone);
        type(login, R.id.et_user_pwd, pwd);
        clickForToast(login.findViewById(R.id.tv_login));
        return login;
    }

    /** The image-captcha dialog: fetches the image (the server keeps its code) and enters the code. */
    private String askSmsCode(Activity a, String phone, boolean rightCaptcha) throws Exception {
        type(a, R.id.et_user_phone, phone);
        // Removing any old captcha row first lets the wait below detect the row written for this
        // request; without it, an earlier row for the same phone would end the wait at once and
        // supply a stale code.
        server.table("captchas").remove(server.find("captchas", "phone", phone));
        click(a.findViewById(R.id.tv_get_codes));
        // The dialog checked here is the one the get-codes click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil("captcha-img", () -> server.find("captchas", "phone", phone) != null);
        // The captcha is read from the server row so the test can answer it without looking at the
        // image.
        String captcha = server.str(server.find("captchas", "phone", phone), "code");
        ((EditText) dialog.findViewById(R.id.et_img_code)).setText(rightCaptcha ? captcha : "x" + captcha);
        return clickForToast(dialog.findViewById(R.id.tv_confirm));
    }

    private String smsCode(String phone) {
        // Only meaningful after a send succeeded; otherwise find has no row for the phone.
        return server.str(server.find("sms_codes", "phone", phone), "code");
    }

    @Test
    public void logInSavesPrefsAndOpensTheCourierScreen() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register and forget-password links are checked first, so each nextScreen pops
        // exactly the start that its click made.
        click(login.findViewById(R.id.tv_register));
        assertEquals(RegisterActivity.class.getName(), nextScreen(login));
        click(login.findViewById(R.id.tv_forget_pwd));
        assertEquals(ForgetActivity.class.getName(), nextScreen(login));

        type(login, R.id.et_user_phone, "");
        type(login, R.id.et_user_pwd, "");
        // Empty fields are refused locally: the toast is read straight after the click, with no
        // wait for a server answer.
        click(login.findViewById(R.id.tv_login));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_user_phone, "13800000001");
        click(login.findViewById(R.id.tv_login));
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_user_pwd, "654321");
        // A wrong password does go to the server, hence clickForToast, and it starts no screen.
        assertEquals("手机号或密码错误", clickForToast(login.findViewById(R.id.tv_login)));
        assertNull(nextScreen(login));

        type(login, R.id.et_user_pwd, "123456");
        ((EditText) login.findViewById(R.id.et_user_pwd)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(DispatchActivity.class.getName(), nextScreen(login));
        // The login writes these three preferences. A device_tokens array of size one shows the
        // server recorded exactly one device token for user 1.
        assertEquals("1", SPUtil.get(login, "sp_user_id", ""));
        assertEquals(true, SPUtil.get(login, "sp_user_is_login", false));
        assertEquals("10", SPUtil.get(login, "withdrawmoney_min", ""));
        assertEquals(1, server.find("users", "user_id", "1").getAsJsonArray("device_tokens").size());
    }

    @Test
    public void registerWithCaptchaAndSmsCodeThenLogIn() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Ten digits fail the format check, so the get-codes click ends in a local toast.
        type(reg, R.id.et_user_phone, "1390000000");
        click(reg.findViewById(R.id.tv_get_codes));
        assertEquals("请输入正确格式的手机号码", ShadowToast.getTextOfLatestToast());

        assertEquals("短信发送成功", askSmsCode(reg, "13900000009", true));
        String label = ((TextView) reg.findViewById(R.id.tv_get_codes)).getText().toString();
        // The button label turns into a countdown; both 59 and 60 are accepted because a second
        // may pass before the text is read.
        assertTrue(label, label.matches("(59|60)秒"));

        type(reg, R.id.et_user_pwd, "abc123");
        type(reg, R.id.et_phone_code, smsCode("13900000009"));
        click(reg.findViewById(R.id.tv_register));
        // With a valid code and password, registering is still refused until the agreement box is
        // ticked.
        assertEquals("请先阅读协议", ShadowToast.getTextOfLatestToast());

        // Ticking the box also starts ProtocolActivity with protocol_type 1, and that start is
        // popped here so it does not shadow the login start checked below.
        click(reg.findViewById(R.id.ck_has_read));
        Intent protocol = shadowOf(reg).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals(1, protocol.getIntExtra("protocol_type", 0));

        assertEquals("注册成功,请登录", clickForToast(reg.findViewById(R.id.tv_register)));
        assertEquals(LoginActivity.class.getName(), nextScreen(reg));

        LoginActivity login = logIn("13900000009", "abc123");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The newly registered account logs in but is routed to DispatchApplyActivity, while user
        // 1 in the other tests goes to DispatchActivity.
        assertEquals(DispatchApplyActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void serverRefusesWrongCodesExpiredCodesAndTakenPhones() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_user_phone, "13900000008");
        click(reg.findViewById(R.id.tv_get_codes));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty captcha field is refused locally, and cancel then closes the
        // dialog.
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("图形验证码不能为空", ShadowToast.getTextOfLatestToast());
        click(dialog.findViewById(R.id.tv_cancel));
        assertFalse(dialog.isShowing());

        assertEquals("图形验证码错误", askSmsCode(reg, "13900000008", false));
        // A wrong captcha sends no SMS, so no sms_codes row exists for the phone afterwards.
        assertNull(server.find("sms_codes", "phone", "13900000008"));
        assertEquals("短信发送成功", askSmsCode(reg, "13900000008", true));

        type(reg, R.id.et_user_pwd, "abc123");
        click(reg.findViewById(R.id.ck_has_read));
        // Ticking the box starts the protocol screen; popping that start here keeps the final
        // nextScreen check about registration alone.
        shadowOf(reg).getNextStartedActivity();
        // Appending a digit turns the right SMS code into a wrong one.
        type(reg, R.id.et_phone_code, smsCode("13900000008") + "9");
        assertEquals("短信验证码错误", clickForToast(reg.findViewById(R.id.tv_register)));

        // Moving expires one millisecond into the past makes the right code count as expired, and
        // no user row gets created.
        server.find("sms_codes", "phone", "13900000008").addProperty("expires", System.currentTimeMillis() - 1);
        type(reg, R.id.et_phone_code, smsCode("13900000008"));
        assertEquals("短信验证码已过期", clickForToast(reg.findViewById(R.id.tv_register)));
        assertNull(server.find("users", "phone", "13900000008"));

        // 13800000001 is the phone of the existing user 1, so the server refuses the registration
        // even with a valid SMS code.
        assertEquals("短信发送成功", askSmsCode(reg, "13800000001", true));
        type(reg, R.id.et_phone_code, smsCode("13800000001"));
        assertEquals("该手机号已注册", clickForToast(reg.findViewById(R.id.tv_register)));
        assertNull(nextScreen(reg));
    }

    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        // The reset screen uses the same captcha and SMS flow as registration.
        assertEquals("短信发送成功", askSmsCode(forget, "13800000001", true));
        type(forget, R.id.et_phone_code, smsCode("13800000001"));
        type(forget, R.id.et_new_pwd, "newpass");
        assertEquals("修改成功", clickForToast(forget.findViewById(R.id.tv_save_pwd)));
        assertEquals(LoginActivity.class.getName(), nextScreen(forget));

        // After the reset the old password 123456 is refused and the new one logs in, which shows
        // the server stored the new password.
        LoginActivity login = logIn("13800000001", "123456");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(login));
        login = logIn("13800000001", "newpass");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(DispatchActivity.class.getName(), nextScreen(login));
    }
}
