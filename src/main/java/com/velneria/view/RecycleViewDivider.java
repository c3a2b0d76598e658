/*
 * Draws a line after each visible child of a RecyclerView: below it in a vertical list, to its
 * right for any other orientation. getItemOffsets reserves size pixels after every item and onDraw
 * paints the drawable into that gap with the same size, so both must agree. The drawable is either
 * a light-gray color one pixel thick or a resource sized by its intrinsic height or width.
 */
package com.velneria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的分割线，水平或垂直列表
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * 默认分割线：1px 浅灰
     */
    private static final int DEFAULT_COLOR = 0xFFE0E0E0;

    private final Drawable divider;
    private final int size;
    private final int orientation;

    public RecycleViewDivider(Context context, int orientation) {
        this.orientation = orientation;
        this.divider = new ColorDrawable(DEFAULT_COLOR);
        this.size = 1;
    }

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableId);
        // A vertical list uses the drawable's height, a horizontal one its width; a drawable
        // without intrinsic size, such as a color reporting -1, falls back to 1 pixel.
        int intrinsic = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight()
                : divider.getIntrinsicWidth();
        this.size = intrinsic > 0 ? intrinsic : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item gets the gap, the last one included, so a divider also follows the final
            // row.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts below the child's bottom margin and spans the parent's width
                // inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
