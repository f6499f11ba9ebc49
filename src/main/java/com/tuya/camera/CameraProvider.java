/*
 * Registers the camera screens for routing by pairing each route key from CameraRouter with the
 * activity class it opens: the standard camera panel and door-bell call, plus their TOCO
 * counterparts. getKey identifies this provider by its tag string.
 */
package com.tuya.camera;

import com.tuya.camera.activity.CameraPanelActivity;
import com.tuya.camera.activity.DoorBellCallingActivity;
import com.tuya.camera.toco.activity.TOCOCameraPanelActivity;
import com.tuya.camera.toco.activity.TOCODoorBellCallingActivity;

import unnamed.ActionProvider;

public class CameraProvider extends ActionProvider {
    private static final String TAG = "CameraProvider";

    @Override
    public void loadActivityRouter() {
        addActivityRouter(CameraRouter.ACTIVITY_CAMERA_PANEL, CameraPanelActivity.class);
        addActivityRouter(CameraRouter.ACTIVITY_CAMERA_DOOR_BELL, DoorBellCallingActivity.class);

        addActivityRouter(CameraRouter.ACTIVITY_TOCO_CAMERA_DOOR_BELL, TOCODoorBellCallingActivity.class);
        addActivityRouter(CameraRouter.ACTIVITY_TOCO_CAMERA_PANEL, TOCOCameraPanelActivity.class);

    }

    @Override
    public String getKey() {
        // The key is the TAG constant, so renaming TAG changes the value getKey reports.
        return TAG;
    }

}
