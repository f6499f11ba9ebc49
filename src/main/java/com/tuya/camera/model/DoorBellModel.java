/*
 * Listens on the SDK event bus for one camera's doorbell picture events. It reads the picture from
 * the camera object and reports it to the handler as success or failure. onDestroy unregisters
 * this model and tears down the camera through the factory.
 */
package com.tuya.camera.model;

import android.content.Context;

import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DoorBellModel extends BaseModel implements CameraNotifyEvent,
        IDoorBellModel {
    private static final String TAG = "DoorBellModel";
    private ISyteNoCamera mSyteNoCamera;

    public DoorBellModel(Context ctx, SafeHandler handler,
                         DeviceBean deviceBean) {
        super(ctx, handler);
        // Registered before the camera exists, so an event arriving in between would find
        // mSyteNoCamera null.
        TuyaSmartSdk.getEventBus().register(this);
        mSyteNoCamera = SyteNoCameraFactory
                .generateSyteNoCamera(deviceBean);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        L.d(TAG, "CameraNotifyModel " + event.toString());
        switch (event.getAction()) {
            case DOOR_BELL_PICTURE:
                doorBellPictureEventDeal(event);
                break;
            default:
                break;
        }
    }

    private void doorBellPictureEventDeal(CameraNotifyModel event) {
        // The picture comes from the camera, not the event. A non-null value is turned into text
        // with String.valueOf; null gives an error with a fixed code.
        Object pic = mSyteNoCamera.getDoorBellPicture();
        if (pic != null) resultSuccess(MSG_DOORBELL_PICTURE_SUC, String.valueOf(pic));
        else
            resultError(MSG_DOORBELL_PICTURE_FAILURE, "door_bell_picture_error", "null");
    }

    @Override
    public void onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this);
        // Teardown goes through the factory's static call, not through this instance's camera
        // reference.
        SyteNoCameraFactory.onDestroySyteNoCamera();
    }

}
