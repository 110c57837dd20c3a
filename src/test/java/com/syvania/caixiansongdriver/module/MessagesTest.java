/*
 * Drives the message screens against the `server` from AppTestCase: the message centre's notice
 * count and its entries, the pushed-message list with its detail screen, and the article list,
 * which opens either a text screen or a web view. Helpers read TextViews by id, print screen texts
 * to standard output, and flatten a list's data rows into "title | brief | time" lines so whole
 * rows can be compared. Before some refreshes, tests change server replies through server.on or
 * server.table. This checks that refusals and network failures still close the pull-to-refresh
 * header and that edited data shows up.
 */
package com.syvania.caixiansongdriver.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvania.caixiansongdriver.AppTestCase;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.module.common.TextViewActivity;
import com.syvania.caixiansongdriver.module.common.UserMessageActivity;
import com.syvania.caixiansongdriver.module.common.WebViewActivity;
import com.syvania.caixiansongdriver.widget.CustomListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Messages and articles, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestCase {

    private Intent nextStarted(Activity activity, Class<?> expected) {
        // If no activity was started, next is null and the next line throws a NullPointerException
        // rather than an assertion message.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void print(String screen, Activity activity, int... ids) {
        StringBuilder line = new StringBuilder(screen + ":");
        // Each id adds " [text]", so print("X", a, id1, id2) prints "X: [first text] [second
        // text]".
        for (int id : ids) line.append(" [").append(text(activity, id)).append("]");
        System.out.println(line);
    }

    /** The list's data rows (row 0 is the pull-to-refresh header) as "title | brief | time". */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // getCount includes the header, so a count of 5 gives data rows 1 to 4.
        for (int i = 1; i < list.getCount(); i++) {
            // Each row view is built fresh from the adapter with a null convertView, so the data
            // can be read without laying the list out.
            View row = list.getAdapter().getView(i, null, list);
            out.append(((TextView) row.findViewById(R.id.tv_msg_title)).getText()).append(" | ")
                    .append(((TextView) row.findViewById(R.id.tv_msg_brief)).getText()).append(" | ")
                    .append(((TextView) row.findViewById(R.id.tv_msg_time)).getText()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void messageCentreShowsUnreadNoticesAndPushedMessages() throws Exception {
        loginAs("1", "13800000001");
        Activity centre = Robolectric.buildActivity(DispatchActivity.class).setup().get();
        centre.findViewById(R.id.layout_dispatch_learn).performClick();
        // The intent the centre started is passed on, so the screen gets whatever extras the click
        // put in.
        final Activity messages = Robolectric.buildActivity(MessageActivity.class, nextStarted(centre, MessageActivity.class)).setup().get();
        waitUntil("notice count", () -> text(messages, R.id.tv_notice).equals("平台公告（3）"));
        print("MessageActivity", messages, R.id.tv_header_title, R.id.tv_notice);
        // the centre's own start-up (its update check) may have opened a screen meanwhile
        while (shadowOf(messages).getNextStartedActivity() != null) ;

        // types[i] is the "type" extra expected from clicking rows[i]; both arrays must keep the
        // same length and order.
        String[] types = {"3", "4", "5"};
        int[] rows = {R.id.layout_notice, R.id.layout_dispatch_home, R.id.layout_rent};
        for (int i = 0; i < rows.length; i++) {
            messages.findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click only after this
            assertEquals(types[i], nextStarted(messages, UserMessageActivity.class).getStringExtra("type"));
        }

        messages.findViewById(R.id.layout_my_msg).performClick();
        final Activity pushed = Robolectric.buildActivity(TuiSongMsgActivity.class, nextStarted(messages, TuiSongMsgActivity.class)).setup().get();
        final ListView list = pushed.findViewById(R.id.lv_message);
        // The count includes the header, so 5 means four pushed messages.
        waitUntil("pushed messages", () -> list.getCount() == 5);
        String shown = rows(list);
        System.out.print("TuiSongMsgActivity:\n" + shown);
        // Index 0 of the split is list position 1, and index 2 is position 3, the row clicked
        // further down.
        assertEquals("新版规则 | 平台服务规则已更新 | 2026-12-18 08:00:00", shown.split("\n")[0]);
        assertEquals("新订单 | 附近有新的实时订单 | 2026-12-17 09:00:00", shown.split("\n")[2]);

        // a refresh the server refuses still closes the header
        server.on("client-api/my-msg", req -> StubServer.fail("系统繁忙"));
        ((CustomListView) list).onRefresh();
        // refreshing comes from AppTestCase; the wait ends once the list no longer reports a
        // refresh in progress.
        waitUntil("header closed", () -> !refreshing(list));

        // Position 3 is the third data row once the header at position 0 is skipped, the row
        // checked as index 2 above, so the detail shows its title and full content.
        list.performItemClick(null, 3, 3);
        Activity detail = Robolectric.buildActivity(MyMessageDetailActivity.class, nextStarted(pushed, MyMessageDetailActivity.class)).setup().get();
        print("MyMessageDetailActivity", detail, R.id.tv_header_title, R.id.tv_content);
        assertEquals("新订单", text(detail, R.id.tv_header_title));
        assertEquals("附近有新的实时订单，请尽快接单。", text(detail, R.id.tv_content));
    }

    @Test
    public void articleOpensRichTextOrWebPageAndIsCountedRead() throws Exception {
        loginAs("1", "13800000001");
        Intent intent = new Intent().putExtra("type", "3");
        final Activity notices = Robolectric.buildActivity(UserMessageActivity.class, intent).setup().get();
        final CustomListView list = notices.findViewById(R.id.lv_message);
        // A count of 4 is the header plus three notices.
        waitUntil("notices", () -> list.getCount() == 4);
        System.out.print("UserMessageActivity " + text(notices, R.id.tv_header_title) + ":\n" + rows(list));
        assertEquals(View.GONE, notices.findViewById(R.id.tv_empty).getVisibility());

        // no href: TextViewActivity gets the id and title only and loads the content itself
        list.performItemClick(null, 2, 2);
        Intent open = nextStarted(notices, TextViewActivity.class);
        assertEquals("2", open.getStringExtra("article_id"));
        assertNull(open.getStringExtra("content"));
        final Activity article = Robolectric.buildActivity(TextViewActivity.class, open).setup().get();
        waitUntil("article text", () -> text(article, R.id.tv_text).contains("减速慢行"));
        print("TextViewActivity", article, R.id.tv_header_title, R.id.tv_text);
        assertEquals("安全驾驶提醒", text(article, R.id.tv_header_title));
        assertEquals("雨天路滑，请减速慢行，保管好货物。", text(article, R.id.tv_text).trim());

        // the article now counts as read: the notice count falls from 3 to 2
        final Activity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitUntil("notice count", () -> text(messages, R.id.tv_notice).equals("平台公告（2）"));

        // href: the web view gets the url and title
        list.performItemClick(null, 1, 1);
        Intent web = nextStarted(notices, WebViewActivity.class);
        assertEquals("http://app.example/client/rules.html", web.getStringExtra("url"));
        assertEquals("新版规则说明", web.getStringExtra("title"));

        // pull to refresh loads the list again and closes the header
        server.table("articles").get(0).getAsJsonObject().addProperty("title", "春节服务安排（更新）");
        // The three events mimic a pull: down at y 10, a move to y 300 after 50 ms, and release at
        // y 300, a drag of 290 pixels.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 300, 0));
        waitUntil("refreshed list", () -> rows(list).contains("春节服务安排（更新）"));
        // The count stays 4, so the refresh must replace the rows; appending would give 7.
        assertEquals(4, list.getCount());

        // a type with no articles shows tv_empty
        final Activity rent = Robolectric.buildActivity(UserMessageActivity.class, new Intent().putExtra("type", "5")).setup().get();
        waitUntil("empty list", () -> rent.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        print("UserMessageActivity", rent, R.id.tv_header_title, R.id.tv_empty);
        // A count of 1 is the header alone.
        assertEquals(1, ((ListView) rent.findViewById(R.id.lv_message)).getCount());

        // a refresh that fails on the network still closes the header and says so
        server.on("client-api/my-article", req -> {
            throw new IllegalStateException("down");
        });
        // This refresh is on the type "3" list, not on the empty type "5" screen.
        list.onRefresh();
        waitUntil("header closed", () -> !refreshing(list));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textViewShowsPushedContentWithoutAskingTheServer() throws Exception {
        loginAs("1", "13800000001");
        Intent intent = new Intent().putExtra("article_id", "1").putExtra("title", "系统通知")
                .putExtra("content", "<p>您的账户已通过<b>审核</b></p>");
        Activity article = Robolectric.buildActivity(TextViewActivity.class, intent).setup().get();
        // The pause and idle give any background work time to run before the text and the server
        // row are checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The HTML tags in the content extra are rendered away, leaving plain text.
        assertEquals("您的账户已通过审核", text(article, R.id.tv_text).trim());
        JsonObject row = server.find("articles", "article_id", "1");
        // An empty read_by list means opening the article from pushed content recorded no read on
        // the server.
        assertTrue(row.getAsJsonArray("read_by").isEmpty());
    }
}
