/*
 * Draws a smoothed line chart of numeric string values as a View. The caller sets y labels with
 * setYItem, x labels with setXItem, values with setPoints and the unit flag. onDraw maps each
 * value to a pixel height using the interval and span that setYItem derived, and gives each x slot
 * an evenly spaced pixel position. The values are padded at both ends and fed four at a time to
 * calControlPoints, whose output fields drive each cubicTo. Dots and value labels are then drawn
 * at every xIntervalNum-th slot, colored by the threshold band of the value. YAxisView uses the
 * same y mapping and thresholds, so both views need the same y items, unit flag and height.
 */
package com.syteno.stencil.widget.curveLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 *  CurveLineChart.java
 *  功能：    圆点曲线图
 *  参数：
 *  1.setWidth(); 必须，设置图形宽度,dp值，类型int；
 *  2.setHeight(); 必须，设置图形高度，dp值，类型int，注意包括底部x轴高度40；
 *  3.setYItem(String[] yAxisTitleArray); 必须，设置y轴标准，类型String[]，注意，最大值要比最小值大，并均匀分布；
 *  4.setPoints(String[] points); 必须，设置需要展示的具体数据，最后传入size和xAxis保持一致，类型String[]；
 *  5.setXItem(String[] xItem);必须，设置x轴显示文字；
 *  6.setIsentigrade(boolean isCentigrade);必须，显示摄氏温度还是华式温度；
 *  7.setxIntervalNum(int xIntervalNum);显示x轴间隔，如显示36点的图，这里设置为6，则显示节点6，12，18，24，30，36；
 *
 *  默认参数：
 *  private int    mXAxisTextColor;设置X轴颜色；mXAxisFontSize,设置x轴字体大小；mPointColor,设置线条颜色
 *  mPointFontSize,设置动点文字大小；
 *
 */



public class CurveLineChart extends View {

    /**
     * Boundaries 2 to 5 of each set split values into color bands in onDraw here and in YAxisView.
     * The C_ set is read when isCentigrade is true and the F_ set otherwise. They are public and
     * not final, so changing one affects every instance of both views.
     */
    public static float C_TEMP_1 = 35;
    public static float C_TEMP_2 = 35.8f;
    public static float C_TEMP_3 = 37.4f;
    public static float C_TEMP_4 = 38.5f;
    public static float C_TEMP_5 = 42.2f;

    public static float F_TEMP_1 = 95;
    public static float F_TEMP_2 = 96.4f;
    public static float F_TEMP_3 = 99.4f;
    public static float F_TEMP_4 = 101.3f;
    public static float F_TEMP_5 = 108.2f;

    //点半径和线粗细尺寸，单位dp
    private static final float mPointRadius = 4, mStrokeWidth = 2;
    //底部x轴高度
    private static final int mBottomHeight = 40;
    //无数据时显示
    private static final String mNoDataMsg = "no data";

    private Context mContext;

    /**
     * Pixel size decided in onMeasure. mOutsideWidth and mOutsideHeight hold dp values from
     * setWidth/setHeight, and they win over the layout size when positive.
     */
    private int mWidth, mHeight;
    private int mOutsideWidth, mOutsideHeight;

    //y轴刻度
    private String[] mYAxis = new String[]{};

    //y轴最大值
    private float mYAxisMax;
    //设置y轴昂高度
    private int mYAxisHeight;


    private float mYAxisFontSize = 14;


    //x轴数组
    private String[] mXAxis = new String[]{};
    //x轴字体颜色
    private int mXAxisTextColor = Color.parseColor("#8E9091");
    //x轴字体大小
    private float mXAxisFontSize = 14;

    //曲线颜色
    private int mPointColor = Color.parseColor("#8E9091");

    //点数组，size必须和X轴数组大小一样。
    private String[] mPoints = new String[]{};


    private int mPointNormalTextColor = Color.parseColor("#09D672");
    private int mPointLowFeverTextColor = Color.parseColor("#FFBD4F");
    private int mPointHighFeverTextColor = Color.parseColor("#ED5657");
    //其他情况下颜色
    private int mPointOtherTextColor = Color.BLACK;
    private float mPointFontSize = 14;


