/*
 * Checks edge rules of the screens reached from settings: the low-battery picker's starting value,
 * the monitor time piece, and SD card formatting and capacity. Each test resets the cloud data,
 * connects the device and starts one screen with only the camera uuid, plus a time piece where one
 * is given. It then drives rows and dialogs and asserts data points and toasts. Polled steps are
 * reached by advancing the main looper with idleFor and then calling settle.
 */
package com.tuya.camera.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.camera.R;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.sdk.cloud.CameraCloud;
import com.tuya.smart.sdk.cloud.Cloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.tuya.camera.activity.SettingsScreen.connect;
import static com.tuya.camera.activity.SettingsScreen.dp;
import static com.tuya.camera.activity.SettingsScreen.row;
import static com.tuya.camera.activity.SettingsScreen.rows;
import static com.tuya.camera.activity.SettingsScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the setting screens rest on: the picker's starting value, the time piece checks, the
 * format progress states and a failed capacity query.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingRulesTest {

    @Before
    public void setUp() {
        Cloud.reset();
    }

    @After
    public void tearDown() {
        SettingsScreen.closeAll();
    }

    private static Intent intent(Class<?> cls, String devId) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("extra_camera_uuid", devId);
    }

    @Test
    public void lowPowerConfirmWithoutScrollingKeepsTheCurrentValue() throws Exception {
        ISyteNoCamera camera = connect("bell0001");
        // Set before the screen opens, so the picker takes its start from the device. Confirming
        // without scrolling must keep 30 rather than fall back to the picker's default.
        camera.setElectricLowPowerTipValue(30);
        settle();
        CameraElectricActivity activity = SettingsScreen.start(CameraElectricActivity.class,
                intent(CameraElectricActivity.class, "bell0001")).get();
        row(activity, "Low battery alert").performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_low_power_tip).performClick();
        settle();
        assertEquals(30, dp("bell0001", "147"));
        assertTrue(rows(activity).contains("Low battery alert|30%"));
    }

    @Test
    public void timePieceNeedsBothEndsInOrder() throws Exception {
        connect("cam0001");
        Intent noPiece = intent(CameraMonitorTimerSetActivity.class, "cam0001");
        CameraMonitorTimerSetActivity empty = SettingsScreen.start(CameraMonitorTimerSetActivity.class, noPiece).get();
        // The missing-piece check answers at once, so no settle is needed before reading the
        // toast.
        empty.findViewById(R.id.tv_save).performClick();
        assertEquals("Set both start and end", ShadowToast.getTextOfLatestToast());

        // EXTRA_PIECE is start|end. Here the end comes first, so saving is refused, the screen
        // stays open and data point 114 keeps "08:00|18:00".
        Intent reversed = intent(CameraMonitorTimerSetActivity.class, "cam0001").putExtra("EXTRA_PIECE", "18:00|08:00");
        CameraMonitorTimerSetActivity activity = SettingsScreen.start(CameraMonitorTimerSetActivity.class, reversed).get();
        activity.findViewById(R.id.tv_save).performClick();
        settle();
        assertEquals("The end must come after the start", ShadowToast.getTextOfLatestToast());
        assertEquals("08:00|18:00", dp("cam0001", "114"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void formatShowsProgressUntilTheCardReportsDone() throws Exception {
        // Makes the device report 40 on data point 117 once format data point 111 is written, so
        // the first progress poll sees 40.
        JSONObject effects = CameraCloud.device("cam0001").getJSONObject("effects");
        effects.getJSONObject("111").put("117", 40);
        connect("cam0001");
        StorageCardActivity activity = SettingsScreen.start(StorageCardActivity.class,
                intent(StorageCardActivity.class, "cam0001")).get();
        row(activity, "Format SD card").performClick();
        settle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Format SD card?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(true, dp("cam0001", "111"));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Formatting the SD card…", shadowOf(progress).getMessage().toString());

        // Polls come a second apart. The first poll reads 40 and the dialog stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(40, progress.getProgress());
        assertTrue(progress.isShowing());

        // still at 40 on the next poll; done once the card reports 100
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertTrue(progress.isShowing());
        // Written straight into the device data; the next poll reads 100 and closes the dialog.
        Cloud.get().getDev("cam0001").getDps().put("117", 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertFalse(progress.isShowing());
        assertEquals("SD card formatted", ShadowToast.getTextOfLatestToast());
        // the capacity is asked for again a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertTrue(rows(activity).contains("Used by video|0"));
    }

    @Test
    public void aFormatThatTheCameraRefusesClosesItsProgressDialog() throws Exception {
        connect("cam0001");
        StorageCardActivity activity = SettingsScreen.start(StorageCardActivity.class,
                intent(StorageCardActivity.class, "cam0001")).get();
        row(activity, "Format SD card").performClick();
        settle();
        // Taken offline after the confirmation appears but before it is accepted, so the format
        // command fails with "device offline".
        Cloud.get().getDev("cam0001").setIsOnline(false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("device offline", ShadowToast.getTextOfLatestToast());
        ProgressDialog progress = null;
        // Takes the last progress dialog among those shown, which must have been dismissed after
        // the failure.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                progress = (ProgressDialog) dialog;
            }
        }
        assertFalse(progress.isShowing());
    }

    @Test
    public void failedCapacityQueryShowsTheErrorAndTimesOut() throws Exception {
        // A value that can't be parsed on data point 109 makes the capacity query fail, which
        // shows a toast and then a timeout dialog. Its positive button closes the screen.
        Cloud.get().getDev("cam0001").getDps().put("109", "broken");
        connect("cam0001");
        StorageCardActivity activity = SettingsScreen.start(StorageCardActivity.class,
                intent(StorageCardActivity.class, "cam0001")).get();
        assertEquals("parse data error.", ShadowToast.getTextOfLatestToast());
        AlertDialog timeout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network timeout", shadowOf(timeout).getMessage().toString());
        timeout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
    }
}
