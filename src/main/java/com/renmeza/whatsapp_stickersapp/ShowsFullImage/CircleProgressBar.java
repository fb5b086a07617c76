/*
 * Custom view that draws a circular progress indicator in one of three styles: radial tick lines
 * (style 0 or any value other than 1 and 2), a filled pie (1) or a stroked ring (2), with the
 * progress text centred over it. The constructor reads attributes into fields and then into the
 * paints. onSizeChanged fixes the centre, radius and arc bounds and builds the gradient shader,
 * which updateShader rebuilds when the colours or shader type change. onDraw rotates the canvas by
 * startDegree about the centre, draws background and progress, restores, and then draws the text
 * unrotated through a ProgressFormatter. Only progress survives saving and restoring instance
 * state.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.DecodeRoom.DensityUtils;

public class CircleProgressBar extends View {

    /**
     * Square of side 2 * radius centred in the view, inset by half the stroke width. Both arc
     * styles draw into it, and the linear gradient reads it before the inset.
     */
    private final RectF arcBounds;
    private final Rect textBounds;
    private final Paint progressPaint;
    private final Paint backgroundPaint;
    private final Paint textPaint;

    private Paint.Cap cap;
    private int textColor;
    /**
     * progress / max is the fraction drawn. No clamp is applied, and each fraction divides by max
     * as a float, so callers keep max above zero.
     */
    private int progress;
    private int max;
    private int startColor;
    private int endColor;
    private int backgroundColor;

    /**
     * shaderType picks updateShader's gradient (0 linear, 1 radial, 2 sweep). style picks
     * drawProgress's branch. lineCount is the number of ticks in the line style.
     */
    private int shaderType, style, lineCount;
    /**
     * lineWidth is the radial length of each tick. radius, centerX and centerY are set in
     * onSizeChanged and stay zero before the first layout.
     */
    private float strokeWidth, textSize, lineWidth, radius, centerX, centerY;
    /**
     * Canvas rotation in degrees applied before the progress is drawn. Canvas angles start at
     * three o'clock and run clockwise, so the default of -90 starts the progress at twelve
     * o'clock.
     */
    private int startDegree;

    private ProgressFormatter progressFormatter;
    /**
     * When true, the background is drawn only where progress is not. When false, the whole
     * background is drawn and the progress is painted over it.
     */
    private boolean drawBackgroundOutsideProgress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcBounds = new RectF();
        textBounds = new Rect();
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        // max has no XML attribute here, so it stays 100 until setMax is called.
        max = 100;
        progressFormatter = new PercentFormatter();

        // Attributes must be read first, because initPaints copies them into the paints.
        readAttributes(context, attrs);
        initPaints();
    }

    public CircleProgressBar(Context context) {
        // With null attrs, every value falls back to the theme or to the defaults given in
        // readAttributes.
        this(context, null);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        lineCount = a.getInt(R.styleable.CircleProgressBar_line_count, 45);
        style = a.getInt(R.styleable.CircleProgressBar_style, 0);
        shaderType = a.getInt(R.styleable.CircleProgressBar_progress_shader, 0);
        // The attribute is an index into Paint.Cap.values(), which is BUTT, ROUND, SQUARE in
        // declaration order, so 0 to 2 are the valid values and any other value throws
        // ArrayIndexOutOfBoundsException. Without the attribute the cap is BUTT.
        cap = a.hasValue(R.styleable.CircleProgressBar_progress_stroke_cap) ? Paint.Cap.values()[a.getInt(R.styleable.CircleProgressBar_progress_stroke_cap, 0)] : Paint.Cap.BUTT;

        // Dimension defaults are given in dp and converted to pixels through DensityUtils.dpToPx:
        // 4 dp ticks, 11 dp text, 1 dp stroke.
        lineWidth = a.getDimensionPixelSize(R.styleable.CircleProgressBar_line_width, DensityUtils.dpToPx(getContext(), 4.0F));
        textSize = a.getDimensionPixelSize(R.styleable.CircleProgressBar_progress_text_size, DensityUtils.dpToPx(getContext(), 11.0F));
        strokeWidth = a.getDimensionPixelSize(R.styleable.CircleProgressBar_progress_stroke_width, DensityUtils.dpToPx(getContext(), 1.0F));

        // The three foreground colours share one default, so with default attributes startColor
        // equals endColor and no gradient is built.
        startColor = a.getColor(R.styleable.CircleProgressBar_progress_start_color, Color.parseColor("#fff2a670"));          //Default Color
        endColor = a.getColor(R.styleable.CircleProgressBar_progress_end_color, Color.parseColor("#fff2a670"));
        textColor = a.getColor(R.styleable.CircleProgressBar_progress_text_color, Color.parseColor("#fff2a670"));
        backgroundColor = a.getColor(R.styleable.CircleProgressBar_progress_background_color, Color.parseColor("#ffe3e3e5"));

        startDegree = a.getInt(R.styleable.CircleProgressBar_progress_start_degree, -90);
        drawBackgroundOutsideProgress = a.getBoolean(R.styleable.CircleProgressBar_drawBackgroundOutsideProgress, false);
        // The TypedArray must not be read after recycle.
        a.recycle();
    }

    private void initPaints() {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        // Only style 1 fills. Styles 0 and 2 stroke, and the line style needs stroke because
        // drawLine uses the stroke width.
        progressPaint.setStyle(style == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        // This plain colour shows whenever updateShader leaves the shader null.
        progressPaint.setColor(startColor);
        progressPaint.setStrokeCap(cap);


        backgroundPaint.setStyle(style == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeCap(cap);
    }

    /**
     * A gradient is used only when the two colours differ; otherwise the paint is plain
     * startColor. The shaders read arcBounds, center and radius, so they only fit once
     * onSizeChanged has set them; the radial one, which needs a radius above zero, waits for it.
     */
    private void updateShader() {
        Shader shader = null;
        if (startColor != endColor) {
            switch (shaderType) {
                case 0:
                    shader = new LinearGradient(
                            arcBounds.left, arcBounds.top,
                            arcBounds.left, arcBounds.bottom,
                            startColor, endColor, Shader.TileMode.CLAMP);
                    // Rotating the top-to-bottom gradient 90 degrees about the centre makes it run
                    // horizontally. onDraw's canvas rotation by startDegree then turns it together
                    // with the drawing.
                    Matrix matrix = new Matrix();
                    matrix.setRotate(90, centerX, centerY);
                    shader.setLocalMatrix(matrix);
                    break;
                case 1:
                    if (radius > 0)
                        shader = new RadialGradient(
                                centerX, centerY, radius
                                , startColor, endColor, Shader.TileMode.CLAMP);
                    break;
                case 2:

                    // The stroke width expressed as an angle, strokeWidth * 2 / (PI * radius)
                    // radians. For example, stroke 4 and radius 100 give about 0.0255 rad, roughly
                    // 1.46 degrees.
                    double strokeAngle = (float) (strokeWidth / Math.PI * 2 / radius);
                    // The rotation is zero only for a stroked ring with BUTT caps. Every other
                    // combination turns the sweep start back by that angle, ahead of the arc start
                    // where a cap sticks out.
                    float degree = -(cap == Paint.Cap.BUTT && style == 2 ? 0 : (float) Math.toDegrees(strokeAngle));
                    shader = new SweepGradient(centerX, centerY, new int[]{startColor, endColor}, new float[]{0, 1});
                    Matrix matrix1 = new Matrix();
                    matrix1.setRotate(degree, centerX, centerY);
                    shader.setLocalMatrix(matrix1);
                    break;
            }
            // A shaderType outside 0 to 2 leaves the shader null here, so the paint falls back to
            // its current plain colour.
            progressPaint.setShader(shader);
        } else {
            // Equal colours clear any earlier gradient so that the new plain colour shows.
            progressPaint.setShader(null);
            progressPaint.setColor(startColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the progress is drawn in rotated space. Restoring before drawText keeps the label
        // upright.
        canvas.save();
        canvas.rotate(startDegree, centerX, centerY);

        drawProgress(canvas);
        canvas.restore();
        drawText(canvas);

    }

    private void drawText(Canvas canvas) {
        if (progressFormatter == null) return;

        CharSequence text = progressFormatter.format(progress, max);
        // A formatter that returns null or empty text skips the label, and a null formatter hides
        // it altogether.
        if (TextUtils.isEmpty(text)) return;

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        textPaint.getTextBounds(String.valueOf(text), 0, text.length(), textBounds);
        // The CENTER alignment centres the text horizontally. Shifting the baseline down by half
        // the measured glyph height centres it vertically: a 20 px high bound on a 200 px view
        // puts the baseline at 110.
        canvas.drawText(text, 0, text.length(), centerX, centerY + textBounds.height() / 2, textPaint);
    }

    private void drawProgress(Canvas canvas) {
        switch (style) {
            case 1:
                drawFilledArcs(canvas);
                break;
            case 2:
                drawStrokedArcs(canvas);
                break;
            default:
                drawLines(canvas);
        }
    }

    private void drawLines(Canvas canvas) {
        // Ticks are spaced evenly around the circle. With the default of 45, each step is 8
        // degrees.
        float angleStep = (float) (Math.PI * 2 / lineCount);
        float outerX = radius;
        float innerX = radius - lineWidth;
        // The number of ticks coloured as progress, truncated. For example, 50 of 100 with 45
        // lines gives 22.5, so 22 ticks.
        int progressLineCount = (int) (progress / (float) max * lineCount);

        for (int a = 0; a < lineCount; a++) {

            // Each tick runs radially from radius - lineWidth out to radius. Negating the angle
            // and subtracting on y places tick a at a * angleStep clockwise on screen from the
            // canvas's zero direction.
            float startOuterX = centerX + innerX * (float) Math.cos(-a * angleStep);
            float startOuterY = centerY - innerX * (float) Math.sin(-a * angleStep);
            float endOuterX = centerX + outerX * (float) Math.cos(-a * angleStep);
            float endOuterY = centerY - outerX * (float) Math.sin(-a * angleStep);

            // to draw background if draw background is true
            if (drawBackgroundOutsideProgress) {
                // With drawBackgroundOutsideProgress set, only ticks past the progress get the
                // background paint. Otherwise every tick gets it, and the progress ticks are
                // painted over it.
                if (a >= progressLineCount)
                    canvas.drawLine(startOuterX, startOuterY, endOuterX, endOuterY, backgroundPaint);
            } else
                canvas.drawLine(startOuterX, startOuterY, endOuterX, endOuterY, backgroundPaint);

            // draw the lines covered by the current progress
            if (a < progressLineCount) {
                canvas.drawLine(startOuterX, startOuterY, endOuterX, endOuterY, progressPaint);
            }
        }
    }

    private void drawFilledArcs(Canvas canvas) {
        if (drawBackgroundOutsideProgress) {
            // sweep is the progress angle: 25 of 100 gives 90 degrees, and the background then
            // covers the remaining 270, so the two never overlap.
            float sweep = progress * 360.f / max;
            canvas.drawArc(arcBounds, sweep, 360 - sweep, true, backgroundPaint);
        } else
            canvas.drawArc(arcBounds, 0, 360, true, backgroundPaint);
        // useCenter true draws a wedge through the centre, which with the fill style gives a solid
        // pie slice.
        canvas.drawArc(arcBounds, 0, (progress * 360.f / max), true, progressPaint);
    }

    private void drawStrokedArcs(Canvas canvas) {
        if (drawBackgroundOutsideProgress) {
            float sweep = progress * 360.f / max;
            canvas.drawArc(arcBounds, sweep, 360 - sweep, false, backgroundPaint);
        } else
            canvas.drawArc(arcBounds, 0, 360, false, backgroundPaint);
        // useCenter false strokes only the ring along arcBounds, and the inset keeps that stroke
        // inside the view.
        canvas.drawArc(arcBounds, 0, (progress * 360.f / max), false, progressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The division is integer before the float assignment, so an odd width of 201 gives a
        // centre of 100.
        centerX = w / 2;
        centerY = h / 2;
        // The circle fits the shorter side: a 300 by 200 view gets radius 100 centred at (150,
        // 100).
        radius = Math.min(centerX, centerY);
        arcBounds.top = centerY - radius;
        arcBounds.bottom = centerY + radius;
        arcBounds.left = centerX - radius;
        arcBounds.right = centerX + radius;

        // The shader is built before the inset below, so the linear gradient spans the full
        // square.
        updateShader();

        // Insetting by half the stroke keeps a stroked arc's outer edge on the circle of radius. A
        // stroke of 4 shrinks each side by 2.
        arcBounds.inset(strokeWidth / 2, strokeWidth / 2);
    }

    public void setProgressFormatter(ProgressFormatter progressFormatter) {
        this.progressFormatter = progressFormatter;
        invalidate();
    }

    public void setProgressStrokeWidth(float progressStrokeWidth) {
        // Moves the current bounds by half the change in width. The next onSizeChanged rebuilds
        // them from the view size.
        arcBounds.inset((progressStrokeWidth - strokeWidth) / 2, (progressStrokeWidth - strokeWidth) / 2);
        strokeWidth = progressStrokeWidth;
        progressPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setProgressTextSize(float progressTextSize) {
        // drawText applies textSize to the paint on every draw, so a redraw is all that is needed.
        textSize = progressTextSize;
        invalidate();
    }

    public void setProgressStartColor(int progressStartColor) {
        startColor = progressStartColor;
        updateShader();
        invalidate();
    }

    public void setProgressEndColor(int progressEndColor) {
        endColor = progressEndColor;
        updateShader();
        invalidate();
    }

    public void setProgressTextColor(int progressTextColor) {
        textColor = progressTextColor;
        invalidate();
    }

    public void setProgressBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        backgroundPaint.setColor(this.backgroundColor);
        invalidate();
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setStyle(int style) {
        this.style = style;
        // Paint styles follow the same rule as in initPaints. The shader is not rebuilt, so the
        // sweep rotation keeps the value computed for the previous style.
        progressPaint.setStyle(this.style == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
        backgroundPaint.setStyle(this.style == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    public void setShader(int shader) {
        this.shaderType = shader;
        updateShader();
        invalidate();
    }

    public void setCap(Paint.Cap cap) {
        // As with setStyle, the sweep gradient keeps the cap-based rotation computed last.
        this.cap = cap;
        progressPaint.setStrokeCap(this.cap);
        backgroundPaint.setStrokeCap(this.cap);
        invalidate();
    }

    public void setProgress(int p) {
        // No range check is made. Values above max give a full circle in the arc styles and all
        // ticks in the line style, and the percent text goes above 100.
        progress = p;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    public int getStartDegree() {
        return startDegree;
    }

    public void setStartDegree(int startDegree) {
        this.startDegree = startDegree;
        invalidate();
    }

    public void setDrawBackgroundOutsideProgress(boolean drawBackgroundOutsideProgress) {
        this.drawBackgroundOutsideProgress = drawBackgroundOutsideProgress;
        invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only progress is saved. Other settings fall back to the attribute and constructor
        // defaults when the view is recreated.
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState ss = new SavedState(superState);
        ss.progress = progress;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the SavedState built in onSaveInstanceState. setProgress also schedules
        // a redraw.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setProgress(ss.progress);
    }

    /**
     * Object interested in custom text should implement this
     */
    public interface ProgressFormatter {
        /**
         * Called on every draw with the raw progress and max. Returning null or empty text hides
         * the label.
         */
        CharSequence format(int progress, int max);
    }

    /**
     * Default progress text in percent
     */
    private static final class PercentFormatter implements ProgressFormatter {
        @Override
        public CharSequence format(int progress, int max) {
            // The cast to int truncates toward zero, so 2 of 3 shows 66%.
            return String.format("%d%%", (int) ((progress / (float) max) * 100));
        }
    }

    /**
     * Carries progress through the Parcel alongside the superclass state.
     */
    private static final class SavedState extends BaseSavedState {
        int progress;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reading after super matches writeToParcel, which writes progress after the super
            // state.
            progress = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(progress);
        }

        /**
         * The framework rebuilds SavedState from a Parcel through this static CREATOR field.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
