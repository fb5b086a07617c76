// Small replacement for com.victor.loading.rotate.RotateLoading: once started, two arcs spin round
// while the view is shown.
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean started;
    private float angle;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The colour is always white, and the view's XML attributes are ignored, unlike the
        // library, which reads its colour and width from them.
        paint.setColor(Color.WHITE);
    }

    public void start() {
        started = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started) {
            return;
        }
        float size = Math.min(getWidth(), getHeight()), w = size / 10;
        paint.setStrokeWidth(w);
        oval.set((getWidth() - size) / 2 + w, (getHeight() - size) / 2 + w, (getWidth() + size) / 2 - w, (getHeight() + size) / 2 - w);
        canvas.drawArc(oval, angle, 100, false, paint);
        canvas.drawArc(oval, angle + 180, 100, false, paint);
        angle = (angle + 10) % 360;
        postInvalidateOnAnimation();
    }
}
