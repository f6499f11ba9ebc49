/*
 * Robolectric tests of the ISyteNoCamera jobs for devices of the home, each camera obtained from
 * SyteNoCameraFactory for a DeviceBean. A test calls a camera method, runs CameraEvents.settle so
 * the camera's pool thread and the main looper have run, and then checks one or more of three
 * things. These are the CameraNotifyModel events the collector from setUp received, the camera's
 * own getters, or the dp values Cloud holds for the device. Preview, talk, record and playback use
 * a camera connected with a video view attached; the data-point, SD card, signal and firmware
 * tests use a camera that was never connected. tearDown destroys the factory's cameras and
 * unregisters the collector.
 */
package com.tuya.camera.camerasdk;

import com.tuya.camera.camerasdk.bean.CameraSDInfoBean;
import com.tuya.camera.camerasdk.bean.TimePieceBean;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.mode.DoorBellRingMode;
import com.tuya.camera.camerasdk.mode.DoorBellRingSoundsMode;
import com.tuya.camera.camerasdk.mode.FPSMode;
import com.tuya.camera.camerasdk.mode.MotionMonitorSensitivityMode;
import com.tuya.camera.camerasdk.mode.NightStatusMode;
import com.tuya.camera.camerasdk.mode.PIRMode;
import com.tuya.camera.camerasdk.mode.PTZDirection;
import com.tuya.camera.camerasdk.mode.RecordMode;
import com.tuya.camera.camerasdk.mode.SoundSensitivityMode;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.tutk.view.TutkMoniterVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static com.tuya.camera.camerasdk.event.model.CameraNotifyModel.ACTION;
import static com.tuya.camera.camerasdk.event.model.CameraNotifyModel.STATUS_FAIL;
import static com.tuya.camera.camerasdk.event.model.CameraNotifyModel.STATUS_SUCCESS;
import static com.tuya.camera.camerasdk.event.model.CameraNotifyModel.SUB_ACTION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The P2P camera jobs through SyteNoCameraFactory, with the device and camera stand-ins answering;
 * results are read from the camera events.
 */
@RunWith(RobolectricTestRunner.class)
public class TuyaCameraTest {

    /**
     * Collects the camera events of the current test; rows clear it when only the next event
     * should count.
     */
    private CameraEvents mEvents;
    /**
     * Camera under test, set by connect or camera; a test may replace it with another device's
     * camera.
     */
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

    /**
     * Looks up the home's DeviceBean by id and asks the factory for its camera; the same id gives
     * the same camera object, as the first test checks.
     */
    private static ISyteNoCamera camera(String devId) {
        DeviceBean bean = TuyaUser.getDeviceInstance().getDev(devId);
        return SyteNoCameraFactory.generateSyteNoCamera(bean);
    }

    /**
     * The video view is attached before connect, and settle lets the CONNECT event arrive before
     * the test reads it.
     */
    private void connect(String devId) throws InterruptedException {
        mCamera = camera(devId);
        mCamera.generateCameraView(new TutkMoniterVideoView(RuntimeEnvironment.getApplication()));
        mCamera.connect();
        CameraEvents.settle();
    }

    /**
     * Reads the current value Cloud holds for one dp of the device; the type matters, since
     * assertEquals tells "2" from 2.
     */
    private static Object dp(String devId, String dpId) {
        return Cloud.get().getDev(devId).getDps().get(dpId);
    }

    @Test
    public void connectsToCameraOfTheHomeAndFailsForOthers() throws InterruptedException {
        connect("cam0001");
        assertEquals(STATUS_SUCCESS, mEvents.last(ACTION.CONNECT, SUB_ACTION.START).getStatus());
        assertEquals(5, mCamera.currentState());
        // The serial number is the P2P id of the camera's cloud info.
        assertEquals("TUTKCAM0001P2P", mCamera.getSerialNumber());
        // the same device gets the same camera, another device its own
        assertSame(mCamera, camera("cam0001"));
        assertNotSame(mCamera, camera("bell0001"));

        // A DeviceBean built by hand for an id not in the home still gets a camera, but its
        // connect must fail with DEVICE_NOT_EXIST.
        DeviceBean stranger = new DeviceBean();
        stranger.setDevId("nothere01");
        stranger.setLocalKey("key");
        // Cleared so the last CONNECT event read below belongs to this device, not to the first
        // connect.
        mEvents.events.clear();
        ISyteNoCamera other = SyteNoCameraFactory.generateSyteNoCamera(stranger);
        other.connect();
        CameraEvents.settle();
        CameraNotifyModel fail = mEvents.last(ACTION.CONNECT, SUB_ACTION.START);
        assertEquals(STATUS_FAIL, fail.getStatus());
        assertEquals("DEVICE_NOT_EXIST", fail.getErrorCode());
    }