    /**
     * Output of calControlPoints, read by the cubicTo right after it. Each call overwrites all
     * four, so the call and its cubicTo must stay paired.
     */
    private float ctrlX1, ctrlX2, ctrlY1, ctrlY2;

    //是否间隔显示节点
    private int xIntervalNum;

    //摄氏类型 || 华式类型
    private boolean isCentigrade;

    private Paint mXAxisPaint = new Paint();


    public CurveLineChart(Context context) {
        this(context, null);
    }

    public CurveLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY takes the spec size and AT_MOST throws, so wrap_content is rejected. UNSPECIFIED
        // leaves the field at its previous value, which is 0 before any measure.
        if (wSpecMode == MeasureSpec.EXACTLY) {
            mWidth = wSpecSize;
        } else if (wSpecMode == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException("width must be EXACTLY,you should set like android:width=\"200dp\"");
        }
        if (hSpecMode == MeasureSpec.EXACTLY) {
            mHeight = hSpecSize;
        } else if (hSpecMode == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException("height must be EXACTLY,you should set like android:height=\"200dp\"");
        }

        // A positive dp value from setWidth/setHeight replaces the layout size, e.g. 300 at
        // density 2 gives 600 px. mYAxisHeight then excludes the 40dp bottom band.
        if (mOutsideWidth > 0) {
            mWidth = dip2px(mOutsideWidth);
        }
        if (mOutsideHeight > 0) {
            mHeight = dip2px(mOutsideHeight);
        }

