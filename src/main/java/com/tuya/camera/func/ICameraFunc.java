package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * One function of a settings list: whether the camera supports it, the rows it shows, and what a
 * tap, switch, check or seek on those rows does.
 */
public interface ICameraFunc {

    /**
     * The kind of control the user acted on; implementations may ignore the types they don't
     * handle.
     */
    enum OPERATE_TYPE {
        CLICK,
        SWITCH,
        CHECK,
        SEEK
    }

    /**
     * Rows are matched back to their function by this id (equal, or the row id starts with it).
     */
    String getId();

    int getNameResId();

    boolean isSupport();

    List<IDisplayableItem> getDisplayableItemClassType(Context context);

    /**
     * id is the row id that was acted on; status is the switch or check state for that action.
     */
    void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler);
}
