/*
 * Draws the y axis behind the chart: evenly spaced dashed grid lines with their labels, a unit
 * symbol, and three translucent bands whose edges come from CurveLineChart's threshold constants.
 * setYItem derives the same interval, span and maximum as the chart, and onDraw maps thresholds
 * with the same formula. The bands line up with the chart's points only when both views get the
 * same y items, unit flag and height. Unlike the chart, it throws when no y items are set.
 */
package com.syteno.stencil.widget.curveLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 *  YAxisView.java
 *  功能：    y轴分界线
 *
 */


public class YAxisView extends View {

    //底部x轴高度
    private static final int mBottomHeight = 40;

    private Context mContext;

    private int mWidth, mHeight;
    /**
     * Only setHeight exists, so the width comes from the measure spec.
     */
    private int mOutsideWidth, mOutsideHeight;

    //y轴刻度
    private String[] mYAxis = new String[]{};

    //设置y轴昂高度
    private int mYAxisHeight;


    private int mYAxisTextColor = Color.parseColor("#8E9091");
    private float mYAxisFontSize = 14;

    //摄氏类型 || 华式类型
    private boolean isCentigrade;
    //y轴上每等份差额
    private float myAxisInterval;
    //y轴总跨度（等份差额 × 刻度数）
    private float myAxisDistance;


    private Paint mYAxisPaint = new Paint();
    //虚线相关设置
    private Paint mDottedPaint = new Paint();
    /**
     * Dashes of 20 px on and 20 px off, phase 1.
     */
    private DashPathEffect mEffect = new DashPathEffect(new float[]{20, 20}, 1);



    private int normalTempAreaColor = Color.parseColor("#7ED321");
    private int lowFeverTempAreaColor = Color.parseColor("#f5a623");
    private int highFeverTempAreaColor = Color.parseColor("#FF0002");


    /**
     * onDraw multiplies these by 255, so 0.1 gives alpha 25 and 0.15 gives 38.
     */
    private float normalTempColorOpacity = 0.1f;
    private float lowFeverColorOpacity = 0.15f;
    private float highFeverColorOpacity = 0.15f;


    //y轴最大值
    private float mYAxisMax;

    public YAxisView(Context context) {
        this(context, null);
    }

    public YAxisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Same measure rules as CurveLineChart: AT_MOST throws, a positive dp height from
        // setHeight overrides the spec, and the bottom 40dp is excluded from mYAxisHeight.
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
        //y轴没有数据抛出异常
        if (mYAxis.length == 0) {
            throw new IllegalArgumentException("X or Y items is null");
        }
        //设置画笔
        mYAxisPaint.setTextSize(dip2px(mYAxisFontSize));
        mYAxisPaint.setColor(mYAxisTextColor);
        mYAxisPaint.setAntiAlias(true);


        // 设置虚线画笔
        mDottedPaint.setColor(Color.parseColor("#7A8FAC"));
        mDottedPaint.setStrokeWidth(dip2px(1));
        mDottedPaint.setStyle(Paint.Style.STROKE);
        mDottedPaint.setPathEffect(mEffect);
        //设置透明度 15%
        mDottedPaint.setAlpha(38);
        // The alpha of 38 (about 15% of 255) is set after setColor, which would otherwise replace
        // it. One Path is reused and reset for each line.
        Path dottedPath = new Path();

        //修正空出x轴最底部区域
        int yItemHeight = (mYAxisHeight) / mYAxis.length;
        Log.e("wing", "" + mHeight);
        // Line i sits at yItemHeight * (i + 1), so the first line is one band down, matching the
        // chart's extra interval. Height 600 with 6 labels gives lines at 100, 200 … 600, each
        // label 6dp above its line. yItemHeight uses integer division.
        for (int i = 0; i < mYAxis.length; i++) {


            //画水平虚线，y轴动态换行
            float y = yItemHeight * (i + 1);

            dottedPath.reset();
            dottedPath.moveTo(0, y);
            dottedPath.lineTo(mWidth, y);
            canvas.drawText(mYAxis[i],  dip2px(10), y - dip2px(6), mYAxisPaint);

            canvas.drawPath(dottedPath, mDottedPaint);
        }
        if (isCentigrade){
            // The unit symbol sits in the top band, above the first line.
            canvas.drawText("℃", dip2px(10), (yItemHeight - dip2px(6)) / 2, mYAxisPaint);
        } else {
            canvas.drawText("℉", dip2px(10), (yItemHeight - dip2px(6)) / 2, mYAxisPaint);
        }

        //之所以要加一个y轴间距高度，因为要让曲线的点坐标在y轴中间，
        float realYAxisMax = mYAxisMax + myAxisInterval;

