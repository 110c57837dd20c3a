/*
 * Lets the user drag the child with id slider_icon to the right by changing its translationX, kept
 * between zero and the room left before the right padding. A drag must start on the slider.
 * Releasing it at the full distance sends MSG_LOCK_SUCCESS to the handler given to setMainHandler;
 * a shorter release or a cancel snaps it back. The slider is looked up in onFinishInflate, so it
 * must be found there before any touch arrives.
 */
package com.syvania.caixiansongdriver.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.module.NaviActivity;

/**
 * 滑动解锁布局：拖动slider_icon到最右端时向主线程Handler发送MSG_LOCK_SUCCESS
 */
public class SliderRelativeLayout extends RelativeLayout {

    private View mSliderIcon;
    private Handler mainHandler;
    private boolean isSliding = false;
    /**
     * Example: a touch at x 150 while the slider is translated by 100 stores 50, so a later move
     * to x 400 asks for translation 350 before clamping.
     */
    private float mStartX; //按下时手指与滑块偏移的差值

    public SliderRelativeLayout(Context context) {
        super(context);
    }

    public SliderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSliderIcon = findViewById(R.id.slider_icon);
    }

    public void setMainHandler(Handler handler) {
        mainHandler = handler;
    }

    /**
     * 滑块可移动的最大距离
     */
    private float maxOffset() {
        // Uses the slider's laid-out right edge, which translation does not change. Width 1000,
        // right padding 20 and a right edge of 120 give a maximum offset of 860.
        return getWidth() - getPaddingRight() - mSliderIcon.getRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The hit test uses the drawn position (layout left plus translation), so a slider
                // left part of the way along can be grabbed again. A touch anywhere else is left
                // to RelativeLayout.
                float left = mSliderIcon.getLeft() + mSliderIcon.getTranslationX();
                if (x >= left && x <= left + mSliderIcon.getWidth()
                        && event.getY() >= mSliderIcon.getTop() && event.getY() <= mSliderIcon.getBottom()) {
                    isSliding = true;
                    mStartX = x - mSliderIcon.getTranslationX();
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                if (isSliding) {
                    mSliderIcon.setTranslationX(Math.max(0, Math.min(x - mStartX, maxOffset())));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isSliding) {
                    isSliding = false;
                    mSliderIcon.setTranslationX(Math.max(0, Math.min(x - mStartX, maxOffset())));
                    // Only an ACTION_UP at the full distance counts; a cancel or a shorter release
                    // falls through to resetViewState. With no handler set, a full slide stays at
                    // the end and sends nothing.
                    if (event.getAction() == MotionEvent.ACTION_UP && mSliderIcon.getTranslationX() >= maxOffset()) {
                        if (mainHandler != null) {
                            mainHandler.obtainMessage(NaviActivity.MSG_LOCK_SUCCESS).sendToTarget();
                        }
                    } else {
                        resetViewState();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 滑块回到起点
     */
    public void resetViewState() {
        isSliding = false;
        mSliderIcon.setTranslationX(0);
    }
}
