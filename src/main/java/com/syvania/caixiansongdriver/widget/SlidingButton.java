/*
 * A button dragged horizontally along a track. Its direct parent must be a LinearLayout, and that
 * parent's parent a RelativeLayout whose width and left edge bound the drag. onTouchEvent sets
 * isMe on ACTION_DOWN and routes each event through handleActivityEvent. A move sets leftMargin to
 * follow the finger. A release either counts as success and resets the margin, or starts an
 * animation whose listener resets it. Every call reports its result to the SlidingListener, so one
 * must be set before any touch arrives.
 */
package com.syvania.caixiansongdriver.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvania.caixiansongdriver.utils.common.LUtil;

/**
 * 滑动button
 */
public class SlidingButton extends AppCompatButton {

    public SlidingButton(Context context) {
        super(context);
    }

    public SlidingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private SlidingListener mSlidingListener;
    public SlidingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True from ACTION_DOWN until release, and gates handleActivityEvent so events outside a press
     * on this button do nothing but report false.
     */
    private boolean isMe = false;
    public boolean isMe() {
        return isMe;
    }

    public void setMe(boolean isMe) {
        this.isMe = isMe;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Set before handling, so the DOWN event itself is processed as a move.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isMe = true;
        }
        Log.d("Test","onTouchEvent"+isMe);
        handleActivityEvent(event);
        // Cleared only after handling, so the UP event still reaches the release branch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isMe = false;
        }
        // Every event is consumed and super.onTouchEvent is never called, so normal click handling
        // does not run from touches.
        return true;
    }

    /**
     * Returns true only for a release past the threshold. Moves, short releases and events
     * arriving while isMe is false all return false, and the listener gets the same value.
     */
    public boolean handleActivityEvent(MotionEvent activityEvent) {
        boolean isSlidingSuc = false;

        Log.d("Test","handleActivityEvent");

        if (isMe()) {
            Log.d("Test",""+activityEvent.getAction());
            if (activityEvent.getAction() == MotionEvent.ACTION_UP) {
                LUtil.d("my left" + getLeft());
                LUtil.d("touch " + getLeft());
                LUtil.d("frame left" + ((RelativeLayout)getParent().getParent()).getLeft());

                int currentLeftX = getLeft();
                // Success needs the button's center past the track width minus one button width.
                // With track 600 and button 100 the threshold is 500: left 420 gives center 470
                // and animates back, while left 460 gives 510 and succeeds.
                if (getWidth() / 2 + currentLeftX > ((RelativeLayout)getParent().getParent()).getWidth() - getWidth()) {
                    LUtil.d("sliding true");
                    // On success the margin resets to 0 at once and isMe is cleared.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
                    lp.leftMargin = 0;
                    setLayoutParams(lp);
                    isSlidingSuc = true;
                    setMe(false);
                } else {
                    // Translates from the current spot by minus getLeft over 600 ms.
                    TranslateAnimation trans = new TranslateAnimation(
                            Animation.ABSOLUTE, 0,
                            Animation.ABSOLUTE, -getLeft(),
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0);
                    trans.setDuration(600);
                    trans.setInterpolator(new AccelerateInterpolator());
                    trans.setInterpolator(new Interpolator() {
                        @Override
                        public float getInterpolation(float input) {
                            return 0;
                        }
                    });
                    // When the animation ends, the listener sets leftMargin to 0, clears isMe and
                    // removes the animation.
                    trans.setAnimationListener(new SlidingAnimationListener(SlidingButton.this));
                    this.startAnimation(trans);
                }
            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
                Log.d("Test","sliding" + lp.leftMargin);

                // Centers the button on the touch's screen x after subtracting the track's left
                // edge; getX would be local to the button when the event comes from onTouchEvent.
                lp.leftMargin = (int) (activityEvent.getRawX() -((RelativeLayout)getParent().getParent()).getLeft()) - getWidth() /2;
                // A new margin is applied only while strictly inside the track. With track 600 at
                // left 0 and button 100, raw x 300 gives margin 250 and moves the button, while
                // raw x 20 gives -30 and leaves it where it was.
                if (lp.leftMargin > 0 && lp.leftMargin < ((RelativeLayout)getParent().getParent()).getWidth() - getWidth()){
                    setLayoutParams(lp);
                }

            }
        }
        // Called for every event, including the ignored ones.
        mSlidingListener.onComplete(isSlidingSuc);
        return isSlidingSuc;
    }

    public void setOnSlidingListener(SlidingListener listener) {
        mSlidingListener = listener;
    }
    public interface SlidingListener {
        void onComplete(boolean sliding);
    }

    /**
     * Static, and holds its button through the field set in the constructor.
     */
    private static class SlidingAnimationListener implements Animation.AnimationListener {

        private SlidingButton button;
        private SlidingAnimationListener(SlidingButton sliding) {
            button = sliding;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            LUtil.d("onAnimationStart");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            LUtil.d("onAnimationRepeat");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LUtil.d("onAnimationEnd");
            rePosition();
            button.setMe(false);
            button.clearAnimation();
        }

        /**
         * The same reset as the success branch, applied after the return animation.
         */
        private void rePosition() {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
            lp.leftMargin = 0;
            button.setLayoutParams(lp);
        }
    }
}
