/*
 * Robolectric tests of the camera's cloud requests made through CameraBusiness, PanelShareBusiness
 * and PanelActionBusiness, with Cloud.reset called before each test. Each request gets a listener
 * from listener(), which writes into the shared two-slot mAnswer array. On success the result goes
 * to slot 0 and slot 1 is cleared; on failure the error code goes to slot 1 and slot 0 is cleared.
 * Every request is followed by idle(), which runs the main looper, before mAnswer is read.
 */
package com.tuya.camera.business;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.camera.bean.ShareInfoBean;
import com.tuya.camera.camerasdk.bean.CameraInfoBean;
import com.tuya.camera.camerasdk.bussiness.CameraBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.cloud.Cloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera's cloud calls: camera config and device info, a shared camera's owner and removal,
 * and the Echo help link through the router.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudCallsTest {

    /**
     * Slot 0 holds the last success result and slot 1 the last error code; all listeners share it,
     * so only the latest answer is kept.
     */
    private final Object[] mAnswer = new Object[2];

    @Before
    public void setUp() {
        Cloud.reset();
    }

    /**
     * Generic, so one holder serves every response type; each test casts slot 0 to the type it
     * asked for.
     */
    private <T> Business.ResultListener<T> listener() {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T t, String apiName) {
                mAnswer[0] = null;
                mAnswer[1] = response.getErrorCode();
            }

            @Override
            public void onSuccess(BusinessResponse response, T t, String apiName) {
                mAnswer[0] = t;
                mAnswer[1] = null;
            }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cameraConfigAndDeviceInfo() {
        CameraBusiness business = new CameraBusiness();
        business.requestCameraInfo("cam0001", this.<CameraInfoBean>listener());
        idle();
        CameraInfoBean info = (CameraInfoBean) mAnswer[0];
        assertEquals("TUTKCAM0001P2P", info.getP2pId());
        assertEquals("cam0001pass", info.getPassword());
        assertEquals("TUTKINIT", info.getP2pConfig().getInitStr());

        // Another device id asks for camera info; the expected answer is a failure with the error
        // code in slot 1.
        business.requestCameraInfo("plug0001", this.<CameraInfoBean>listener());
        idle();
        assertEquals("DEVICE_NOT_EXIST", mAnswer[1]);

        business.queryDevInfo("cam0001", this.<JSONObject>listener());
        idle();
        assertEquals("127.0.0.1", ((JSONObject) mAnswer[0]).getString("ip"));
    }

    @Test
    public void sharedCameraOwnerAndRemoval() {
        PanelShareBusiness business = new PanelShareBusiness();
        business.getShareDevFromInfo("cam0002", this.<ShareInfoBean>listener());
        idle();
        assertEquals("Grandma", ((ShareInfoBean) mAnswer[0]).getShareName());

        business.getShareDevFromInfo("cam0001", this.<ShareInfoBean>listener());
        idle();
        assertEquals("SHARE_NOT_EXIST", mAnswer[1]);

        // Removal answers true, and the device is then gone from the Cloud data, so getDev returns
        // null.
        business.removeShareDev("cam0002", this.<Boolean>listener());
        idle();
        assertEquals(true, mAnswer[0]);
        assertNull(Cloud.get().getDev("cam0002"));
    }

    @Test
    public void echoHelpLinkThroughTheRouter() {
        // The link built for the title passed must use https and end with that title as its title
        // parameter.
        String url = new PanelActionBusiness().getEchoUrl("Echo");
        assertTrue(url, url.startsWith("https://"));
        assertTrue(url, url.endsWith("title=Echo"));
    }
}
