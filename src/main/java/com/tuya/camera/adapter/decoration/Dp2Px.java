package com.tuya.camera.adapter.decoration;

import android.content.Context;

/**
 * dp to px for the current display density.
 */
public class Dp2Px {

    public static int convert(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px.
        return (int) (dp * scale + 0.5f);
    }
}
