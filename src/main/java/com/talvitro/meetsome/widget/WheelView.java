/*
 * A ScrollView over a vertical column of fixed-height TextViews, with OFFSET blank rows above and
 * below the items so the first and last item can sit in the middle of a window OFFSET*2+1 rows
 * tall. Scroll position maps straight to the selection: item i is centered when scrollY equals i
 * times the row height. onScrollChanged updates the selection, its color and the listener as the
 * view scrolls. On release, onTouchEvent starts mSnapTask, which waits for the scroll to stop and
 * then settles on a whole row.
 */
package com.talvitro.meetsome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示三项，中间一项为选中项，松手后对齐到最近的一项
 */
public class WheelView extends ScrollView {
    /**
     * 选中项上下各留的空白项数
     */
    private static final int OFFSET = 1;

    private LinearLayout mViews;
    private List<String> mItems = new ArrayList<>();
    private int mItemHeight;
    private int mSelectedIndex;
    /**
     * The scroll position seen at the last snap check. -1 marks a fresh release, so the first
     * check always reschedules.
     */
    private int mLastY;
    private OnWheelViewListener mListener;

    /**
     * 滚动停下后对齐到最近的一项
     */
    private Runnable mSnapTask = new Runnable() {
        @Override
        public void run() {
            // Polls every 50 ms. While scrollY keeps changing the task reposts itself; once two
            // checks agree it scrolls to the nearest row. For example, scrollY 130 with 120 px
            // rows rounds 1.08 to 1 and goes to 120.
            int y = getScrollY();
            if (y != mLastY) {
                mLastY = y;
                postDelayed(this, 50);
            } else {
                smoothScrollTo(0, Math.round((float) y / mItemHeight) * mItemHeight);
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // Each row is 40dp tall in pixels: 40 at density 1, 120 at density 3.
        mItemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        mViews = new LinearLayout(context);
        mViews.setOrientation(LinearLayout.VERTICAL);
        addView(mViews);
    }

    public void setItems(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        mViews.removeAllViews();
        // With OFFSET 1 and items [a, b] this makes four rows: blank, a, b, blank. A child's index
        // is always its item's index plus OFFSET.
        for (int i = -OFFSET; i < items.size() + OFFSET; i++) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(18);
            textView.setText(i >= 0 && i < items.size() ? items.get(i) : "");
            mViews.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        }
        // The selected index and the scroll position are kept as they were; setItems resets
        // neither.
        refreshColor();
    }

    public void setSeletion(final int position) {
        mSelectedIndex = position;
        refreshColor();
        // Posting delays scrollTo until after the pending layout, when the rows have height to
        // scroll over; ScrollView clamps scrollTo to its content.
        post(new Runnable() {
            @Override
            public void run() {
                // Item position times row height puts that item in the middle row: position 2 with
                // 120 px rows gives scrollY 240.
                scrollTo(0, position * mItemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.mListener = listener;
    }

    private void refreshColor() {
        // The child at mSelectedIndex + OFFSET holds the selected item and gets the first color.
        // Blank rows and every other item get the second.
        for (int i = 0; i < mViews.getChildCount(); i++) {
            ((TextView) mViews.getChildAt(i)).setTextColor(i == mSelectedIndex + OFFSET ? 0xFF323232 : 0xFFBBBBBB);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to OFFSET*2+1 rows whatever the layout asks for: 3 rows, or 360 px with
        // 120 px rows. Width is measured as given.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * (OFFSET * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The scroll position is rounded to a row and clamped to the item range. t 190 with 120 px
        // rows gives 1.58, which rounds to 2; a position past the end stops at the last item.
        int index = Math.max(0, Math.min(Math.round((float) t / mItemHeight), mItems.size() - 1));
        // The listener fires only when the rounded row changes, not on every pixel. It fires
        // during the scroll, before the snap settles.
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            refreshColor();
            if (mListener != null) {
                mListener.onSelected(index, mItems.get(index));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Resetting mLastY and removing any pending task restarts the stop check from this
            // release, so positions reached by a fling are compared afresh.
            mLastY = -1;
            removeCallbacks(mSnapTask);
            postDelayed(mSnapTask, 50);
        }
        // The event is always passed on, so the ScrollView still scrolls and flings as usual.
        return super.onTouchEvent(ev);
    }

    /**
     * A class with an empty method rather than an interface, so an anonymous subclass compiles
     * without overriding anything, and a plain instance does nothing.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }
}
