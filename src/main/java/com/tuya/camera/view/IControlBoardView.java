/*
 * Contract for the control board: the presenter hands it the preview and playback control lists
 * with one listener, then switches mode and asks it to refresh the controls for that mode. It can
 * also lock its page tab and open a monitoring screen for a device id.
 */
package com.tuya.camera.view;

import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.widget.ControlBoardLayout;

import java.util.List;

public interface IControlBoardView {
    void lockedPageTab(boolean isLock);

    void shift2MoniterMode();

    void shift2PlayBackMode();

    void initWidget(List<ControlFuncBean> previewControls, List<ControlFuncBean> playbackControls, ControlBoardLayout.OnControlBoardListener listener);

    void updatePreviewUIstatus();

    void updatePlayBackUIstatus();

    void gotoMonitionMonitorActivity(String devId);
}
