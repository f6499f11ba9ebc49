/*
 * Robolectric tests that drive each device setting screen as a user would. A test connects a
 * camera with SettingsScreen.connect, opens the settings list and clicks one row, then starts by
 * hand the activity that click asked for. It then changes a setting by toggling a switch, tapping
 * a row or working a dialog. After each step settle lets the camera's pool thread and the main
 * looper run. That way the value written can be read back from Cloud with dp, and the screen's
 * rows compared as "title|subtitle|state" texts. setUp calls Cloud.reset before each test, and
 * tearDown destroys every screen started through SettingsScreen.start and calls
 * SyteNoCameraFactory.onDestroySyteNoCamera, so no screen or camera carries over.
 */
package com.tuya.camera.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.camera.R;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.widget.seekbar.TouchSeekBar;
import com.tuya.smart.sdk.cloud.Cloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.tuya.camera.activity.SettingsScreen.connect;
import static com.tuya.camera.activity.SettingsScreen.dp;
import static com.tuya.camera.activity.SettingsScreen.row;
import static com.tuya.camera.activity.SettingsScreen.rows;
import static com.tuya.camera.activity.SettingsScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each setting screen opened from the settings list: one setting changed, the device stand-in
 * reports it back, and the screen shows the reported value.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingScreensTest {

    @Before
    public void setUp() {
        Cloud.reset();
    }

    @After
    public void tearDown() {
        SettingsScreen.closeAll();
    }

    /**
     * Opens the screen the settings row starts, as the settings list starts it.
     */
    private static Activity openFromSettings(String devId, String rowTitle) throws InterruptedException {
        // Under Robolectric the row click does not launch the next screen; it only records the
        // intent, which getNextStartedActivity hands back once.
        CameraSettingActivity settings = CameraSettingActivityTest.open(devId);
        row(settings, rowTitle).performClick();
        // The click may post work to the camera pool or the main looper, so both are drained
        // before the recorded intent is read.
        settle();
        // If the click started nothing, next is null and classOf fails with a NullPointerException
        // rather than a readable assertion.
        Intent next = shadowOf(settings).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> cls = (Class<Activity>) classOf(next);
        // start runs the activity's full setup lifecycle from that intent and keeps its
        // controller, so tearDown can destroy it; get returns the activity itself.
        return SettingsScreen.start(cls, next).get();
    }

    /**
     * Loads the started screen's class by the name in the intent's component; a class that cannot
     * be loaded fails the test as an AssertionError instead of a checked exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Flips the SwitchButton inside the row directly, not the row, then settles so the write to
     * the device and the report back to the row have both run.
     */
    private static void toggle(Activity activity, String title) throws InterruptedException {
        ((SwitchButton) row(activity, title).findViewById(R.id.sb_switch)).toggle();
        settle();
    }

    /**
     * Clicks the whole row found by its title text; row throws an AssertionError listing the rows
     * when no title matches.
     */
    private static void tap(Activity activity, String title) throws InterruptedException {
        row(activity, title).performClick();
        settle();
    }

    @Test
    public void basicFunctionsSwitchAndNightMode() throws Exception {
        connect("cam0001");
        Activity activity = openFromSettings("cam0001", "Basic settings");
        // The first row contributes no text at all, and "Calibrate|" ends in a bar because its
        // second text view is visible but empty: texts appends "|" plus "" once the builder is
        // non-empty.
        assertEquals(Arrays.asList("", "Sleep|off", "Status light|on", "Flip picture|off", "Time watermark|on",
                "Wide dynamic range|off", "Night vision|Auto", "Calibrate|"), rows(activity));

        // Flip picture starts off, so one toggle must write true to dp 103 and the row must then
        // read on.
        toggle(activity, "Flip picture");
        assertEquals(true, dp("cam0001", "103"));
        assertTrue(rows(activity).contains("Flip picture|on"));

        tap(activity, "Night vision");
        // Night vision opens an action sheet; choosing list position 1 is expected to write "2"
        // and label the row "On", so sheet positions are not the dp values themselves.
        ListView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_action_sheet);
        shadowOf(sheet).performItemClick(1);
        settle();
        assertEquals("2", dp("cam0001", "108"));
        assertTrue(rows(activity).contains("Night vision|On"));
    }

    @Test
    public void deviceInfoFromTheCloud() throws Exception {
        ISyteNoCamera camera = connect("cam0001");
        // the panel polls the signal while it shows the camera
        camera.requestWifiSignal();
        // The signal answer is settled before the screen opens so that the row can already show
        // the 80% listed below.
        settle();
        Activity activity = openFromSettings("cam0001", "Device info");
        assertEquals(Arrays.asList("", "Owner|owner@example.com", "IP address|127.0.0.1", "Device ID|cam0001",
                "Time zone|Asia/Shanghai", "Signal strength|80%"), rows(activity));
    }

    @Test
    public void motionSensitivityAndSchedule() throws Exception {
        connect("cam0001");
        Activity activity = openFromSettings("cam0001", "Motion detection");
        // Tapping High moves the check mark; the Medium row reads plain "Medium" because its
        // hidden mark is skipped by texts, which ignores views that are not visible.
        tap(activity, "High");
        assertEquals("2", dp("cam0001", "106"));
        List<String> rows = rows(activity);
        assertTrue(rows.toString(), rows.contains("High|checked") && rows.contains("Medium"));

        // The Schedule row starts the timer screen, passing the current piece as "start|end" in
        // EXTRA_PIECE.
        tap(activity, "Schedule");
        Intent timer = shadowOf(activity).getNextStartedActivity();
        assertEquals("08:00|18:00", timer.getStringExtra("EXTRA_PIECE"));
        CameraMonitorTimerSetActivity timerSet = SettingsScreen.start(CameraMonitorTimerSetActivity.class, timer).get();
        assertEquals(Arrays.asList("Detection starts at", "Start|8:00", "Detection ends at", "End|18:00"), rows(timerSet));

        tap(timerSet, "Start");
        Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) picker.findViewById(R.id.np_hour)).setValue(9);
        ((android.widget.NumberPicker) picker.findViewById(R.id.np_minute)).setValue(30);
        // The test expects the chosen 9:30 to be kept after clicking the view with id
        // dialog_action_sheet_cancel, and shown at once without a settle.
        picker.findViewById(R.id.dialog_action_sheet_cancel).performClick();
        // The row shows the hour without a leading zero, while the saved value below is zero
        // padded, "09:30|18:00".
        assertTrue(rows(timerSet).contains("Start|9:30"));
        timerSet.findViewById(R.id.tv_save).performClick();
        settle();
        assertEquals("09:30|18:00", dp("cam0001", "114"));
        // Saving finishes the timer screen; the second settle lets the motion screen show the new
        // piece.
        assertTrue(timerSet.isFinishing());
        settle();
        // The text starts with a bar because the check mark is met before the title: with an empty
        // builder iv_checked gives "|checked", then the title gives "|checked|Schedule" and the
        // subtitle adds "|09:30-18:00".
        assertTrue(rows(activity).contains("|checked|Schedule|09:30-18:00"));
    }

    @Test
    public void soundDetectionSwitchShowsSensitivity() throws Exception {
        connect("cam0001");
        Activity activity = openFromSettings("cam0001", "Sound detection");
        assertEquals(Arrays.asList("", "Sound detection|off"), rows(activity));
        toggle(activity, "Sound detection");
        assertEquals(true, dp("cam0001", "139"));
        // Turning sound detection on reveals the sensitivity rows, with Low checked first.
        assertEquals(Arrays.asList("", "Sound detection|on", "Sensitivity", "Low|checked", "High"), rows(activity));
        tap(activity, "High");
        // High is expected as "1" on dp 140, unlike motion sensitivity, where High is "2".
        assertEquals("1", dp("cam0001", "140"));
        assertEquals(Arrays.asList("", "Sound detection|on", "Sensitivity", "Low", "High|checked"), rows(activity));
    }

    @Test
    public void sdCardRecordSwitchesAndUnmount() throws Exception {
        connect("cam0001");
        Activity activity = openFromSettings("cam0001", "SD card");
        // The list must be visible for the SD card rows to be read at all; invisible views yield
        // no text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_common_list).getVisibility());
        assertTrue(rows(activity).contains("Used by video|1024"));

        toggle(activity, "Record on motion");
        // Record on motion starts on, so one toggle writes false.
        assertEquals(false, dp("cam0001", "113"));
        assertTrue(rows(activity).contains("Record on motion|off"));

        toggle(activity, "Record to SD card");
        assertEquals(false, dp("cam0001", "150"));
        // Turning SD recording off is expected to hide the Record mode row entirely.
        assertTrue(!rows(activity).contains("Record mode"));

        tap(activity, "Unmount SD card");
        assertEquals(true, dp("cam0001", "112"));
        // Unmount writes true to dp 112 and confirms with a toast.
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batteryLowPowerTip() throws Exception {
        connect("bell0001");
        Activity activity = openFromSettings("bell0001", "Battery settings");
        assertEquals(Arrays.asList("", "Battery|76%", "Power source|Wired", "Low battery alert|20%"), rows(activity));
        tap(activity, "Low battery alert");
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.NumberPicker picker = dialog.findViewById(R.id.np_electric_low_power);
        assertEquals(20, picker.getValue());
        picker.setValue(35);
        // NumberPicker.setValue does not notify the value change listener, so the test calls it by
        // hand with the old value 20 and the new 35, as a user's scroll would.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 20, 35);
        dialog.findViewById(R.id.btn_confirm_low_power_tip).performClick();
        settle();
        // The low power tip is stored as the number 35, not as text.
        assertEquals(35, dp("bell0001", "147"));
        assertTrue(rows(activity).contains("Low battery alert|35%"));
    }

    @Test
    public void chimeSoundChoice() throws Exception {
        connect("bell0001");
        Activity activity = openFromSettings("bell0001", "Chime");
        // list measures and lays out the ring list at 1080 by 20000 pixels, so every row is a
        // child that rows and row can see.
        android.support.v7.widget.RecyclerView list = SettingsScreen.list(activity, R.id.rv_ring);
        assertEquals(Arrays.asList("Ring tone", "Ring 1|checked", "Ring 2", "Ring 3", "Ring 4", "Volume", "", "", "Remove chime"),
                rows(list));
        row(list, "Ring 3").performClick();
        settle();
        assertEquals("3", dp("bell0001", "156"));
        // The list is fetched again so it is measured and laid out anew after the change.
        assertTrue(rows(SettingsScreen.list(activity, R.id.rv_ring)).contains("Ring 3|checked"));

        // the volume dragged to the very end and let go there is sent as 100
        TouchSeekBar volume = activity.findViewById(R.id.camera_ring_volume_seekBar);
        float y = volume.getHeight() / 2f;
        // The touch goes down mid-bar and comes up at the last pixel, width minus 1; both events
        // use time 0 and no meta state.
        volume.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, volume.getWidth() / 2f, y, 0));
        volume.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, volume.getWidth() - 1, y, 0));
        settle();
        assertEquals(100, dp("bell0001", "157"));

        row(SettingsScreen.list(activity, R.id.rv_ring), "Remove chime").performClick();
        settle();
        // Removing the chime writes "0" to dp 155, hides the ring list and shows the not-exist
        // view; matching writes "1" and shows the list again.
        assertEquals("0", dp("bell0001", "155"));
        assertEquals(View.GONE, activity.findViewById(R.id.rv_ring).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dtv_ring_not_exist).getVisibility());
        activity.findViewById(R.id.btn_do_match_ring).performClick();
        settle();
        assertEquals("1", dp("bell0001", "155"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_ring).getVisibility());
    }
}
