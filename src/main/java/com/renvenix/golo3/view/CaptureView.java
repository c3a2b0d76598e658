/*
 * Draws a centred red frame, 70% of the view's width and 50% of its height, over a translucent
 * black mask that covers the rest of the view. onSizeChanged recomputes the frame whenever the
 * size changes, onDraw paints the mask and the frame from it, and getCaptureRect gives callers the
 * frame in view pixels.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 地图上的选区框：居中的矩形框，框外半透明。地图在框下移动、缩放，框内即所选范围。
 */
public class CaptureView extends View {

    /**
     * 选框占视图宽、高的比例
     */
    private static final float WIDTH_RATIO = 0.7f;
    private static final float HEIGHT_RATIO = 0.5f;

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();
    private final Rect captureRect = new Rect();

    public CaptureView(Context context) {
        this(context, null);
    }

    public CaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.argb(80, 0, 0, 0));
        framePaint.setColor(Color.RED);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int cw = (int) (w * WIDTH_RATIO);
        int ch = (int) (h * HEIGHT_RATIO);
        // For example, w=1000 and h=800 give cw=700, ch=400 and the rect (150, 200, 850, 600).
        captureRect.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The four bands touch but do not overlap, so the mask is equally dark everywhere outside
        // the frame.
        canvas.drawRect(0, 0, w, captureRect.top, maskPaint);
        canvas.drawRect(0, captureRect.bottom, w, h, maskPaint);
        canvas.drawRect(0, captureRect.top, captureRect.left, captureRect.bottom, maskPaint);
        canvas.drawRect(captureRect.right, captureRect.top, w, captureRect.bottom, maskPaint);
        canvas.drawRect(captureRect, framePaint);
    }

    /**
     * 选框在本视图中的位置（像素）
     */
    public Rect getCaptureRect() {
        // A copy is returned, so a caller changing it cannot move the drawn frame.
        return new Rect(captureRect);
    }
}
