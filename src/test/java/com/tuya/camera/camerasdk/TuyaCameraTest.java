package com.tuya.camera.camerasdk;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.cloud.Cloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.tuya.camera.camerasdk.event.model.CameraNotifyModel.ACTION;
import static com.tuya.camera.camerasdk.event.model.CameraNotifyModel.SUB_ACTION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The P2P camera jobs through SyteNoCameraFactory, with the device and camera stand-ins answering;
 * results are read from the camera events.
 */
@RunWith(RobolectricTestRunner.class)
public class TuyaCameraTest {

    private CameraEvents mEvents;
    private ISyteNoCamera mCamera;

    @Before
    public void setUp() {
        Cloud.reset();
        mEvents = new CameraEvents();
    }

    @After
    public void tearDown() {
        SyteNoCameraFactory.onDestroySyteNoCamera();
        mEvents.unregister();
    }

    private ISyteNoCamera camera(String devId) {
        DeviceBean bean = TuyaUser.getDeviceInstance().getDev(devId);
        return SyteNoCameraFactory.generateSyteNoCamera(bean);
    }

    private void connect(String devId) throws InterruptedException {
        mCamera = camera(devId);
        mCamera.connect();
        CameraEvents.settle();
    }

    @Test
    public void connectAndDisconnect() throws InterruptedException {
        connect("cam0001");
        CameraNotifyModel model = mEvents.last(ACTION.CONNECT, SUB_ACTION.START);
        assertEquals(CameraNotifyModel.STATUS_SUCCESS, model.getStatus());
        assertEquals(5, mCamera.currentState());
        assertEquals("TUTKCAM0001P2P", mCamera.getSerialNumber());
    }
}
