/*
 * Tests what CircleProgressBar draws by giving it a Canvas subclass that records arcs, counts
 * lines and logs text instead of painting. Before each draw the view is laid out at 100 by 100.
 * The tests cover the styles chosen with setStyle, attributes read from an AttributeSet, and
 * stroke and colour setters used before and after layout. They also check that progress survives a
 * Parcel round trip of the saved state.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.renmeza.whatsapp_stickersapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleProgressBarTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Writes down what the bar draws. */
    private static class Recorder extends Canvas {
        /**
         * Arc and text calls in order. An arc is logged as start, sweep, fill flag, paint style
         * and colour in hex; text as its content, size and colour in hex.
         */
        final List<String> ops = new ArrayList<>();
        /**
         * Lines are only counted, not logged.
         */
        int lines;
        /**
         * Copied so that later changes to the rectangle passed in can't alter what was recorded.
         */
        RectF bounds;
        float stroke;

        @Override
        public void drawArc(RectF bounds, float start, float sweep, boolean useCenter, Paint paint) {
            this.bounds = new RectF(bounds);
            stroke = paint.getStrokeWidth();
            ops.add("arc " + start + " " + sweep + " " + useCenter + " " + paint.getStyle() + " "
                    + Integer.toHexString(paint.getColor()));
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines++;
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            ops.add(text + " " + paint.getTextSize() + " " + Integer.toHexString(paint.getColor()));
        }
    }

    /**
     * layout gives the view its 100 by 100 size before drawing, so arcs and text are measured
     * against it.
     */
    private static Recorder draw(CircleProgressBar bar) {
        bar.layout(0, 0, 100, 100);
        Recorder canvas = new Recorder();
        bar.draw(canvas);
        return canvas;
    }

    @Test
    public void eachStyleDrawsAndThePercentTruncates() {
        CircleProgressBar bar = new CircleProgressBar(context);
        bar.setMax(3);
        bar.setProgress(2);
        Recorder ticks = draw(bar);
        // With default settings, 2 of 3 draws 75 lines and no arcs.
        assertEquals(45 + 30, ticks.lines);
        // 2 of 3 is 66.67 percent, drawn as 66, so the percentage is truncated, not rounded. 11.0
        // and fff2a670 are the size and colour the bar uses for its text by default.
        String text = "66% 11.0 fff2a670";
        assertEquals(Arrays.asList(text), ticks.ops);

        // Style 1 draws filled wedges: the full 360° background, then 240° of progress, which is
        // 2/3 of 360.
        bar.setStyle(1);
        assertEquals(Arrays.asList("arc 0.0 360.0 true FILL ffe3e3e5", "arc 0.0 240.0 true FILL fff2a670",
                text), draw(bar).ops);
        bar.setStyle(2);
        // With drawBackgroundOutsideProgress set, the style 2 background starts where progress
        // ends, at 240°, and sweeps only the other 120°.
        bar.setDrawBackgroundOutsideProgress(true);
        assertEquals(Arrays.asList("arc 240.0 120.0 false STROKE ffe3e3e5", "arc 0.0 240.0 false STROKE fff2a670",
                text), draw(bar).ops);
    }

    @Test
    public void attributesComeFromTheLayout() {
        CircleProgressBar bar = new CircleProgressBar(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.line_count, "10")
                .addAttribute(R.attr.style, "solid")
                .addAttribute(R.attr.progress_start_color, "#ff00ff00")
                .addAttribute(R.attr.progress_end_color, "#ff00ff00")
                .addAttribute(R.attr.progress_background_color, "#ff000000")
                .addAttribute(R.attr.drawBackgroundOutsideProgress, "true")
                .addAttribute(R.attr.progress_start_degree, "0")
                .addAttribute(R.attr.progress_text_size, "20px")
                .addAttribute(R.attr.progress_text_color, "#ff0000ff")
                .build());
        bar.setProgress(50);
        // 50 progress gives a 180° sweep with these attributes, and the background covers the
        // other 180° from 180°. Both arcs and the text use the colours and size from the
        // attributes.
        assertEquals(Arrays.asList("arc 180.0 180.0 true FILL ff000000", "arc 0.0 180.0 true FILL ff00ff00",
                "50% 20.0 ff0000ff"), draw(bar).ops);
        assertEquals(0, bar.getStartDegree());
        bar.setStyle(0);
        // Style 0 draws the ten lines set by line_count.
        assertEquals(10, draw(bar).lines);
    }

    @Test
    public void settersWorkBeforeAndAfterLayout() {
        CircleProgressBar bar = new CircleProgressBar(context);
        bar.setStyle(2);
        // Shader and end colour are set before any layout, then drawn once.
        bar.setShader(1);
        bar.setProgressEndColor(Color.BLUE);
        draw(bar);
        // Set twice after layout. The recorded arc rectangle is inset by half the 10 stroke, so
        // 100 wide becomes 5 to 95 on each axis.
        bar.setProgressStrokeWidth(10);
        bar.setProgressStrokeWidth(10);
        Recorder canvas = draw(bar);
        assertEquals(new RectF(5, 5, 95, 95), canvas.bounds);
        assertEquals(10, canvas.stroke, 0);
    }

    @Test
    public void progressSurvivesASavedState() {
        CircleProgressBar bar = new CircleProgressBar(context);
        bar.setProgress(40);
        // writeParcelable records the state's class, so readParcelable can rebuild it from the
        // parcel with the test's class loader.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(bar.onSaveInstanceState(), 0);
        parcel.setDataPosition(0);
        Parcelable state = parcel.readParcelable(getClass().getClassLoader());

        CircleProgressBar restored = new CircleProgressBar(context);
        restored.onRestoreInstanceState(state);
        assertEquals(40, restored.getProgress());
    }
}
