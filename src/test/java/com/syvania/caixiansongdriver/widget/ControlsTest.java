/*
 * Tests three custom widgets by placing each one in a bare Activity and feeding it draws, touches
 * and looper time. The shared list got records what a widget reports: canvas calls, scroll
 * positions or slide results. Each test compares that list with an expected sequence. idle moves
 * the main looper's clock forward by a set amount, which lets the scroll-stop and snap-back timing
 * be checked without real waiting.
 */
package com.syvania.caixiansongdriver.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The three controls no screen uses yet, each in a small layout of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity and an empty
     * got list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> got = new ArrayList<>();

    /**
     * The view is wrapped in a FrameLayout with the given size; idle(0) then runs pending
     * main-looper work, so layout is done before the test touches the view.
     */
    private void show(View view, int width, int height) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Down time and event time are both now, and metaState is 0; events are sent straight to a
     * view, not through the window.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void rotateTextViewDrawsItsLabelOnATurnedCanvas() {
        RotateTextView label = new RotateTextView(activity);
        label.setText((CharSequence) "own text");
        // The String overload sets the label the widget draws. The CharSequence call sets the
        // TextView text, and the final assertion shows the two stay separate.
        label.setText("预约");
        show(label, 90, 90);
        // The canvas subclass records only rotate, drawPath and drawText. The first three records
        // must be a -45 degree turn, an opaque red path, and then the label at 59,54 in size 20,
        // opaque white.
        label.draw(new Canvas(Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888)) {
            @Override
            public void rotate(float degrees) {
                got.add("rotate " + degrees);
            }

            @Override
            public void drawPath(Path path, Paint paint) {
                got.add("path " + Integer.toHexString(paint.getColor()));
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                got.add(text + " " + (int) x + "," + (int) y + " " + paint.getTextSize() + " " + Integer.toHexString(paint.getColor()));
            }
        });
        assertEquals("[rotate -45.0, path ffff0000, 预约 59,54 20.0 ffffffff]", got.subList(0, 3).toString());
        assertEquals("own text", label.getText().toString());
    }

    @Test
    public void slideTopScrollViewReportsWhileTouchedAndUntilTheScrollStops() {
        SlideTopScrollView scroll = new SlideTopScrollView(activity);
        View tall = new View(activity);
        // A 3000 px child inside a 500 px high view leaves room to scroll.
        tall.setMinimumHeight(3000);
        scroll.addView(tall);
        show(scroll, 300, 500);
        scroll.setOnScrollListener(new SlideTopScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                got.add(scrollY);
            }
        });
        // One down and two moves, 100 px and then 200 px further up, drag the content.
        scroll.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 400));
        scroll.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 300));
        scroll.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100));
        int y = scroll.getScrollY();
        assertTrue("dragged to " + y, y > 0);
        scroll.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 100));
        // Four reports come in for the four events, and the last one equals the final scroll
        // position.
        assertEquals(4, got.size());
        assertEquals(y, got.get(3));
        got.clear();

        scroll.scrollTo(0, y + 400); // still moving after the finger lifted, as a fling does
        idle(20);
        // Each scroll change after the lift is reported. Once the position holds still through the
        // idle time, it is reported once more, which gives the repeated final value.
        scroll.scrollTo(0, y + 500);
        idle(5);
        idle(100);
        assertEquals("[" + (y + 400) + ", " + (y + 500) + ", " + (y + 500) + "]", got.toString());
    }

    @Test
    public void slidingButtonCompletesOnlyPastTheEndOfTheTrack() {
        RelativeLayout track = new RelativeLayout(activity);
        LinearLayout row = new LinearLayout(activity);
        SlidingButton button = new SlidingButton(activity);
        button.setText("滑动");
        // A 100 px wide button sits at the start of a 600 px row, so its left edge can move up to
        // 500 px.
        row.addView(button, new LinearLayout.LayoutParams(100, 60));
        track.addView(row, new RelativeLayout.LayoutParams(600, 60));
        show(track, 600, 60);
        button.setOnSlidingListener(new SlidingButton.SlidingListener() {
            @Override
            public void onComplete(boolean sliding) {
                got.add(sliding);
            }
        });
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();

        // the finger goes down on the button; its screen then hands it the moves and the release
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 30));
        // A move 200 px right of the down point puts the button's left edge at 200.
        button.handleActivityEvent(touch(MotionEvent.ACTION_MOVE, 250, 30));
        idle(0);
        assertEquals(200, button.getLeft());
        // Released at 200, the slide does not complete. The margin stays 200 until the 700 ms idle
        // lets it go back to 0.
        assertFalse(button.handleActivityEvent(touch(MotionEvent.ACTION_UP, 250, 30)));
        assertEquals(200, lp.leftMargin);
        idle(700);
        assertEquals(0, lp.leftMargin); // snapped back

        button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 30));
        button.handleActivityEvent(touch(MotionEvent.ACTION_MOVE, 520, 30));
        idle(0);
        assertEquals(470, button.getLeft());
        // Released at 470, the slide completes, and the margin is back at 0 at once.
        assertTrue(button.handleActivityEvent(touch(MotionEvent.ACTION_UP, 520, 30)));
        // got gets false for each report before the completing release and true for that release.
        assertEquals("[false, false, false, false, false, true]", got.toString());
        assertEquals(0, lp.leftMargin);

        // the same drag left to the button itself: it follows the finger and completes on release
        got.clear();
        idle(0);
        // Here all events go through the track, which hands them to the button, instead of the
        // screen calling handleActivityEvent.
        track.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 30));
        track.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 250, 30));
        idle(0);
        track.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 520, 30));
        idle(0);
        assertEquals(470, button.getLeft());
        track.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 520, 30));
        // Four reports this time: false for the down and both moves, then true on release.
        assertEquals("[false, false, false, true]", got.toString());
        assertEquals(0, lp.leftMargin);
    }
}