        float temp_2;
        float temp_3;
        float temp_4;
        float temp_5;


        if (isCentigrade) {
            temp_2 = CurveLineChart.C_TEMP_2;
            temp_3 = CurveLineChart.C_TEMP_3;
            temp_4 = CurveLineChart.C_TEMP_4;
            temp_5 = CurveLineChart.C_TEMP_5;
        } else {
            temp_2 = CurveLineChart.F_TEMP_2;
            temp_3 = CurveLineChart.F_TEMP_3;
            temp_4 = CurveLineChart.F_TEMP_4;
            temp_5 = CurveLineChart.F_TEMP_5;
        }

        Paint flagRectPaint = new Paint();
        //填充
        flagRectPaint.setStyle(Paint.Style.FILL);

        // Each threshold maps to y with the chart's formula, and a higher value gives a smaller y.
        // So normalBottomY (temp_3) is above normalTopY (temp_2) on screen. For labels 40..35 at
        // height 600, 35.8 gives 520 and 37.4 gives 360.
        float normalTopY = ((realYAxisMax - Float.valueOf(temp_2)) / (myAxisDistance)) * (mYAxisHeight);
        float normalBottomY = ((realYAxisMax - Float.valueOf(temp_3)) / (myAxisDistance)) * (mYAxisHeight);
        flagRectPaint.setColor(normalTempAreaColor);
        // setAlpha must follow setColor, because setColor also sets alpha from the color's own
        // alpha.
        flagRectPaint.setAlpha((int) (255 * normalTempColorOpacity));
        canvas.drawRect(0, normalBottomY, mWidth, normalTopY, flagRectPaint);


        float lowFeverTopY = ((realYAxisMax - Float.valueOf(temp_4)) / (myAxisDistance)) * (mYAxisHeight);
        flagRectPaint.setColor(lowFeverTempAreaColor);
        flagRectPaint.setAlpha((int) (255 * lowFeverColorOpacity));
        // The three bands stack without gaps: each band's top edge is the next band's bottom edge.
        canvas.drawRect(0, lowFeverTopY, mWidth, normalBottomY, flagRectPaint);

        float highFeverTopY = ((realYAxisMax - Float.valueOf(temp_5)) / (myAxisDistance)) * (mYAxisHeight);
        flagRectPaint.setColor(highFeverTempAreaColor);
        flagRectPaint.setAlpha((int) (255 * highFeverColorOpacity));
        canvas.drawRect(0, highFeverTopY, mWidth, lowFeverTopY, flagRectPaint);


    }





    /**
     * Setters only store values and nothing here calls invalidate, so changes show on the next
     * measure or draw.
     */
    public void setHeight(int height) {
        this.mOutsideHeight = height;
    }


    public void setYAxisTextColor(int mYAxisTextColor) {
        this.mYAxisTextColor = mYAxisTextColor;
    }


    public void setYAxisFontSize(float mYAxisFontSize) {
        this.mYAxisFontSize = mYAxisFontSize;
    }

    public void setIsentigrade(boolean isCentigrade) {
        this.isCentigrade = isCentigrade;
    }

    public void setNormalTempAreaColor(int normalTempAreaColor) {
        this.normalTempAreaColor = normalTempAreaColor;
    }

    public void setLowFeverTempAreaColor(int lowFeverTempAreaColor) {
        this.lowFeverTempAreaColor = lowFeverTempAreaColor;
    }

    public void setHighFeverTempAreaColor(int highFeverTempAreaColor) {
        this.highFeverTempAreaColor = highFeverTempAreaColor;
    }

    public void setNormalTempColorOpacity(float normalTempColorOpacity) {
        this.normalTempColorOpacity = normalTempColorOpacity;
    }

    public void setLowFeverColorOpacity(float lowFeverColorOpacity) {
        this.lowFeverColorOpacity = lowFeverColorOpacity;
    }

    public void setHighFeverColorOpacity(float highFeverColorOpacity) {
        this.highFeverColorOpacity = highFeverColorOpacity;
    }

    private int dip2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Same derivation as CurveLineChart.setYItem. Keep the two in step or the bands drift away
     * from the points.
     */
    public void setYItem(String[] yAxisTitleArray) {
        int length = yAxisTitleArray.length;
        myAxisInterval = (Float.valueOf(yAxisTitleArray[0]) - Float.valueOf(yAxisTitleArray[length - 1])) / (length - 1);
        myAxisDistance = myAxisInterval * length;
        this.mYAxis = yAxisTitleArray;
        this.mYAxisMax = Float.valueOf(yAxisTitleArray[0]);
    }

}
