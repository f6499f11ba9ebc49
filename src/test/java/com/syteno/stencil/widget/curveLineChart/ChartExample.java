package com.syteno.stencil.widget.curveLineChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The chart example (build/chart): YAxisView laid under CurveLineChart at the same size, fed with the
 * temperatures in -Dtemps (comma-separated) in the unit of -Dunit (C or F), a point label every
 * -Devery points; writes the labels and the point colours it draws to target/chart.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartExample {

    /** Writes each text, band and coloured dot drawn on it (the white rings under the dots are left out). */
    private static class PrintingCanvas extends Canvas {
        private final List<String> mLines;

        PrintingCanvas(List<String> lines) {
            // The bitmap has the same size as the frame the views are laid out in.
            super(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888));
            mLines = lines;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Masking drops the alpha so the colour prints as six hex digits: 0xFF09D672 gives
            // #09D672.
            mLines.add(String.format("  text %-6s at %4.0f,%4.0f  #%06X", text, x, y, paint.getColor() & 0xFFFFFF));
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            mLines.add(String.format("  band        %4.0f..%4.0f  #%06X", top, bottom, paint.getColor() & 0xFFFFFF));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // White circles are the rings under the dots and are skipped. A dot painted pure white
            // would be skipped too.
            if ((paint.getColor() & 0xFFFFFF) != 0xFFFFFF) {
                mLines.add(String.format("  dot         at %4.0f,%4.0f  #%06X", cx, cy, paint.getColor() & 0xFFFFFF));
            }
        }
    }

    @Test
    public void draw() throws IOException {
        // Any unit other than F or f means centigrade.
        boolean centigrade = !"F".equalsIgnoreCase(System.getProperty("unit", "C"));
        // An empty -Dtemps still yields one empty entry, and parseFloat throws on it.
        String[] temps = System.getProperty("temps", "36.5,37.9,39.2,35.1").split(",");
        int every = Integer.parseInt(System.getProperty("every", "1"));

        // y axis labels, highest first, evenly spaced around the temperatures
        int step = centigrade ? 1 : 2;
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (String temp : temps) {
            min = Math.min(min, Float.parseFloat(temp));
            max = Math.max(max, Float.parseFloat(temp));
        }
        // With the defaults (step 1, 35.1..39.2): top = 40, bottom = 35, giving six labels, 40
        // down to 35. Fahrenheit 98.3 gives top 100, bottom 98.
        int top = (int) Math.ceil(max / step) * step;
        // Capping at top - step keeps at least two labels: a single temperature of 37 gives 37 and
        // 36.
        int bottom = Math.min((int) Math.floor(min / step) * step, top - step);
        List<String> yItems = new ArrayList<>();
        for (int y = top; y >= bottom; y -= step) {
            yItems.add(String.valueOf(y));
        }
        String[] xItems = new String[temps.length];
        for (int i = 0; i < temps.length; i++) {
            xItems[i] = String.valueOf(i + 1);
        }

        Context context = RuntimeEnvironment.getApplication();
        YAxisView axis = new YAxisView(context);
        axis.setYItem(yItems.toArray(new String[0]));
        axis.setIsentigrade(centigrade);
        CurveLineChart chart = new CurveLineChart(context);
        chart.setYItem(yItems.toArray(new String[0]));
        chart.setXItem(xItems);
        chart.setPoints(temps);
        chart.setxIntervalNum(every);
        chart.setIsentigrade(centigrade);
        FrameLayout frame = new FrameLayout(context);
        // The axis is added first so the chart draws over it. Both are MATCH_PARENT, so they get
        // the same size.
        frame.addView(axis, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frame.addView(chart, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frame.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 1080, 600);

        // the frame draws its children in order: the axis first, the chart over it
        List<String> lines = new ArrayList<>();
        for (View view : new View[]{axis, chart}) {
            lines.add(String.format("%s %dx%d px:", view.getClass().getSimpleName(), view.getWidth(), view.getHeight()));
            // Each view draws onto its own canvas, and its lines follow its header in order.
            view.draw(new PrintingCanvas(lines));
        }
        try (FileWriter writer = new FileWriter("target/chart.txt")) {
            writer.write(String.join("\n", lines) + "\n");
        }
    }
}
