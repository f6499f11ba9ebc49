/*
 * Draws divider lines in the whiteThree color, width 1, around a grid of panel cells. Every cell
 * gets a right line, and cells in some rows also get top and bottom lines, chosen from the item
 * position and the column count.
 */
package com.tuya.camera.toco.adapter.decoration;

import android.content.Context;
import android.support.annotation.Nullable;

import com.tuya.camera.R;
import com.tuya.camera.adapter.decoration.Y_Divider;
import com.tuya.camera.adapter.decoration.Y_DividerBuilder;
import com.tuya.camera.adapter.decoration.Y_DividerItemDecoration;
import com.syteno.stencil.app.StencilApp;

public class PanelItemDecoration extends Y_DividerItemDecoration {

    private final int sWidth=1;
    private final int mColumnCount;

    public PanelItemDecoration(Context context, int columnCount) {
        super(context);
        mColumnCount=columnCount;
    }

    @Nullable
    @Override
    public Y_Divider getDivider(int itemPosition, int itemCount) {
        // Rows are numbered from 1. With 3 columns, positions 0–2 give pos 1 and positions 3–5
        // give pos 2. The test pos % 3 == 1 then holds for rows 1, 4, 7 and so on, and only those
        // rows get top and bottom lines. columnCount must not be 0, or this division throws.
        int pos = (itemPosition / mColumnCount) + 1;
        int sColor = StencilApp.getInstance().getResources().getColor(R.color.whiteThree);
        Y_Divider divider;
        if (pos%mColumnCount==1){
            divider=new Y_DividerBuilder()
                    .setRightSideLine(true, sColor, sWidth, 0, 0)
                    .setTopSideLine(true, sColor, sWidth, 0, 0)
                    .setBottomSideLine(true,sColor,sWidth,0,0)
                    .create();
        }else{
            divider=new Y_DividerBuilder()
                    .setRightSideLine(true, sColor, sWidth, 0, 0)
                    .create();
        }

        return divider;
    }
}
