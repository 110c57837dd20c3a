/*
 * Covers the money screens reached from the courier centre: rewards with withdrawal and its detail
 * log, turnover, referrals, empty lists and the withdrawal rules. saveRules writes the four
 * preference keys that set the minimum, maximum, default amount and withdraw day. openFromCentre
 * clicks a centre entry and builds the screen it started, rows lays a list out and gathers the
 * text of each visible row, and withdraw types an amount and returns the toast shown at once.
 * Client-side refusals are read straight from that toast, while server results arrive later and
 * are waited for.
 */
package com.syvania.caixiansongdriver.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvania.caixiansongdriver.AppTestCase;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.widget.CustomListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.util.Calendar;

/**
 * Rewards and withdrawal, turnover, referrals; the withdraw rules.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends AppTestCase {

    /** The withdraw rules as log-in saves them. */
    private void saveRules(String min, String max, String money, String day) {
        // Amounts are saved as strings: "10" and "5000" are shown as "10.00" and "5000.00", and an
        // empty day leaves the rules text without a day clause.
        SPUtil.put(RuntimeEnvironment.getApplication(), "withdrawmoney_min", min);
        SPUtil.put(RuntimeEnvironment.getApplication(), "withdrawmoney_max", max);
        SPUtil.put(RuntimeEnvironment.getApplication(), "withdrawmoney", money);
        SPUtil.put(RuntimeEnvironment.getApplication(), "withdrawday", day);
    }

    /** Clicks an entry of the courier centre and starts the screen it opens. */
    private <T extends Activity> T openFromCentre(int entryId, Class<T> screen) {
        DispatchActivity centre = Robolectric.buildActivity(DispatchActivity.class).setup().get();
        centre.findViewById(entryId).performClick();
        Intent next;
        // Skips started intents until one targets `screen`, since the centre may start other
        // screens during setup; if none matches, next becomes null and the loop condition throws.
        do {
            next = shadowOf(centre).getNextStartedActivity();
        } while (!screen.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Texts of the list's rows, as laid out. */
    private static String rows(ListView list) {
        // Measuring and laying out at 480 by 2000 makes the list create its child views; only rows
        // that fit in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        StringBuilder out = new StringBuilder();
        // Starts after the header views, which come first among the children of a freshly laid-out
        // list.
        for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), out);
            out.append('\n');
        }
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) {
            // Each TextView's text is followed by a space, depth first, so a row ends in a space,
            // as in "李师傅 138****0002 审核中 \n".
            out.append(((TextView) v).getText()).append(' ');
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Types an amount, taps withdraw and gives the toast the user sees at once. */
    private String withdraw(DispatchRewardActivity a, String amount) {
        ((EditText) a.findViewById(R.id.et_tixian)).setText(amount);
        // Resetting first means the returned toast comes from this click and not from an earlier
        // call.
        ShadowToast.reset();
        a.findViewById(R.id.tv_withdraw).performClick();
        // Idling runs the click's immediate work, so a client-side refusal toast is already shown
        // when read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rewardWithdrawalAcceptedAndDetails() throws Exception {
        loginAs("1", "13800000001");
        saveRules("10", "5000", "1", "");
        final DispatchRewardActivity a = openFromCentre(R.id.layout_reward, DispatchRewardActivity.class);
        // The total 220.00 equals available 110.00 plus not settled 10.00 plus paid out 100.00.
        waitUntil("deliverymen-reward", () -> text(a, R.id.tv_business_all_income).equals("220.00"));
        System.out.println("rewards: all " + text(a, R.id.tv_business_all_income) + ", can " + text(a, R.id.tv_business_sure_income)
                + ", not settled " + text(a, R.id.tv_business_order_not_settle) + ", out " + text(a, R.id.tv_turnover_outgo)
                + ", withdrawing " + text(a, R.id.tv_business_withdraw_ing) + " | " + text(a, R.id.tv_withdraw_text));
        assertEquals("110.00", text(a, R.id.tv_business_sure_income));
        assertEquals("10.00", text(a, R.id.tv_business_order_not_settle));
        assertEquals("100.00", text(a, R.id.tv_turnover_outgo));
        assertEquals("提现规则：单次最低10.00元；单次最高5000.00元；提现金额不能超过可提现收入", text(a, R.id.tv_withdraw_text));

        // The returned toast is ignored because success is reported later by the server.
        withdraw(a, "50");
        waitUntil("the withdrawal", () -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("after withdrawing 50: can " + text(a, R.id.tv_business_sure_income) + ", withdrawing " + text(a, R.id.tv_business_withdraw_ing));
        // Available drops from 110.00 to 60.00 after the 50 is taken, and the 50 now shows as
        // withdrawing.
        assertEquals("60.00", text(a, R.id.tv_business_sure_income));
        assertEquals("50.00", text(a, R.id.tv_business_withdraw_ing));
        assertEquals("", text(a, R.id.et_tixian));
        // withdraw_id "3" is the id the server gives this request; status "0" is what the new row
        // holds.
        JsonObject row = server.find("withdraws", "withdraw_id", "3");
        assertEquals("50.00", server.str(row, "money"));
        assertEquals("0", server.str(row, "status"));

        a.findViewById(R.id.tv_detail).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(DispatchRewardListActivity.class.getName(), details.getComponent().getClassName());
        final DispatchRewardListActivity list = Robolectric.buildActivity(DispatchRewardListActivity.class, details).setup().get();
        final CustomListView lv = (CustomListView) list.findViewById(R.id.lv_reward_list);
        // Headers are subtracted, so 3 means three log entries.
        waitUntil("deliverymen-reward-log", () -> lv.getCount() - lv.getHeaderViewsCount() == 3);
        String shown = rows(lv);
        System.out.println("details:\n" + shown);
        assertTrue(shown.startsWith("推荐配送员周师傅通过审核 2026-12-15 16:00:00 +10.00 未结算"));
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());

        // pull to refresh shows a reward added since
        JsonObject reward = new JsonObject();
        reward.addProperty("log_id", "4");
        reward.addProperty("user_id", "1");
        reward.addProperty("money", "200.00");
        reward.addProperty("remark", "12月完成100单奖励");
        reward.addProperty("status", 0);
        reward.addProperty("added_time", "2026-12-31 09:00:00");
        server.table("reward_log").add(reward);
        lv.onRefresh();
        waitUntil("the refreshed log", () -> lv.getCount() - lv.getHeaderViewsCount() == 4);
        // The entry added with the latest added_time shows first, so the log is listed newest
        // first.
        assertTrue(rows(lv).startsWith("12月完成100单奖励"));

        // a refresh the server refuses still closes the header
        server.on("client-api/deliverymen-reward-log", req -> StubServer.fail("系统繁忙"));
        lv.onRefresh();
        waitUntil("header closed", () -> !refreshing(lv));
        // Unlike the messages list, this screen toasts the server's refusal text as it stands.
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turnoverFromFinishedOrders() throws Exception {
        loginAs("1", "13800000001");
        final DispatchMoneyActivity a = openFromCentre(R.id.layout_turnover, DispatchMoneyActivity.class);
        // The total 80.00 equals available 25.00 plus not settled 35.00 plus paid out 20.00, with
        // 0.00 withdrawing.
        waitUntil("deliveryman-money", () -> text(a, R.id.tv_money_all).equals("80.00"));
        System.out.println("turnover: all " + text(a, R.id.tv_money_all) + ", can " + text(a, R.id.tv_money_can)
                + ", not settled " + text(a, R.id.tv_money_new) + ", out " + text(a, R.id.tv_money_out) + ", withdrawing " + text(a, R.id.tv_withdraw_ing));
        assertEquals("25.00", text(a, R.id.tv_money_can));
        assertEquals("35.00", text(a, R.id.tv_money_new));
        assertEquals("20.00", text(a, R.id.tv_money_out));
        assertEquals("0.00", text(a, R.id.tv_withdraw_ing));
    }

    @Test
    public void myReferrals() throws Exception {
        loginAs("1", "13800000001");
        final MyDevelopActivity a = openFromCentre(R.id.layout_superior, MyDevelopActivity.class);
        final ListView lv = (ListView) a.findViewById(R.id.lv_develop);
        waitUntil("my-lower-list", () -> lv.getCount() == 2);
        String shown = rows(lv);
        System.out.println("referrals:\n" + shown);
        // Phones are shown with the middle four digits hidden, e.g. 13800000002 becomes
        // 138****0002.
        assertEquals("李师傅 138****0002 审核中 \n王师傅 138****0003 已驳回 \n", shown);
        assertEquals(View.GONE, a.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void emptyListsShowTheirEmptyText() throws Exception {
        // Both screens are built directly, without the centre; user 5 is expected to have no rows
        // in either list.
        loginAs("5", "13800000005");
        final MyDevelopActivity lower = Robolectric.buildActivity(MyDevelopActivity.class).setup().get();
        final DispatchRewardListActivity log = Robolectric.buildActivity(DispatchRewardListActivity.class).setup().get();
        waitUntil("both lists", () -> lower.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE
                && log.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无下线", text(lower, R.id.tv_empty));
        assertEquals("暂无奖励明细", text(log, R.id.tv_empty));
    }

    @Test
    public void withdrawRulesRefuseEachBreach() throws Exception {
        loginAs("1", "13800000001");
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Gives a day from 1 to 28 that is never today: day 5 gives 6, day 28 gives 1, day 31
        // gives 4.
        String otherDay = String.valueOf(today % 28 + 1);
        saveRules("10", "5000", "20", otherDay);
        final DispatchRewardActivity a = Robolectric.buildActivity(DispatchRewardActivity.class).setup().get();
        waitUntil("deliverymen-reward", () -> text(a, R.id.tv_business_sure_income).equals("110.00"));
        // The default "20" lies within 10 to 5000, so it is filled in as "20.00".
        assertEquals("20.00", text(a, R.id.et_tixian));
        assertTrue(text(a, R.id.tv_withdraw_text).contains("每月" + otherDay + "日可提现"));

        // Each call breaks one rule in turn: empty, zero, below the minimum, above the maximum,
        // above available 110.00, and last 110, which passes the amount checks but falls on the
        // wrong day.
        assertEquals("请输入提现金额", withdraw(a, ""));
        assertEquals("请输入正确的提现金额", withdraw(a, "0"));
        assertEquals("单次提现金额不能低于10.00元", withdraw(a, "9.99"));
        assertEquals("单次提现金额不能高于5000.00元", withdraw(a, "5000.01"));
        assertEquals("可提现金额不足，最多可提现110.00元", withdraw(a, "110.01"));
        assertEquals("每月" + otherDay + "日才可提现", withdraw(a, "110"));
        // Still 2, so none of the refused attempts reached the withdraws table.
        assertEquals(2, server.table("withdraws").size());

        // the server holds its own rules (minimum 10) when the saved ones let a sum through;
        // a default amount outside the limits is not filled in
        saveRules("1", "500", "1000", "");
        final DispatchRewardActivity b = Robolectric.buildActivity(DispatchRewardActivity.class).setup().get();
        waitUntil("deliverymen-reward", () -> text(b, R.id.tv_business_sure_income).equals("110.00"));
        // The default 1000 is above the maximum 500, so the field stays empty.
        assertEquals("", text(b, R.id.et_tixian));
        // The saved minimum of 1 lets 5 pass the client checks, so the request goes to the server.
        withdraw(b, "5");
        // The server's text reads "10元" without decimals, which tells it apart from the client's
        // "10.00元" message.
        waitUntil("the refusal", () -> "单次提现金额不能低于10元".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.table("withdraws").size());
        // Available stays 110.00 because the server refused the request.
        assertEquals("110.00", text(b, R.id.tv_business_sure_income));
        System.out.println("withdraw rules: every refusal toasted, no withdrawal stored");
    }
}
