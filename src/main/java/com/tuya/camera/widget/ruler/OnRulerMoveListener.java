/*
 * Callback interface for a draggable time ruler: limits passed, dragging, movement, finish with
 * the selected piece, release, and zoom limits.
 */
package com.tuya.camera.widget.ruler;

import com.tuya.camera.camerasdk.bean.TimePieceBean;

public interface OnRulerMoveListener {

    void onMoveExceedStartTime();

    void onMoveExceedEndTime();

    void onDragRuler(boolean autoRefresh, long curTime);

    void onRulerMoving(long distanceTime);

    void onRulerMoveFinish(long curTime, TimePieceBean bean);

    void onActionUp();

    void onMaxScale();

    void onMinScale();
}
