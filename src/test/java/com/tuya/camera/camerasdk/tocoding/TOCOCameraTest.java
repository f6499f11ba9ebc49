/*
 * Drives one device's camera, obtained from the manager, through connect, live view, talk,
 * snapshot, recording, the recording calendar, replay of a day and reconnect under Robolectric.
 * Each step calls the camera and then waits with CameraEvents.settle(), so that queued work and
 * main-looper deliveries finish before a test reads the latest event mEvents holds for an action
 * and sub-action. setUp connects a new camera before every test. tearDown releases it through the
 * manager singleton and unregisters the listener, so tests share neither a camera nor an event
 * log.
 */
package com.tuya.camera.camerasdk.tocoding;

import android.app.Activity;
import android.os.Looper;

import com.tuya.camera.camerasdk.CameraEvents;
import com.tuya.camera.camerasdk.bean.RecTimePiecesBean;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.cloud.Cloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static com.tuya.camera.camerasdk.event.model.CameraNotifyModel.ACTION;
import static com.tuya.camera.camerasdk.event.model.CameraNotifyModel.STATUS_FAIL;
import static com.tuya.camera.camerasdk.event.model.CameraNotifyModel.STATUS_SUCCESS;
import static com.tuya.camera.camerasdk.event.model.CameraNotifyModel.SUB_ACTION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TOCO camera through TOCOCameraManager, with the TOCO player stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class TOCOCameraTest {

    /**
     * Built in setUp before connect() is called, so the connect result is already among the
     * recorded events when a test starts.
     */
    private CameraEvents mEvents;
    private Activity mActivity;
    private ITOCOCamera mCamera;

    @Before
    public void setUp() throws InterruptedException {
        // Clears shared device state, such as an online flag another test turned off, before the
        // camera is built from it.
        Cloud.reset();
        mEvents = new CameraEvents();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mCamera = TOCOCameraManager.generateTOCOCamera(mActivity, TuyaUser.getDeviceInstance().getDev("toco0001"));
        mCamera.connect();
        // Connect reports back asynchronously, so every test starts only once its CONNECT event
        // has been delivered.
        CameraEvents.settle();
    }

    @After
    public void tearDown() {
        // Without this, the next setUp could get this connected camera back from the manager
        // instead of a new one.
        TOCOCameraManager.getInstance().onDestroyTOCOCamera();
        mEvents.unregister();
    }

    @Test
    public void connectLiveViewTalkSnapshotAndRecord() throws InterruptedException {
        assertEquals(STATUS_SUCCESS, mEvents.last(ACTION.CONNECT, SUB_ACTION.START).getStatus());
        assertTrue(mCamera.isConnect());
        // the screens of one device share its camera
        assertSame(mCamera, TOCOCameraManager.getInstance().generateTOCOCamera(mActivity, TuyaUser.getDeviceInstance().getDev("toco0001")));

        mCamera.startPlay();
        CameraEvents.settle();
        assertEquals(STATUS_SUCCESS, mEvents.last(ACTION.PREVIEW, SUB_ACTION.START).getStatus());
        assertTrue(mCamera.isLive());

        mCamera.startTalk();
        // the talk worker keeps the pool busy until talk stops, so only the main looper runs
        for (int i = 0; i < 500 && !mEvents.has(ACTION.TALK, SUB_ACTION.START); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(STATUS_SUCCESS, mEvents.last(ACTION.TALK, SUB_ACTION.START).getStatus());
        mCamera.stopTalk();
        CameraEvents.settle();
        assertEquals(STATUS_SUCCESS, mEvents.last(ACTION.TALK, SUB_ACTION.STOP).getStatus());
        assertFalse(mCamera.isTalking());

        // The file lengths checked below show that data was written, not only that an event was
        // sent.
        String dir = mActivity.getCacheDir().getAbsolutePath() + "/Camera";
        mCamera.snapShot(dir + "/toco.png");
        CameraEvents.settle();
        // The SNAP event carries the written path as its object.
        assertEquals(dir + "/toco.png", mEvents.last(ACTION.SNAP, SUB_ACTION.NONE).getObj());
        assertTrue(new File(dir + "/toco.png").length() > 0);

        mCamera.startRecord(dir + "/toco.mp4");
        CameraEvents.settle();
        assertTrue(mCamera.isRecording());
        mCamera.stopRecord();
        CameraEvents.settle();
        assertEquals(STATUS_SUCCESS, mEvents.last(ACTION.RECORD, SUB_ACTION.STOP).getStatus());
        assertTrue(new File(dir + "/toco.mp4").length() > 0);

        mCamera.stopPlay();
        CameraEvents.settle();
        assertFalse(mCamera.isLive());
    }

    @Test
    public void recordCalendarAndReplayOfADay() throws InterruptedException {
        mCamera.getRecDateList();
        CameraEvents.settle();
        // asked twice, the days are listed once
        mCamera.getRecDateList();
        CameraEvents.settle();
        assertEquals(STATUS_SUCCESS, mEvents.last(ACTION.PLAYBACK_DATA, SUB_ACTION.REQUEST_MONTH_DATE).getStatus());
        // The month cache holds exactly the two listed days, in this order, once for the two
        // requests.
        assertEquals(Arrays.asList("09", "11"), mCamera.getPlaybackDataMonthCache().get("202612"));

        mCamera.getRecDayList("20261209");
        CameraEvents.settle();
        assertEquals("20261209", mEvents.last(ACTION.PLAYBACK_DATA, SUB_ACTION.REQUEST_DAY_DATE).getObj());
        assertTrue(mCamera.checkRecDateCache("20261209"));
        // The second clip of the day is checked field by field: its file, its length and its type.
        List<RecTimePiecesBean> clips = mCamera.getPlaybackDataDayCache().get("20261209");
        assertEquals("201000", clips.get(1).getFile());
        assertEquals(45, clips.get(1).getLast());
        assertEquals(1, clips.get(1).getType());

        // Replay starts at a time inside the listed day; the START event carries the day as its
        // object.
        mCamera.startPlayRec("20261209", "201010");
        CameraEvents.settle();
        assertEquals("20261209", mEvents.last(ACTION.PLAYBACK_DATA, SUB_ACTION.START).getObj());
        assertTrue(mCamera.isPlayback());
        mCamera.stopPlayRec();
        CameraEvents.settle();
        assertEquals(STATUS_SUCCESS, mEvents.last(ACTION.PLAYBACK_DATA, SUB_ACTION.STOP).getStatus());
        assertFalse(mCamera.isPlayback());

        // a day without recordings is answered too
        mEvents.events.clear();
        mCamera.getRecDayList("20261201");
        CameraEvents.settle();
        CameraNotifyModel none = mEvents.last(ACTION.PLAYBACK_DATA, SUB_ACTION.REQUEST_DAY_DATE);
        assertEquals(STATUS_FAIL, none.getStatus());
        assertEquals("1006", none.getErrorCode());
    }

    @Test
    public void reconnectsAfterDisconnect() throws InterruptedException {
        mCamera.disconnect();
        CameraEvents.settle();
        assertFalse(mCamera.isConnect());
        // Cleared so the CONNECT event checked next comes from this reconnect, not from the
        // connect in setUp.
        mEvents.events.clear();
        mCamera.connect();
        CameraEvents.settle();
        assertEquals(STATUS_SUCCESS, mEvents.last(ACTION.CONNECT, SUB_ACTION.START).getStatus());
        assertTrue(mCamera.isConnect());
    }
}
