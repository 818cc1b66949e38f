/*
 * Draws a solid divider after each RecyclerView item. getItemOffsets reserves mHeight pixels below
 * each child in a vertical list, or to its right otherwise, and onDraw paints a rectangle in the
 * fixed color over exactly that gap. Any orientation other than LinearLayoutManager.VERTICAL is
 * treated as horizontal.
 */
package com.talvitro.meetsome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的分割线，竖直列表画在每项下方，水平列表画在每项右侧
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();
    private int mOrientation;
    private int mHeight;

    /**
     * 默认 1dp 高
     */
    public DividerItemDecoration(Context context, int orientation) {
        // density is pixels per dp, so 1dp is 1.5 px at density 1.5, and ceil rounds it up to 2.
        // At density 0.75 it gives 1, so a positive density never yields 0.
        this(context, orientation, (int) Math.ceil(context.getResources().getDisplayMetrics().density));
    }

    /**
     * @param height 分割线高度(px)
     */
    public DividerItemDecoration(Context context, int orientation, int height) {
        mOrientation = orientation;
        mHeight = height;
        mPaint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The last item is offset too, since every child gets the same gap.
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, mHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children attached at the moment are drawn. Their edges come from getBottom and
        // getRight, which leave out any translation set on the child.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + mHeight, mPaint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + mHeight,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