    @Test
    public void previewHdAndMute() throws InterruptedException {
        connect("cam0001");
        mCamera.startPreview();
        CameraEvents.settle();
        assertEquals(STATUS_SUCCESS, mEvents.last(ACTION.PREVIEW, SUB_ACTION.START).getStatus());
        // Starting preview must also have produced frame data events, not only the start result.
        assertTrue(mEvents.has(ACTION.FRAME_DATA, SUB_ACTION.START));
        assertTrue(mCamera.isPreviewOn());

        mCamera.enableHd(true);
        CameraEvents.settle();
        assertTrue(mEvents.has(ACTION.HD_STATUS, SUB_ACTION.SET_STATUS));
        assertTrue(mCamera.isHDOn());
        // Turning HD on is expected to set the view width to 1280.
        assertEquals(1280, mCamera.getCurViewWidth());

        mCamera.enableMute(false);
        CameraEvents.settle();
        // The MUTE_SET event carries the new mute state itself as its object.
        assertEquals(false, mEvents.last(ACTION.MUTE_SET, SUB_ACTION.NONE).getObj());
        assertFalse(mCamera.isMuting());

        mCamera.stopPreview();
        CameraEvents.settle();
        assertFalse(mCamera.isPreviewOn());
    }

    @Test
    public void talk() throws InterruptedException {
        connect("cam0001");
        mCamera.startPreview();
        // Preview and talk are started back to back and settled once together.
        mCamera.startTalk();
        CameraEvents.settle();
        assertEquals(STATUS_SUCCESS, mEvents.last(ACTION.TALK, SUB_ACTION.START).getStatus());
        assertTrue(mCamera.isTalkBacking());

        mCamera.stopTalk();
        CameraEvents.settle();
        assertEquals(STATUS_SUCCESS, mEvents.last(ACTION.TALK, SUB_ACTION.STOP).getStatus());
        assertFalse(mCamera.isTalkBacking());
    }

    @Test
    public void snapshotAndRecordingWriteFiles() throws Exception {
        connect("cam0001");
        mCamera.startPreview();
        CameraEvents.settle();
        // Files go under the app's cache directory, in a Camera folder.
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath() + "/Camera";

        mCamera.snapShoot(dir, "shot");
        CameraEvents.settle();
        String picture = (String) mEvents.last(ACTION.SNAP, SUB_ACTION.NONE).getObj();
        assertEquals(dir + "/shot.png", picture);
        // Index 1 of the file must be 'P', as the PNG signature has 'P' in that place.
        byte[] png = Files.readAllBytes(new File(picture).toPath());
        assertEquals('P', png[1]);

        mCamera.startRecord(dir, "clip");
        CameraEvents.settle();
        // The RECORD START event carries the full path of the clip, dir plus name plus ".mp4".
        assertEquals(dir + "/clip.mp4", mEvents.last(ACTION.RECORD, SUB_ACTION.START).getObj());
        assertTrue(mCamera.isRecording());
        mCamera.stopRecord(0);
        CameraEvents.settle();
        assertEquals(STATUS_SUCCESS, mEvents.last(ACTION.RECORD, SUB_ACTION.STOP).getStatus());
        assertFalse(mCamera.isRecording());
        // The stopped clip must be a file with content.
        assertTrue(new File(dir + "/clip.mp4").length() > 0);
    }

