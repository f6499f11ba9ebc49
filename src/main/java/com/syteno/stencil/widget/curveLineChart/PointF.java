package com.syteno.stencil.widget.curveLineChart;

/**
 * A point of the curve in view pixels.
 */
public class PointF {

    private float pointX;
    private float pointY;

    /**
     * Values are fixed here; nothing in the class changes them afterwards.
     */
    public PointF(float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }
}
