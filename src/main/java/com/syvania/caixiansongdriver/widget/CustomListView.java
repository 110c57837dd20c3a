/*
 * A ListView with pull-to-refresh and load-more at the end. A header of 50dp is added first and
 * hidden by a negative top padding. onTouchEvent turns a downward drag from the top into header
 * padding and states. Releasing past the full header height calls onRefresh, and the caller ends
 * it with onRefreshComplete. When scrolling stops on the last row, the next-page listener is asked
 * for more.
 */
package com.syvania.caixiansongdriver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表：第一行是刷新头部，数据行从 position 1 开始；滑到底部时请求下一页
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Header states: DONE hidden, PULL partly shown, RELEASE pulled far enough, REFRESHING waiting
     * for onRefreshComplete.
     */
    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private LinearLayout mHeadView;
    private TextView mTvHead;
    private int mHeadHeight;
    private int mState = STATE_DONE;
    /**
     * A negative value means no drag is being tracked.
     */
    private float mStartY = -1;
    private OnRefreshListener mRefreshListener;
    private NextPageInterFace mNextPageInterFace;

    public CustomListView(Context context) {
        super(context);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The header height is 50dp converted to pixels, for example 150 px at a density of 3.
        mHeadHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        mTvHead = new TextView(context);
        mTvHead.setGravity(Gravity.CENTER);
        mTvHead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvHead.setText("下拉刷新");
        // 头部高度随上边距变化：上边距为 -mHeadHeight 时头部完全收起
        mHeadView = new LinearLayout(context);
        mHeadView.addView(mTvHead, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeadHeight));
        // Top padding of minus the header height hides the header; a padding of 0 shows it fully.
        mHeadView.setPadding(0, -mHeadHeight, 0, 0);
        // The header is not selectable and takes position 0, so data rows start at position 1.
        addHeaderView(mHeadView, null, false);
        setOnScrollListener(this);
    }

    /** 下拉刷新 */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** 加载下一页 */
    public interface NextPageInterFace {
        void getNextPage();
    }

    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.mRefreshListener = refreshListener;
    }

    public void setInterFaceListerner(NextPageInterFace nextPageInterFace) {
        this.mNextPageInterFace = nextPageInterFace;
    }

    /** 刷新开始：显示头部并通知监听者 */
    public void onRefresh() {
        // The state is set before updateHead so that the header shows the refreshing text.
        mState = STATE_REFRESHING;
        updateHead(0);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /** 刷新结束：收起头部 */
    public void onRefreshComplete() {
        // The caller must call this after onRefresh, or touch moves stay ignored and the header
        // stays open.
        mState = STATE_DONE;
        updateHead(-mHeadHeight);
    }

    /**
     * The header text follows the current state, and the padding moves the header into or out of
     * view.
     */
    private void updateHead(int top) {
        switch (mState) {
            case STATE_PULL:
                mTvHead.setText("下拉刷新");
                break;
            case STATE_RELEASE:
                mTvHead.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                mTvHead.setText("正在刷新...");
                break;
            default:
                mTvHead.setText("下拉刷新");
                break;
        }
        mHeadView.setPadding(0, top, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag is tracked only if it starts while the first row is visible.
                mStartY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored while a refresh runs, so a new pull cannot restart it.
                if (mState == STATE_REFRESHING) {
                    break;
                }
                // Tracking also starts mid-gesture once the list scrolls back to the top.
                if (mStartY < 0 && getFirstVisiblePosition() == 0) {
                    mStartY = ev.getY();
                }
                if (mStartY >= 0) {
                    // The finger distance is halved. At a header height of 150, a 60 px drag gives
                    // offset 30 and padding -120, which is PULL. A 300 px drag gives offset 150,
                    // which is RELEASE.
                    int offset = (int) ((ev.getY() - mStartY) / 2);
                    if (offset > 0) {
                        mState = offset >= mHeadHeight ? STATE_RELEASE : STATE_PULL;
                        updateHead(offset - mHeadHeight);
                    } else if (mState != STATE_DONE) {
                        mState = STATE_DONE;
                        updateHead(-mHeadHeight);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing in RELEASE starts a refresh, while releasing in PULL collapses the
                // header.
                if (mState == STATE_RELEASE) {
                    onRefresh();
                } else if (mState == STATE_PULL) {
                    mState = STATE_DONE;
                    updateHead(-mHeadHeight);
                }
                mStartY = -1;
                break;
        }
        // The event is still passed to ListView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Asks for a new page only when scrolling has stopped, at least one data row exists beyond
        // the header, and the last row is visible.
        if (scrollState == SCROLL_STATE_IDLE && mNextPageInterFace != null
                && getCount() > getHeaderViewsCount() && getLastVisiblePosition() == getCount() - 1) {
            mNextPageInterFace.getNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
