/*
 * Collects line settings for the top, right and bottom sides one at a time, then builds a
 * Y_Divider with a no-line side wherever nothing was set.
 */
package com.tuya.camera.adapter.decoration;

/**
 * Builds a Y_Divider side by side; a side not set has no line.
 */
public class Y_DividerBuilder {

    /**
     * Nothing in this class assigns the left side, so create always fills it with the no-line
     * side.
     */
    private Y_Divider.Y_SideLine leftSideLine;
    private Y_Divider.Y_SideLine topSideLine;
    private Y_Divider.Y_SideLine rightSideLine;
    private Y_Divider.Y_SideLine bottomSideLine;

    /**
     * Each setter replaces the earlier value for its side and returns the builder, so the calls
     * can be chained.
     */
    public Y_DividerBuilder setTopSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        topSideLine = new Y_Divider.Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        rightSideLine = new Y_Divider.Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottomSideLine = new Y_Divider.Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_Divider create() {
        // One instance is made for each create call and shared by every unset side, so changing
        // its public fields through one side changes them all.
        Y_Divider.Y_SideLine none = new Y_Divider.Y_SideLine(false, 0xff666666, 0, 0, 0);
        return new Y_Divider(leftSideLine != null ? leftSideLine : none,
                topSideLine != null ? topSideLine : none,
                rightSideLine != null ? rightSideLine : none,
                bottomSideLine != null ? bottomSideLine : none);
    }
}
