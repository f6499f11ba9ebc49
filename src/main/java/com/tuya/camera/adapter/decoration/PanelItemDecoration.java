/*
 * Decides, for each item, which divider lines the base decoration draws: a right line on every
 * item, plus top and bottom lines on items whose one-based row number leaves remainder 1 when
 * divided by mColumnCount.
 */
package com.tuya.camera.adapter.decoration;

import android.content.Context;
import android.support.annotation.Nullable;

import com.tuya.camera.R;
import com.syteno.stencil.app.StencilApp;

public class PanelItemDecoration extends Y_DividerItemDecoration {

    private final int sWidth = 1;
    private final int mColumnCount;

    /**
     * lineCount must be non-zero, because getDivider divides positions by it.
     */
    public PanelItemDecoration(Context context, int lineCount) {
        super(context);
        mColumnCount = lineCount;
    }

    @Nullable
    @Override
    public Y_Divider getDivider(int itemPosition, int itemCount) {
        // mod is the one-based row number. With 3 per row, position 4 gives 2, so only the right
        // line is drawn; position 9 gives 4, remainder 1, so all three lines are drawn. With 1 per
        // row no item gets top and bottom lines.
        final int mod = itemPosition / mColumnCount + 1;
        int sColor = StencilApp.getInstance().getResources().getColor(R.color.whiteThree);
        return mod % mColumnCount == 1 ?
                new Y_DividerBuilder()
                        .setRightSideLine(true, sColor, sWidth, 0, 0)
                        .setTopSideLine(true, sColor, sWidth, 0, 0)
                        .setBottomSideLine(true, sColor, sWidth, 0, 0)
                        .create()
                :
                new Y_DividerBuilder()
                        .setRightSideLine(true, sColor, sWidth, 0, 0)
                        .create();
    }
}
