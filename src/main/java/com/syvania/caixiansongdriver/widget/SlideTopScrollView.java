/*
 * Reports the scroll offset to a listener on every touch event, and keeps reporting after the
 * finger lifts until scrolling stops. On ACTION_UP, onTouchEvent posts a message. The handler then
 * compares the current offset with lastScrollY and reposts itself every 5 ms while the offset
 * keeps changing. lastScrollY is shared by the touch path and the handler.
 */
package com.syvania.caixiansongdriver.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 手指离开后仍持续回调滚动位置，直到滑动停止的ScrollView
 */
public class SlideTopScrollView extends ScrollView {

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so the
     * polling runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = SlideTopScrollView.this.getScrollY();
            // Polling ends once two reads match, and the listener still gets that final value. For
            // example, with lastScrollY 100 at release, reads of 140 then 140 give two callbacks,
            // and the second stops the loop.
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5); //若不相等每隔5毫秒再次发出msg判断scroll停止时间
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
            }

        }
    };
    private int lastScrollY;

    public SlideTopScrollView(Context context) {
        super(context, null);
    }

    public SlideTopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SlideTopScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 自定义一个接口监听myScrollView滑动状态
     */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private OnScrollListener onScrollListener;

    /**
     * 设置scrollView滑动监听器
     *
     * @param onScrollListener
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 重写onTouchEvent，
     * 在用户手指离开屏幕时，用Handler延迟20毫秒发出消息，
     * 之后持续检测该ScrollView的滚动位置，直到其停止滑动
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onScrollListener != null) {
            // lastScrollY is refreshed here only when a listener is set, which gives the handler
            // its first comparison value.
            this.lastScrollY = this.getScrollY();
            this.onScrollListener.onScroll(this.lastScrollY);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The first check comes 20 ms after release, so a fling has already moved the view
                // before the first comparison.
                handler.sendMessageDelayed(handler.obtainMessage(), 20);
                break;
        }
        // Events still reach ScrollView, so dragging and flinging behave as usual.
        return super.onTouchEvent(event);
    }
}