    @Test
    public void sdCardPlayback() throws InterruptedException {
        connect("cam0001");
        mCamera.requestPlaybackDayDateByMonth(2026, 12);
        CameraEvents.settle();
        assertTrue(mEvents.has(ACTION.PLAYBACK_DATA, SUB_ACTION.REQUEST_MONTH_DATE));
        // The month cache is keyed by year and two-digit month joined, and lists the days that
        // have recordings.
        assertEquals(Arrays.asList("12", "10"), mCamera.getPlaybackDataMonthCache().get("202612"));

        mCamera.requestPlaybackTimeSliceDataByDay(2026, 12, 10);
        CameraEvents.settle();
        assertEquals("20261210", mEvents.last(ACTION.PLAYBACK_DATA, SUB_ACTION.REQUEST_DAY_DATE).getObj());
        List<TimePieceBean> pieces = mCamera.getPlaybackDataDayCache().get("20261210");
        assertEquals(2, pieces.size());
        // Piece times are in seconds, so the first piece is 600 seconds, ten minutes, long.
        assertEquals(600, pieces.get(0).getEndtime() - pieces.get(0).getStarttime());

        // Taken before playback starts, to bound how much time can have played by the last check.
        long asked = System.currentTimeMillis();
        mCamera.playbackStart("20261210");
        CameraEvents.settle();
        // The START event gives the playback point in milliseconds, so the first piece's start in
        // seconds is multiplied by 1000.
        long start = pieces.get(0).getStarttime() * 1000L;
        assertEquals(start, mEvents.last(ACTION.PLAYBACK_DATA, SUB_ACTION.START).getObj());
        assertTrue(mCamera.isPlaybackStarting());

        mCamera.requestCurrentPlaybackDataTime();
        CameraEvents.settle();
        assertTrue((long) mEvents.last(ACTION.PLAYBACK_TIME, SUB_ACTION.NONE).getObj() >= start);

        mCamera.playbackPause(true);
        CameraEvents.settle();
        assertTrue(mEvents.has(ACTION.PLAYBACK_DATA, SUB_ACTION.PAUSE));
        Thread.sleep(1000);
        mCamera.playbackResume();
        CameraEvents.settle();
        assertTrue(mEvents.has(ACTION.PLAYBACK_DATA, SUB_ACTION.RESUME));
        // the second paused is not played time
        mCamera.requestCurrentPlaybackDataTime();
        CameraEvents.settle();
        long played = (long) mEvents.last(ACTION.PLAYBACK_TIME, SUB_ACTION.NONE).getObj() - start;
        // One second was spent paused, so the played time must not exceed the wall time since
        // playback was asked minus 1000 ms.
        assertTrue(played + " ms", played <= System.currentTimeMillis() - asked - 1000);

        TimePieceBean second = pieces.get(1);
        // Seeking 60 seconds into the second piece must restart playback at that point, again in
        // milliseconds.
        second.setPlaytime(second.getStarttime() + 60);
        mCamera.playbackSeek2(second);
        CameraEvents.settle();
        assertEquals((second.getStarttime() + 60) * 1000L, mEvents.last(ACTION.PLAYBACK_DATA, SUB_ACTION.START).getObj());

        mCamera.playbackStop();
        CameraEvents.settle();
        assertTrue(mEvents.has(ACTION.PLAYBACK_DATA, SUB_ACTION.STOP));
        assertFalse(mCamera.isPlaybackStarting());
    }

