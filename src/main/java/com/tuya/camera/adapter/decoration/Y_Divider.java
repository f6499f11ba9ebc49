/*
 * Holds the line settings for the four sides of one list item; each side has its own presence
 * flag, color, width and start and end paddings in dp.
 */
package com.tuya.camera.adapter.decoration;

/**
 * The lines of one item: left, top, right, bottom.
 */
public class Y_Divider {

    /**
     * Public and stored as the given references, so a side can be shared with other dividers or
     * changed later.
     */
    public Y_SideLine leftSideLine;
    public Y_SideLine topSideLine;
    public Y_SideLine rightSideLine;
    public Y_SideLine bottomSideLine;

    public Y_Divider(Y_SideLine leftSideLine, Y_SideLine topSideLine, Y_SideLine rightSideLine, Y_SideLine bottomSideLine) {
        this.leftSideLine = leftSideLine;
        this.topSideLine = topSideLine;
        this.rightSideLine = rightSideLine;
        this.bottomSideLine = bottomSideLine;
    }

    /**
     * One side's line; width and paddings in dp.
     */
    public static class Y_SideLine {
        /**
         * isHave turns the side on or off, whatever width is set.
         */
        public boolean isHave;
        public int color;
        /**
         * All sizes are in dp, so they have to be converted to pixels before drawing.
         */
        public float widthDp;
        public float startPaddingDp;
        public float endPaddingDp;

        public Y_SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.isHave = isHave;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }
}
