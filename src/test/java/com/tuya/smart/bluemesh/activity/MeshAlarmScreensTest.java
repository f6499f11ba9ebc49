/*
 * Drives the mesh timer list and its setting screen under Robolectric, checking both the rows on
 * screen and the timer tasks held in Cloud's data. Each test builds MeshAlarmActivity from
 * listIntent, which carries the extras a mesh panel sends, and then drains the main looper with
 * idle so that posted cloud answers land before any assert. The framework does not start the
 * setting screen here, so a test takes the intent the list fired and builds
 * MeshAlarmSettingActivity from it, which hands over the same extras, the wrapper bean included.
 * timers reads the stored task list back for a device or group id and a timer type.
 */
package com.tuya.smart.bluemesh.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.tuya.smart.sdk.cloud.Cloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mesh timer list and the timer setting screen against the cloud stand-in's timers.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshAlarmScreensTest {

    /**
     * One dp, id 1, whose range keys true and false show as On and Off; a row's dp text and a
     * spinner position both map through this pairing, so spinner position 1 picks false.
     */
    static final String DPS = "[{\"dpId\":\"1\",\"dpName\":\"switch_led\",\"rangeKeys\":[true,false],\"rangeValues\":[\"On\",\"Off\"]}]";

    @Before
    public void setUp() {
        // The fixture data is reset before each test because the tests edit the stored timers in
        // place.
        Cloud.reset();
    }

    static void idle() {
        // Runs every task queued on the main looper; cloud calls answer through it, so an assert
        // after a click needs this first.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent listIntent(String devId, long groupId, int repeatMode) {
        // the extras the mesh panels put
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeshAlarmActivity.class);
        intent.putExtra("extra_gwid", devId);
        intent.putExtra("extra_devid", devId);
        intent.putExtra("extra_dp", DPS);
        intent.putExtra("extra_task_name", "schedule");
        intent.putExtra("extra_repeat_mode", repeatMode);
        intent.putExtra("extra_title_background_color", 0xFF336699);
        // A zero id means a device list. Only a nonzero id adds the group extra, which makes the
        // list show that group's timers.
        if (groupId != 0) {
            intent.putExtra(MeshAlarmActivity.EXTRA_GROUP_ID, groupId);
        }
        return intent;
    }

    /**
     * Returns the live groups array of the first task that matches both the id and the type, or a
     * new empty array when none matches, so edits to the result change the stored data.
     */
    static JSONArray timers(String devId, String type) {
        for (Object o : Cloud.get().data().getJSONObject("timers").getJSONArray("tasks")) {
            JSONObject task = (JSONObject) o;
            if (task.getString("devId").equals(devId) && task.getString("type").equals(type)) {
                return task.getJSONArray("groups");
            }
        }
        return new JSONArray();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceTimersAreListedSwitchedAndRemoved() {
        // This is a device list in repeat mode 0. The fixture holds two timers for this light: the
        // first repeats every day and the second runs once.
        MeshAlarmActivity activity = Robolectric.buildActivity(MeshAlarmActivity.class, listIntent("meshlight01", 0, 0)).setup().get();
        idle();
        LinearLayout list = (LinearLayout) activity.findViewById(R.id.alarm_list);
        assertEquals(2, list.getChildCount());
        assertEquals("19:00", text(list.getChildAt(0), R.id.alarm_time));
        assertEquals("Every day", text(list.getChildAt(0), R.id.alarm_repeat));
        assertEquals("switch_led: On", text(list.getChildAt(0), R.id.alarm_dps));
        assertEquals("Once", text(list.getChildAt(1), R.id.alarm_repeat));

        ((Switch) list.getChildAt(0).findViewById(R.id.alarm_switch)).setChecked(false);
        idle();
        // Switching the first row off is expected to store status 0 on the first timer, and
        // switching it on again stores status 1.
        assertEquals(0, timers("meshlight01", "mesh").getJSONObject(0).getIntValue("status"));
        ((Switch) list.getChildAt(0).findViewById(R.id.alarm_switch)).setChecked(true);
        idle();
        assertEquals(1, timers("meshlight01", "mesh").getJSONObject(0).getIntValue("status"));

        // A long press asks for confirmation, and only accepting it removes the timer, both from
        // the list and from the stored task.
        list.getChildAt(1).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list.getChildCount());
        assertEquals(1, timers("meshlight01", "mesh").size());
    }

    @Test
    public void groupTimerIsAddedThroughTheSettingScreen() {
        // Group 2001 lists the timers stored under id "2001" with type mesh_group; the fixture has
        // one.
        ActivityController<MeshAlarmActivity> controller = Robolectric.buildActivity(MeshAlarmActivity.class, listIntent("meshlight01", 2001, 0)).setup();
        idle();
        LinearLayout list = (LinearLayout) controller.get().findViewById(R.id.alarm_list);
        assertEquals(1, list.getChildCount());
        assertEquals("Mon Fri", text(list.getChildAt(0), R.id.alarm_repeat));

        // Adding opens the setting screen with a wrapper that carries the group id and no timer
        // bean, which marks a new timer; the task name travels under the key extro_task_name.
        controller.get().findViewById(R.id.alarm_add).performClick();
        Intent setting = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MeshAlarmSettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("schedule", setting.getStringExtra("extro_task_name"));
        AlarmTimerWrapperBean wrapper = setting.getParcelableExtra("GWTIMER");
        assertEquals(2001, wrapper.getGroupId());
        assertNull(wrapper.getAlarmTimerBean());

        MeshAlarmSettingActivity settingActivity = Robolectric.buildActivity(MeshAlarmSettingActivity.class, setting).setup().get();
        TimePicker picker = (TimePicker) settingActivity.findViewById(R.id.alarm_time_picker);
        picker.setHour(7);
        picker.setMinute(5);
        // Each checked day box sets the character at its own index in the seven-character loops
        // string, so boxes 1 and 6 give 0100001.
        LinearLayout days = (LinearLayout) settingActivity.findViewById(R.id.alarm_repeat_days);
        ((CheckBox) days.getChildAt(1)).setChecked(true);
        ((CheckBox) days.getChildAt(6)).setChecked(true);
        // Child 1 of the dp list is the spinner for dp 1, and position 1 maps through rangeKeys to
        // false.
        LinearLayout dps = (LinearLayout) settingActivity.findViewById(R.id.alarm_dp_list);
        ((Spinner) dps.getChildAt(1)).setSelection(1);
        settingActivity.findViewById(R.id.alarm_save).performClick();
        idle();
        assertTrue(settingActivity.isFinishing());
        // The new timer is appended after the group's one fixture timer, which is why it sits at
        // index 1.
        JSONObject added = timers("2001", "mesh_group").getJSONObject(1);
        assertEquals("0100001", added.getString("loops"));
        JSONObject point = added.getJSONArray("timers").getJSONObject(0);
        assertEquals("07:05", point.getString("time"));
        assertEquals(false, point.getJSONObject("dps").getBoolean("1"));

        // Pausing and resuming the list reloads it, so the added timer appears as a second row.
        controller.pause().resume();
        idle();
        assertEquals(2, list.getChildCount());
        assertEquals("07:05", text(list.getChildAt(1), R.id.alarm_time));
    }

    @Test
    public void editedTimerKeepsItsIdItsOtherDpsAndOneTimeModeRunsOnce() {
        // the timer also sets the brightness, which the list's dps do not offer
        timers("meshlight01", "mesh").getJSONObject(0).getJSONArray("timers").getJSONObject(0).getJSONObject("dps").put("2", 150);
        // The extra dp is written into the stored data before the list loads, so the list and then
        // the setting screen receive it. Repeat mode 1 is passed on to the setting screen, which
        // then hides the day boxes and saves an all-zero loops string.
        MeshAlarmActivity activity = Robolectric.buildActivity(MeshAlarmActivity.class, listIntent("meshlight01", 0, 1)).setup().get();
        idle();
        LinearLayout list = (LinearLayout) activity.findViewById(R.id.alarm_list);
        list.getChildAt(0).performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, setting.getIntExtra("extra_repeat_mode", 0));

        MeshAlarmSettingActivity settingActivity = Robolectric.buildActivity(MeshAlarmSettingActivity.class, setting).setup().get();
        TimePicker picker = (TimePicker) settingActivity.findViewById(R.id.alarm_time_picker);
        assertEquals(19, (int) picker.getHour());
        assertEquals(View.GONE, settingActivity.findViewById(R.id.alarm_repeat_days).getVisibility());
        picker.setHour(20);
        settingActivity.findViewById(R.id.alarm_save).performClick();
        idle();
        // An edit replaces the timer in place: there are still two timers, and the first keeps
        // timerId 2 and takes the new hour while dp 1 stays true and dp 2 stays 150.
        JSONArray timers = timers("meshlight01", "mesh");
        assertEquals(2, timers.size());
        assertEquals("2", timers.getJSONObject(0).getString("timerId"));
        assertEquals("0000000", timers.getJSONObject(0).getString("loops"));
        assertEquals("20:00", timers.getJSONObject(0).getJSONArray("timers").getJSONObject(0).getString("time"));
        assertEquals(150, timers.getJSONObject(0).getJSONArray("timers").getJSONObject(0).getJSONObject("dps").getIntValue("2"));
        assertEquals(true, timers.getJSONObject(0).getJSONArray("timers").getJSONObject(0).getJSONObject("dps").getBoolean("1"));
    }
}
