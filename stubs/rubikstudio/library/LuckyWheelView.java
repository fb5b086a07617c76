// Small replacement for rubikstudio.library's LuckyWheelView: draws the items as coloured slices with
// their text and icon under a fixed pointer at the top; startLuckyWheelWithTargetIndex(i) turns the
// wheel `round` times with an animator until slice i (counted from 1) is under the pointer, then
// reports i to the listener.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private List<LuckyItem> items = new ArrayList<>();
    private final List<Drawable> icons = new ArrayList<>();
    private int textColor = Color.WHITE;
    private int round = 3;
    private float angle;
    private ValueAnimator animator;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context) {
        super(context);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        // Colour, cursor and centre-image XML attributes are not read here, unlike the library,
        // which styles the wheel from them.
        super(context, attrs);
    }

    public void setLuckyWheelTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setData(List<LuckyItem> data) {
        items = data;
        icons.clear();
        for (LuckyItem item : data) {
            icons.add(item.icon != 0 ? getContext().getDrawable(item.icon) : null);
        }
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    public void startLuckyWheelWithTargetIndex(final int index) {
        if (items.isEmpty() || (animator != null && animator.isRunning())) {
            return;
        }
        // Slice k (from 0) sits under the pointer when angle + k * sweep is a whole turn.
        float sweep = 360f / items.size();
        float target = round * 360f + (360f - Math.floorMod(index - 1, items.size()) * sweep) % 360f;
        animator = ValueAnimator.ofFloat(angle % 360f, target);
        animator.setDuration(600L * Math.max(round, 1));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (listener != null) listener.LuckyRoundItemSelected(index);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        if (n == 0) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.95f, sweep = 360f / n;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r / 8);
        int s = (int) (r / 8);
        for (int i = 0; i < n; i++) {
            canvas.save();
            canvas.rotate(angle + i * sweep, cx, cy);
            paint.setColor(items.get(i).color);
            canvas.drawArc(oval, -90 - sweep / 2, sweep, true, paint);
            paint.setColor(textColor);
            if (items.get(i).topText != null) {
                canvas.drawText(items.get(i).topText, cx, cy - r * 0.72f, paint);
            }
            Drawable icon = icons.get(i);
            if (icon != null) {
                icon.setBounds((int) cx - s, (int) (cy - r * 0.6f), (int) cx + s, (int) (cy - r * 0.6f) + 2 * s);
                icon.draw(canvas);
            }
            canvas.restore();
        }
        pointer.reset();
        pointer.moveTo(cx - r / 12, cy - r);
        pointer.lineTo(cx + r / 12, cy - r);
        pointer.lineTo(cx, cy - r * 0.82f);
        pointer.close();
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(pointer, paint);
    }
}
