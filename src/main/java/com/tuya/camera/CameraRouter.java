/*
 * Holds the string route keys for camera screens; CameraProvider pairs four of them with activity
 * classes.
 */
package com.tuya.camera;

public class CameraRouter {

    public static final String ACTIVITY_CAMERA_PANEL = "camera_panel";

    public static final String ACTIVITY_CAMERA_DOOR_BELL = "camera_door_bell";

    public static final String ACTIVITY_TOCO_CAMERA_DOOR_BELL = "toco_camera_door_bell";

    public static final String ACTIVITY_TOCO_CAMERA_PANEL = "toco_camera_panel";

    public static final String ACTIVITY_MATCH = "match";

}
