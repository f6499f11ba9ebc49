/*
 * Builds the night-vision mode menu: three entries, each pairing a label string resource with a
 * mode id.
 */
package com.tuya.camera.utils;

import com.tuya.camera.R;
import com.syteno.stencil.bean.PanelMenuBean;

import java.util.ArrayList;

public class WidgetUtil {

    /**
     * Mode ids stored on each menu entry. The values are not consecutive, so match on these
     * constants, not on list position.
     */
    public static final int SET_NIGHT_MODE_AUTO = 0;
    public static final int SET_NIGHT_MODE_OPEN = 4;
    public static final int SET_NIGHT_MODE_CLOSE = 2;

    private WidgetUtil() {

    }

    public static ArrayList<PanelMenuBean> getCameraSetNightModeMenu() {
        ArrayList<PanelMenuBean> mLtVideoLevel = new ArrayList<>();
        // str and ids are parallel arrays and must keep the same length and order. A new list is
        // built on each call.
        int[] str = {R.string.ipc_basic_night_vision_auto, R.string.open, R.string.close};
        int[] ids = {SET_NIGHT_MODE_AUTO, SET_NIGHT_MODE_OPEN, SET_NIGHT_MODE_CLOSE};
        for (int i = 0; i < str.length; i++) {
            PanelMenuBean mode = new PanelMenuBean();
            mode.setId(ids[i]);
            mode.setStringId(str[i]);
            mLtVideoLevel.add(mode);
        }
        return mLtVideoLevel;
    }
}