        //y轴高度不用考虑底部轴线，修正
        mYAxisHeight = mHeight - dip2px(mBottomHeight);
        setMeasuredDimension(mWidth, mHeight);
        Log.e("onMeasure", "onMeasure");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //没有y轴值，显示无数据界面
        if (mYAxis.length == 0) {
            int mNoDataMsgWidth = (int) mXAxisPaint.measureText(mNoDataMsg);
            canvas.drawText(mNoDataMsg, mWidth / 2 - mNoDataMsgWidth / 2, mHeight / 2, mXAxisPaint);
        } else {
            //设置画笔
            mXAxisPaint.setTextSize(dip2px(mXAxisFontSize));
            mXAxisPaint.setColor(mXAxisTextColor);
            mXAxisPaint.setAntiAlias(true);
            //之所以要加一个y轴间距高度，因为要让曲线的点坐标在y轴中间，
            float realYAxisMax = mYAxisMax + myAxisInterval;

            // realYAxisMax above adds one interval. For labels 40..35 the interval is 1, the span
            // 6 and realYAxisMax 41, so value 40 maps to 1/6 of mYAxisHeight, which is where
            // YAxisView draws its first grid line.
            float temp_2;
            float temp_3;
            float temp_4;
            float temp_5;


            // The comparisons below treat [temp_2, temp_3] as normal and (temp_3, temp_4] and
            // (temp_4, temp_5] as the two higher bands. Anything under temp_2 counts as other.
            if (isCentigrade) {
                temp_2 = C_TEMP_2;
                temp_3 = C_TEMP_3;
                temp_4 = C_TEMP_4;
                temp_5 = C_TEMP_5;
            } else {
                temp_2 = F_TEMP_2;
                temp_3 = F_TEMP_3;
                temp_4 = F_TEMP_4;
                temp_5 = F_TEMP_5;
            }

            //x坐标数据无值，显示无数据界面
            if (mXAxis.length == 0) {
                int mNoDataMsgWidth = (int) mXAxisPaint.measureText(mNoDataMsg);
                canvas.drawText(mNoDataMsg, mWidth / 2 - mNoDataMsgWidth / 2, mHeight / 2, mXAxisPaint);
            } else {
                //根据xCoordinate的坐标数量，等分X轴，每段间隔
                int[] mXAxisPointArray = new int[mXAxis.length];
                // The width of the first y label, in x-axis text size, sets a left gutter.
                // intervalWidth splits what is left after 1.5 times that gutter and the 5dp margin
                // across all x slots. For example (1000 - 10 - 45) / 36 = 26 px with integer
                // division.
                int yMaxWidth = (int) mXAxisPaint.measureText(mYAxis[0]);

                //右侧留白5dp
                int uiRightMargin = dip2px(5);
                //每段间隔
                int intervalWidth = (mWidth - uiRightMargin - yMaxWidth * 3 / 2) / mXAxis.length;
                //x轴高度及间隔，2分之，是让直接文字靠上一点
                int xAxisHeight = (dip2px(mBottomHeight) + dip2px(mYAxisFontSize)) / 2 + mYAxisHeight;

                // xAxisHeight puts the label baseline inside the bottom band, half the band plus
                // half the y font size below the plot. Labels appear only at indices 0, n, 2n… for
                // xIntervalNum n, and not at all when it is 0. Every slot still gets a point x.
                for (int i = 0; i < mXAxis.length; i++) {
                    if (xIntervalNum != 0){
                        if (i % xIntervalNum == 0) {
                            canvas.drawText(mXAxis[i], (intervalWidth * i + yMaxWidth + uiRightMargin), xAxisHeight, mXAxisPaint);
                        }
                    }
                    // Point x is the slot start plus half the label width plus 10 px, so a dot
                    // sits roughly over the centre of its label.
                    mXAxisPointArray[i] = (int) (i * intervalWidth + yMaxWidth + mXAxisPaint.measureText(mXAxis[i]) / 2 + uiRightMargin + 10);
                }

                //有y轴值无点数组，显示无数据界面
                if (mPoints == null || mPoints.length == 0) {
                    int mNoDataMsgWidth = (int) mXAxisPaint.measureText(mNoDataMsg);
                    canvas.drawText(mNoDataMsg, mWidth / 2 - mNoDataMsgWidth / 2, mHeight / 2, mXAxisPaint);
                } else {
                    //1.绘制曲线
                    Paint lineColorPaint = new Paint();
                    lineColorPaint.setColor(mPointColor);
                    lineColorPaint.setAntiAlias(true);
                    //风格设置
                    lineColorPaint.setStrokeWidth(dip2px(mStrokeWidth));
                    //画线
                    Path pathLine = new Path();
                    List<PointF> mPointFs = new ArrayList<>();
                    for (int i = 0; i < mPoints.length; i++) {
                        String currentPoint = mPoints[i];
                        // y轴值/y轴差值*y轴高度，就是v应该在y轴方位的点；
                        float yCoordinate = ((realYAxisMax - Float.valueOf(currentPoint)) / myAxisDistance) * mYAxisHeight;
                        // y grows downward: (realYAxisMax - value) / myAxisDistance scales into
                        // mYAxisHeight. With max 41 and span 6, value 38 gives half the height.
                        PointF currentPointF = new PointF(mXAxisPointArray[i], yCoordinate);
                        mPointFs.add(currentPointF);
                        //第一个点补齐，让曲线不吞头
                        if (i == 0) {
                            PointF currentPoint0 = new PointF(mXAxisPointArray[i], yCoordinate);
                            mPointFs.add(currentPoint0);
                        }
                        //最后一个点不吞尾，补齐曲线，第一个点和末尾点会被遮挡，不显示，实现圆滑效果
                        if (i == mPoints.length - 1) {
                            PointF currentPoint1 = new PointF(mXAxisPointArray[i], yCoordinate);
                            mPointFs.add(currentPoint1);
                            PointF currentPoint2 = new PointF(mXAxisPointArray[i], yCoordinate);
                            mPointFs.add(currentPoint2);
                        }
                    }
                    // Padding turns n values into n + 3 entries: the first value once more and the
                    // last twice more. For values a, b, c the list is a a b c c c, and count - 4
                    // gives n - 1 iterations. Each cubic runs from entry i+1 to entry i+2, giving
                    // a→b then b→c. With one value the loop never runs and only the moveTo is
                    // made.
                    pathLine.moveTo(mPointFs.get(0).getPointX(), mPointFs.get(0).getPointY());
                    int count = mPointFs.size();
                    //最后两个点作为尾巴，需要排除掉
                    for (int i = 0; i < count - 4; i++) {
                        calControlPoints(mPointFs.get(i), mPointFs.get(i + 1), mPointFs.get(i + 2), mPointFs.get(i + 3));
                        pathLine.cubicTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, mPointFs.get(i + 2).getPointX(), mPointFs.get(i + 2).getPointY());
                    }
                    lineColorPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawPath(pathLine, lineColorPaint);

                    //2.画点
                    Paint whitePointCirclePaint = new Paint();
                    whitePointCirclePaint.setColor(Color.WHITE);
                    whitePointCirclePaint.setAntiAlias(true);
                    Paint pointCirclePaint = new Paint();
                    pointCirclePaint.setColor(mPointColor);
                    pointCirclePaint.setAntiAlias(true);
                    //动点文字设置
                    Paint textPaint = new Paint();
                    textPaint.setTextSize(dip2px(mPointFontSize));
                    textPaint.setAntiAlias(true);

                    // This second pass recomputes each y with the same formula. At indices
                    // divisible by xIntervalNum, a white disc of full radius under a colored disc
                    // of half radius gives a ringed dot, with the value text 10dp up and left.
                    for (int i = 0; i < mPoints.length; i++) {
                        String currentPoint = mPoints[i];
                        float yCoordinate = ((realYAxisMax - Float.valueOf(currentPoint)) / myAxisDistance) * mYAxisHeight;
                        pathLine.lineTo(mXAxisPointArray[i], yCoordinate);
                        //根据点数值，改变点，背景圈，线颜色
                        if (Float.valueOf(currentPoint) < temp_2) {
                            textPaint.setColor(mPointOtherTextColor);
                            pointCirclePaint.setColor(mPointOtherTextColor);
                        } else if (Float.valueOf(currentPoint) >= temp_2 && Float.valueOf(currentPoint) <= temp_3) {
                            textPaint.setColor(mPointNormalTextColor);
                            pointCirclePaint.setColor(mPointNormalTextColor);
                        } else if (Float.valueOf(currentPoint) > temp_3 && Float.valueOf(currentPoint) <= temp_4) {
                            textPaint.setColor(mPointLowFeverTextColor);
                            pointCirclePaint.setColor(mPointLowFeverTextColor);
                        } else if (Float.valueOf(currentPoint) > temp_4 && Float.valueOf(currentPoint) <= temp_5) {
                            textPaint.setColor(mPointHighFeverTextColor);
                            pointCirclePaint.setColor(mPointHighFeverTextColor);
                        }
                        if (xIntervalNum != 0) {
                            if (i % xIntervalNum == 0) {
                                canvas.drawCircle(mXAxisPointArray[i], yCoordinate, dip2px(mPointRadius), whitePointCirclePaint);
                                canvas.drawCircle(mXAxisPointArray[i], yCoordinate, dip2px(mPointRadius / 2), pointCirclePaint);
                                //点上方文字
                                canvas.drawText(currentPoint, mXAxisPointArray[i] - dip2px(10), yCoordinate - dip2px(10), textPaint);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Setters only store values and call neither invalidate nor requestLayout. Width and height
     * are read in onMeasure, the rest in onDraw.
     */
    public void setWidth(int width) {
        this.mOutsideWidth = width;
    }

    public void setHeight(int height) {
        this.mOutsideHeight = height;
    }

    public void setXItem(String[] xItem) {
        this.mXAxis = xItem;
    }

    public void setXAxisTextColor(int mXAxisTextColor) {
        this.mXAxisTextColor = mXAxisTextColor;
    }

    public void setXAxisFontSize(float mXAxisFontSize) {
        this.mXAxisFontSize = mXAxisFontSize;
    }

    public void setPointColor(int mPointColor) {
        this.mPointColor = mPointColor;
    }

    public void setPoints(String[] points) {
        this.mPoints = points;
    }

    public void setPointFontSize(float pointFontSize) {
        this.mPointFontSize = pointFontSize;
    }

    public void setxIntervalNum(int xIntervalNum) {
        this.xIntervalNum = xIntervalNum;
    }

    public void setIsentigrade(boolean isCentigrade) {
        this.isCentigrade = isCentigrade;
    }

    public void setYAxisFontSize(float mYAxisFontSize) {
        this.mYAxisFontSize = mYAxisFontSize;
    }

    public void setmPointNormalTextColor(int mPointNormalTextColor) {
        this.mPointNormalTextColor = mPointNormalTextColor;
    }

    public void setmPointLowFeverTextColor(int mPointLowFeverTextColor) {
        this.mPointLowFeverTextColor = mPointLowFeverTextColor;
    }

    public void setmPointHighFeverTextColor(int mPointHighFeverTextColor) {
        this.mPointHighFeverTextColor = mPointHighFeverTextColor;
    }

    public void setmPointOtherTextColor(int mPointOtherTextColor) {
        this.mPointOtherTextColor = mPointOtherTextColor;
    }

    /**
     * Converts dp to px with round-half-up, e.g. 4dp at density 2 gives (int) 8.5 = 8.
     */
    private int dip2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    //传入坐标控制点，计算出当前点和下一个点中间的控制点算法，这样上一个点的第二控制点和下一个点的第一控制点是对称点，便实现了圆滑效果
    private void calControlPoints(PointF point0, PointF point1, PointF point2, PointF point3) {
        // Points 1 and 2 are the segment ends, and 0 and 3 are their neighbours. The midpoints of
        // the three chords are blended by chord-length ratios k1 and k2 into xm1 and xm2. Each
        // control point reduces to the segment end plus half of (xc2 - xm), since xm + (xc2 - xm)
        // * 0.5 + x - xm equals x + (xc2 - xm) * 0.5.
        float x0 = point0.getPointX();
        float y0 = point0.getPointY();
        float x1 = point1.getPointX();
        float y1 = point1.getPointY();
        float x2 = point2.getPointX();
        float y2 = point2.getPointY();
        float x3 = point3.getPointX();
        float y3 = point3.getPointY();

        float xc1 = (x0 + x1) / 2.0f;
        float yc1 = (y0 + y1) / 2.0f;
        float xc2 = (x1 + x2) / 2.0f;
        float yc2 = (y1 + y2) / 2.0f;
        float xc3 = (x2 + x3) / 2.0f;
        float yc3 = (y2 + y3) / 2.0f;

        float len0 = (float) Math.sqrt((Math.pow(x1 - x0, 2) + Math.pow(y1 - y0, 2)));
        float len1 = (float) Math.sqrt((Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2)));
        float len2 = (float) Math.sqrt((Math.pow(x3 - x2, 2) + Math.pow(y3 - y2, 2)));

        // For the padded first segment len0 is 0, so k1 = 0 and xm1 equals point1. The first
        // control point then lies a quarter of the way from point1 to point2.
        float k1 = len0 / (len0 + len1);
        float k2 = len1 / (len1 + len2);

        float xm1 = xc1 + (xc2 - xc1) * k1;
        float ym1 = yc1 + (yc2 - yc1) * k1;

        float xm2 = xc2 + (xc3 - xc2) * k2;
        float ym2 = yc2 + (yc3 - yc2) * k2;

        double smooth_value = 0.5;

        // Math.ceil rounds each control coordinate up to a whole pixel. Results go to the shared
        // ctrl fields rather than being returned.
        ctrlX1 = (float) Math.ceil(xm1 + (xc2 - xm1) * smooth_value + x1 - xm1);
        ctrlY1 = (float) Math.ceil(ym1 + (yc2 - ym1) * smooth_value + y1 - ym1);

        ctrlX2 = (float) Math.ceil(xm2 + (xc2 - xm2) * smooth_value + x2 - xm2);
        ctrlY2 = (float) Math.ceil(ym2 + (yc2 - ym2) * smooth_value + y2 - ym2);

    }

    //y轴上每等份差额
    private float myAxisInterval;
    //y轴总跨度（等份差额 × 刻度数）
    private float myAxisDistance;

    /**
     * Index 0 must be the largest label and the last the smallest, evenly spaced. For 40..35 (6
     * labels) the interval is 5 / 5 = 1, the span 6 and the max 40. The span is one interval
     * larger than first minus last, matching the interval onDraw adds. An empty array throws at
     * index 0, and a single label gives 0 / 0, i.e. NaN.
     */
    public void setYItem(String[] yAxisTitleArray) {
        int length = yAxisTitleArray.length;
        myAxisInterval = (Float.valueOf(yAxisTitleArray[0]) - Float.valueOf(yAxisTitleArray[length - 1])) / (length - 1);
        myAxisDistance = myAxisInterval * length;
        this.mYAxis = yAxisTitleArray;
        this.mYAxisMax = Float.valueOf(yAxisTitleArray[0]);
    }

}