    /**
     * Each setting: the value reaches the device, and its report comes back as a success event.
     */
    @Test
    public void dataPointSettingsReachTheDevice() throws InterruptedException {
        // Each row below is the call to make, the dp id it writes, the value expected in Cloud and
        // in the event, and the event action.
        mCamera = camera("cam0001");
        Object[][] settings = {
                {(Runnable) () -> mCamera.enableMirror(true), "103", true, ACTION.FRAME_DIRECTION},
                {(Runnable) () -> mCamera.setIRNightMode(NightStatusMode.OPEN), "108", "2", ACTION.IR_NIGHT_VISION_MODE},
                {(Runnable) () -> mCamera.enableMovementCheck(false), "134", false, ACTION.MOTION_MONITOR},
                {(Runnable) () -> mCamera.setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode.HIGH), "106", "2", ACTION.MOTION_MONITOR},
                {(Runnable) () -> mCamera.setMotionMonitorTimePiece("09:00|17:30"), "114", "09:00|17:30", ACTION.MOTION_MONITOR},
                {(Runnable) () -> mCamera.setMotionMonitorSeparation("5"), "133", "5", ACTION.MOTION_MONITOR},
                {(Runnable) () -> mCamera.setMotionMonitorAllTime(false), "135", false, ACTION.MOTION_MONITOR},
                {(Runnable) () -> mCamera.enableMovementCheckRecord(false), "113", false, ACTION.MOTION_MONITOR},
                {(Runnable) () -> mCamera.enableSoundCheck(true), "139", true, ACTION.SOUND_SENSITIVITY},
                {(Runnable) () -> mCamera.setSoundSensitivity(SoundSensitivityMode.HIGH), "140", "1", ACTION.SOUND_SENSITIVITY},
                {(Runnable) () -> mCamera.enableIndicatorLight(false), "101", false, ACTION.INDICATOR_LIGHT},
                {(Runnable) () -> mCamera.enableWaterMark(false), "104", false, ACTION.WATERMARK},
                {(Runnable) () -> mCamera.enableWDR(true), "107", true, ACTION.WDR},
                {(Runnable) () -> mCamera.setFPS(FPSMode.FPS_60), "131", "0", ACTION.FPS},
                {(Runnable) () -> mCamera.setRecodeMode(RecordMode.CONTINUOUS_RECORD), "151", "2", ACTION.RECORD_MODEL},
                {(Runnable) () -> mCamera.enableSDCardRecordSwitch(false), "150", false, ACTION.SDCARD_RECORD_SWITCH},
                {(Runnable) () -> mCamera.enableBulbSwitch(true), "138", true, ACTION.BULB},
                {(Runnable) () -> mCamera.startCalibrate(), "132", true, ACTION.CALIBRATION},
                {(Runnable) () -> mCamera.enableSleep(true), "105", true, ACTION.SLEEP},
        };
        for (Object[] setting : settings) {
            // Cleared per row so the last event is this setting's own report.
            mEvents.events.clear();
            ((Runnable) setting[0]).run();
            CameraEvents.settle();
            String dpId = (String) setting[1];
            // The dp id is the failure message, so a broken row names itself.
            assertEquals(dpId, setting[2], dp("cam0001", dpId));
            // The last event must be the report: this action, a success status, and the written
            // value as its object.
            CameraNotifyModel model = mEvents.events.get(mEvents.events.size() - 1);
            assertEquals(dpId, setting[3], model.getAction());
            assertEquals(dpId, STATUS_SUCCESS, model.getStatus());
            assertEquals(dpId, setting[2], model.getObj());
        }
        mCamera.startPtz(PTZDirection.LEFT);
        CameraEvents.settle();
        // PTZ left is expected as "6" on dp 119, and stopping as true on dp 116.
        assertEquals("6", dp("cam0001", "119"));
        mCamera.stopPtz();
        CameraEvents.settle();
        assertEquals(true, dp("cam0001", "116"));
        // the doorbell's own settings
        mCamera = camera("bell0001");
        mCamera.enableElectricLock(true);
        mCamera.setDoorBellRingSounds(DoorBellRingSoundsMode.RING_3);
        mCamera.setDoorBellRingVolume(35);
        mCamera.setPIR(PIRMode.HIGH);
        mCamera.setElectricLowPowerTipValue(30);
        mCamera.setDoorBellRingExistStatus(DoorBellRingMode.REMOVE);
        CameraEvents.settle();
        assertEquals(true, dp("bell0001", "153"));
        assertEquals("3", dp("bell0001", "156"));
        assertEquals(35, dp("bell0001", "157"));
        assertEquals("3", dp("bell0001", "152"));
        assertEquals(30, dp("bell0001", "147"));
        assertEquals("0", dp("bell0001", "155"));
        assertEquals(35, mEvents.last(ACTION.DOOR_BELL_RING_VOLUME, SUB_ACTION.SET_STATUS).getObj());
        assertEquals(true, mEvents.last(ACTION.ELECTRIC_LOCK, SUB_ACTION.SET_STATUS).getObj());
    }

    @Test
    public void capabilitiesAndCurrentValues() {
        // Capabilities and current values are read without connect or settle, so each getter must
        // answer at once from the camera the factory built.
        mCamera = camera("cam0001");
        assertTrue(mCamera.isSupportMirror());
        assertTrue(mCamera.isSupportFPSSet());
        assertTrue(mCamera.isSupportPTZ());
        assertFalse(mCamera.isSupportPIR());
        assertFalse(mCamera.isSupportElectricLock());
        assertFalse(mCamera.isMirrorEnable());
        assertTrue(mCamera.isMotionMonitorOpen());
        assertEquals("0", mCamera.getNightModeValue());
        assertEquals("2", mCamera.getFPSValue());
        assertEquals("08:00|18:00", mCamera.getMotionMonitorTimePieceValue());
        // The separation range comes back as the schema's strings.
        assertEquals(Arrays.asList((Object) "1", "3", "5"), mCamera.getMotionMonitorSeparationRangeList());
        assertEquals(23, mCamera.getTemperatureSignalValue());

        ISyteNoCamera bell = camera("bell0001");
        assertTrue(bell.isSupportPIR());
        assertTrue(bell.isSupportDoorBellRingVolume());
        assertEquals(76, bell.getElectricValue());
        assertEquals(60, bell.getDoorBellRingVolume());
        assertFalse(bell.isSupportPTZ());
    }

    @Test
    public void sdCardStatusCapacityFormatAndUnmount() throws InterruptedException {
        mCamera = camera("cam0001");
        mCamera.requestSDStatus();
        CameraEvents.settle();
        // The SD status is read as an integer, and it changes after the unmount below.
        assertEquals(1, mEvents.last(ACTION.SDCARD, SUB_ACTION.SDCARD_STATUS).getObj());

        mCamera.requestSDStorage();
        CameraEvents.settle();
        CameraSDInfoBean info = (CameraSDInfoBean) mEvents.last(ACTION.SDCARD, SUB_ACTION.REQUEST_STORAGE).getObj();
        // Sizes come back as text, not numbers.
        assertEquals("29818", info.getTotalSpace());
        assertEquals("28794", info.getFreeSpace());
        assertEquals(CameraSDInfoBean.SD_STATUS.STATUS_SD_NORMAL, info.getStatus());

        mCamera.formatSdcard();
        CameraEvents.settle();
        assertEquals(STATUS_SUCCESS, mEvents.last(ACTION.SDCARD, SUB_ACTION.FORMAT).getStatus());
        mCamera.requestFormatStatus();
        CameraEvents.settle();
        // After the format, progress is expected at 100.
        assertEquals(100, mEvents.last(ACTION.SDCARD, SUB_ACTION.PROGRESS).getObj());

        mCamera.umountSdcard();
        CameraEvents.settle();
        assertEquals(STATUS_SUCCESS, mEvents.last(ACTION.SDCARD, SUB_ACTION.UMOUNT).getStatus());
        mCamera.requestSDStatus();
        CameraEvents.settle();
        assertEquals(5, mEvents.last(ACTION.SDCARD, SUB_ACTION.SDCARD_STATUS).getObj());
    }

    @Test
    public void wifiSignalAndWirelessWake() throws InterruptedException {
        mCamera = camera("cam0001");
        mCamera.requestWifiSignal();
        CameraEvents.settle();
        // The signal is text, and the camera keeps it for getWifiSignalValue.
        assertEquals("80", mEvents.last(ACTION.WIFI_SIGNAL, SUB_ACTION.NONE).getObj());
        assertEquals("80", mCamera.getWifiSignalValue());

        ISyteNoCamera bell = camera("bell0001");
        bell.enableWirelessWake();
        CameraEvents.settle();
        // Wireless wake needs no argument; the event and the getter both report true.
        assertEquals(true, mEvents.last(ACTION.WIRELESS_AWAKE, SUB_ACTION.SET_STATUS).getObj());
        assertEquals(true, bell.isWirelessAwakeValue());
    }

    @Test
    public void firmwareCheckAndUpgradeThroughTheCloud() throws InterruptedException {
        mCamera = camera("cam0001");
        mCamera.checkFirmwareVersionUpdate();
        CameraEvents.settle();
        // An upgrade is expected to be offered: status 1 and the new version.
        UpgradeInfoBean info = (UpgradeInfoBean) mEvents.last(ACTION.FIRMWARE_UPGRADE, SUB_ACTION.REQUEST_STATUS).getObj();
        assertEquals(1, info.getUpgradeStatus());
        assertEquals("1.1.0", info.getVersion());

        mCamera.requestFirmwareUpgrade();
        CameraEvents.settle();
        assertTrue(mEvents.has(ACTION.FIRMWARE_UPGRADE, SUB_ACTION.START));
        assertEquals(STATUS_SUCCESS, mEvents.last(ACTION.FIRMWARE_UPGRADE, SUB_ACTION.OVER).getStatus());
        // After the upgrade ends with success, Cloud holds the new software version for the
        // device.
        assertEquals("1.1.0", Cloud.get().getDev("cam0001").getVerSw());

        mCamera.checkFirmwareVersionUpdate();
        CameraEvents.settle();
        info = (UpgradeInfoBean) mEvents.last(ACTION.FIRMWARE_UPGRADE, SUB_ACTION.REQUEST_STATUS).getObj();
        // Checked again after the upgrade, status 0 is expected, with no upgrade left to offer.
        assertEquals(0, info.getUpgradeStatus());
    }
}
