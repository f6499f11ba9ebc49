/*
 * Unit tests for CurveLineChart and YAxisView under Robolectric. Each view is measured at an exact
 * size, laid out and drawn onto a RecordingCanvas. The assertions then read back the texts, the
 * circle and rectangle colours and the number of paths it received. The tests cover band colouring
 * of points in Celsius and Fahrenheit, labels on every nth point, the empty-data text, the axis
 * labels and unit sign, and refusal of a non-exact height.
 */
package com.syteno.stencil.widget.curveLineChart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CurveLineChartTest {

    /**
     * These are the expected dot colours and are compared as full ARGB ints. parseColor on a
     * six-digit string gives opaque alpha.
     */
    private static final int GREEN = Color.parseColor("#09D672");
    private static final int ORANGE = Color.parseColor("#FFBD4F");
    private static final int RED = Color.parseColor("#ED5657");

    /** A canvas that keeps what was drawn, with the paint's colour at the time of the call. */
    static class RecordingCanvas extends Canvas {
        /**
         * The lists fill in call order, so tests can compare whole sequences as well as
         * membership.
         */
        final List<String> texts = new ArrayList<>();
        final List<Integer> circleColors = new ArrayList<>();
        final List<Integer> rectColors = new ArrayList<>();
        int paths;

        RecordingCanvas() {
            // The bitmap only makes the Canvas usable. The overrides record their calls without
            // calling super, so nothing is painted on it.
            super(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circleColors.add(paint.getColor());
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // The alpha is forced to opaque so that a translucent band paint compares equal to a
            // parseColor value. For example, 0x407ED321 becomes 0xFF7ED321.
            rectColors.add(paint.getColor() | 0xFF000000);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            paths++;
        }
    }

    private final Context mContext = RuntimeEnvironment.getApplication();

    private static RecordingCanvas draw(View view, int width, int height) {
        // Exact specs on both sides give the view exactly the requested size. This is also the
        // only height mode the views accept, as the last test shows.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas;
    }

    /** Every second dot: a white ring, then the band colour of its value. */
    private static List<Integer> dotColors(RecordingCanvas canvas) {
        List<Integer> colors = new ArrayList<>();
        // Circles are read in pairs: the ring at an even index must be white, and the colour
        // follows it. For example, eight circles give four colours. An odd count fails at i + 1.
        for (int i = 0; i < canvas.circleColors.size(); i += 2) {
            assertEquals(Color.WHITE, (int) canvas.circleColors.get(i));
            colors.add(canvas.circleColors.get(i + 1));
        }
        return colors;
    }

    @Test
    public void celsiusCurveColoursPointsByBandAndLabelsEveryNth() {
        CurveLineChart chart = new CurveLineChart(mContext);
        chart.setYItem(new String[]{"42", "40", "38", "36", "34"});
        chart.setXItem(new String[]{"0h", "1h", "2h", "3h", "4h", "5h", "6h", "7h"});
        chart.setPoints(new String[]{"36.5", "36.6", "38.0", "38.1", "40.0", "40.1", "34.5", "34.6"});
        // With an interval of 2, only indices 0, 2, 4 and 6 are labelled, which gives 0h, 2h, 4h
        // and 6h and their values.
        chart.setxIntervalNum(2);
        chart.setIsentigrade(true);

        RecordingCanvas canvas = draw(chart, 1600, 800);

        assertEquals(1600, chart.getMeasuredWidth());
        // The whole curve arrives as a single path.
        assertEquals(1, canvas.paths);
        // labels at 0h, 2h, 4h, 6h and the values of those points
        assertTrue(canvas.texts.containsAll(List.of("0h", "2h", "4h", "6h", "36.5", "38.0", "40.0", "34.5")));
        assertTrue(!canvas.texts.contains("1h") && !canvas.texts.contains("36.6"));
        // Only the four labelled points get a dot pair. Traced: 36.5 is green, 38.0 orange, 40.0
        // red and 34.5 black.
        assertEquals(List.of(GREEN, ORANGE, RED, Color.BLACK), dotColors(canvas));
    }

    @Test
    public void fahrenheitBandsAndNoData() {
        CurveLineChart chart = new CurveLineChart(mContext);
        chart.setYItem(new String[]{"106", "102", "98", "94"});
        chart.setXItem(new String[]{"a", "b", "c"});
        chart.setPoints(new String[]{"98.0", "100.0", "104.0"});
        chart.setxIntervalNum(1);
        chart.setIsentigrade(false);
        // In Fahrenheit with every point labelled: 98.0 is green, 100.0 orange and 104.0 red.
        assertEquals(List.of(GREEN, ORANGE, RED), dotColors(draw(chart, 900, 600)));

        // The same chart redrawn with no points shows "no data" and draws no circles. A fresh
        // chart with nothing set shows the same text.
        chart.setPoints(new String[]{});
        RecordingCanvas empty = draw(chart, 900, 600);
        assertTrue(empty.texts.contains("no data"));
        assertEquals(0, empty.circleColors.size());
        assertTrue(draw(new CurveLineChart(mContext), 900, 600).texts.contains("no data"));
    }

    @Test
    public void yAxisDrawsLabelsUnitAndBands() {
        YAxisView axis = new YAxisView(mContext);
        axis.setYItem(new String[]{"42", "40", "38", "36", "34"});
        axis.setIsentigrade(true);
        RecordingCanvas canvas = draw(axis, 200, 800);
        // The labels come top to bottom in the given order, followed by the unit sign. Here the
        // path count equals the label count.
        assertEquals(List.of("42", "40", "38", "36", "34", "℃"), canvas.texts);
        assertEquals(5, canvas.paths);
        // Three band rectangles are drawn from green to red, and the canvas has already forced
        // their alpha.
        assertEquals(List.of(Color.parseColor("#7ED321"), Color.parseColor("#f5a623"), Color.parseColor("#FF0002")),
                canvas.rectColors);

        // The same view redrawn after the switch shows the Fahrenheit sign instead.
        axis.setIsentigrade(false);
        assertTrue(draw(axis, 200, 800).texts.contains("℉"));
    }

    @Test
    public void wrapContentHeightIsRefused() {
        for (View view : new View[]{new CurveLineChart(mContext), new YAxisView(mContext)}) {
            try {
                // An AT_MOST height must throw IllegalArgumentException with a message starting
                // "height". A fail() inside the try throws AssertionError, which this catch does
                // not take, so an accepted measure fails the test.
                view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
                fail("height AT_MOST accepted by " + view);
            } catch (IllegalArgumentException e) {
                assertTrue(e.getMessage().startsWith("height"));
            }
        }
    }
}
