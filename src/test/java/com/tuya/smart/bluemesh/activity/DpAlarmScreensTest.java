/*
 * Opens the timer list of a Wi-Fi plug and of a cloud group from their rows on the home screen,
 * and checks each change against the cloud's "timers" data. The static helpers chain together:
 * openRow builds the list screen from the intent the home row started, openSetting builds the
 * setting screen the list started and sets its time, and save submits it and brings the list back
 * to the front. A plug timer keeps an on/off status in the cloud, while a group alarm keeps none
 * and gets an id from the cloud when it is added. idle, text and timers are shared with
 * MeshAlarmScreensTest.
 */
package com.tuya.smart.bluemesh.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.R;
import com.tuya.smart.panel.alarm.activity.AlarmSettingActivity;
import com.tuya.smart.panel.alarm.activity.GroupAlarmSettingActivity;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.splash.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.UiBean;

import static com.tuya.smart.bluemesh.activity.MeshAlarmScreensTest.idle;
import static com.tuya.smart.bluemesh.activity.MeshAlarmScreensTest.text;
import static com.tuya.smart.bluemesh.activity.MeshAlarmScreensTest.timers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timers of a Wi-Fi plug and the alarms of a cloud group, opened from their home rows, against
 * the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DpAlarmScreensTest {

    @Before
    public void setUp() {
        // Each test starts from the same cloud data: one plug timer and one group alarm.
        Cloud.reset();
    }

    /**
     * Clicks every home row with this name; the first screen started must be the timer list, which
     * is then built from that intent and idled so its rows load.
     */
    static ActivityController<DpAlarmActivity> openRow(String name) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ListView rows = (ListView) home.findViewById(R.id.lv_home_devices);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (name.equals(((UiBean) rows.getAdapter().getItem(i)).getName())) {
                rows.performItemClick(null, i, i);
            }
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DpAlarmActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DpAlarmActivity> controller = Robolectric.buildActivity(DpAlarmActivity.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * Opens the setting screen the list started and sets its time.
     */
    static <T extends AlarmSettingActivity> T openSetting(ActivityController<DpAlarmActivity> list, Class<T> cls, int hour, int minute) {
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals("schedule", intent.getStringExtra("extro_task_name"));
        T setting = Robolectric.buildActivity(cls, intent).setup().get();
        TimePicker picker = (TimePicker) setting.findViewById(R.id.alarm_time_picker);
        picker.setHour(hour);
        picker.setMinute(minute);
        return setting;
    }

    /**
     * Saves the timer; the list is shown again.
     */
    static void save(ActivityController<DpAlarmActivity> list, AlarmSettingActivity setting) {
        // Save writes to the cloud and finishes the setting screen; the list is then paused and
        // resumed as when the finished screen uncovers it, so the rows checked afterwards come
        // from the resumed list.
        setting.findViewById(R.id.alarm_save).performClick();
        idle();
        assertTrue(setting.isFinishing());
        list.pause().resume();
        idle();
    }

    @Test
    public void plugTimersAreListedSwitchedAndRemoved() {
        // The seeded timer shows 07:30 on weekdays with the switch dp on.
        ActivityController<DpAlarmActivity> controller = openRow("Desk plug");
        LinearLayout list = (LinearLayout) controller.get().findViewById(R.id.alarm_list);
        assertEquals(1, list.getChildCount());
        assertEquals("07:30", text(list.getChildAt(0), R.id.alarm_time));
        assertEquals("Mon Tue Wed Thu Fri", text(list.getChildAt(0), R.id.alarm_repeat));
        assertEquals("switch: On", text(list.getChildAt(0), R.id.alarm_dps));

        ((Switch) list.getChildAt(0).findViewById(R.id.alarm_switch)).setChecked(false);
        idle();
        assertEquals(0, timers("plug0001", "device").getJSONObject(0).getIntValue("status"));
        ((Switch) list.getChildAt(0).findViewById(R.id.alarm_switch)).setChecked(true);
        idle();
        assertEquals(1, timers("plug0001", "device").getJSONObject(0).getIntValue("status"));

        // A long press asks for confirmation; the positive button deletes the timer from both the
        // list and the cloud.
        list.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, list.getChildCount());
        assertEquals(0, timers("plug0001", "device").size());
        // Resuming reloads from the cloud and the timer stays gone.
        controller.pause().resume();
        idle();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void plugTimerIsAddedAndEditedThroughTheBaseSettingScreen() {
        ActivityController<DpAlarmActivity> controller = openRow("Desk plug");
        LinearLayout list = (LinearLayout) controller.get().findViewById(R.id.alarm_list);
        controller.get().findViewById(R.id.alarm_add).performClick();
        AlarmSettingActivity setting = openSetting(controller, AlarmSettingActivity.class, 21, 15);
        // The seven day boxes map to the loops string in order: box 0 is Sunday, box 6 Saturday,
        // so ticking both gives "1000001" and "Sun Sat".
        LinearLayout days = (LinearLayout) setting.findViewById(R.id.alarm_repeat_days);
        ((CheckBox) days.getChildAt(0)).setChecked(true);
        ((CheckBox) days.getChildAt(6)).setChecked(true);
        ((Spinner) ((LinearLayout) setting.findViewById(R.id.alarm_dp_list)).getChildAt(1)).setSelection(1);
        save(controller, setting);
        // The new timer is appended after the seeded one, at index 1.
        JSONObject added = timers("plug0001", "device").getJSONObject(1);
        assertEquals("1000001", added.getString("loops"));
        assertEquals("21:15", added.getJSONArray("timers").getJSONObject(0).getString("time"));
        assertEquals(false, added.getJSONArray("timers").getJSONObject(0).getJSONObject("dps").getBoolean("1"));
        assertEquals(2, list.getChildCount());
        assertEquals("Sun Sat", text(list.getChildAt(1), R.id.alarm_repeat));
        assertEquals("switch: Off", text(list.getChildAt(1), R.id.alarm_dps));

        list.getChildAt(1).performClick();
        // Editing the row keeps its timerId and loops and replaces only the time, so the list
        // still holds two timers.
        save(controller, openSetting(controller, AlarmSettingActivity.class, 22, 40));
        JSONArray timers = timers("plug0001", "device");
        assertEquals(2, timers.size());
        assertEquals(added.getString("timerId"), timers.getJSONObject(1).getString("timerId"));
        assertEquals("22:40", timers.getJSONObject(1).getJSONArray("timers").getJSONObject(0).getString("time"));
        assertEquals("1000001", timers.getJSONObject(1).getString("loops"));
        assertEquals("22:40", text(list.getChildAt(1), R.id.alarm_time));
    }

    @Test
    public void groupAlarmsAreListedAddedWithTheirServerIdAndUpdated() {
        // The seeded group alarm is at 22:00 every day with the switch off.
        ActivityController<DpAlarmActivity> controller = openRow("All plugs");
        LinearLayout list = (LinearLayout) controller.get().findViewById(R.id.alarm_list);
        assertEquals(1, list.getChildCount());
        assertEquals("22:00", text(list.getChildAt(0), R.id.alarm_time));
        assertEquals("Every day", text(list.getChildAt(0), R.id.alarm_repeat));
        assertEquals("switch: Off", text(list.getChildAt(0), R.id.alarm_dps));
        // the cloud keeps no switch of a group alarm: the row stays on and says so
        ((Switch) list.getChildAt(0).findViewById(R.id.alarm_switch)).setChecked(false);
        idle();
        // The switch flips back to checked and a toast explains that group alarms can only be
        // added and edited.
        assertTrue(((Switch) list.getChildAt(0).findViewById(R.id.alarm_switch)).isChecked());
        assertEquals("A group's alarms can only be added and edited", ShadowToast.getTextOfLatestToast());

        controller.get().findViewById(R.id.alarm_add).performClick();
        // No day is ticked, so the new alarm is saved with loops "0000000".
        save(controller, openSetting(controller, GroupAlarmSettingActivity.class, 6, 30));
        JSONArray alarms = Cloud.get().data().getJSONObject("timers").getJSONArray("groupAlarms");
        assertEquals(2, alarms.size());
        // The cloud gives the new alarm id 2 and ties it to group 1001; the row shows the default
        // switch-on dp.
        assertEquals(2, alarms.getJSONObject(1).getIntValue("id"));
        assertEquals(1001, alarms.getJSONObject(1).getLongValue("groupId"));
        assertEquals("0000000", alarms.getJSONObject(1).getString("loops"));
        assertEquals(2, list.getChildCount());
        assertEquals("06:30", text(list.getChildAt(1), R.id.alarm_time));
        assertEquals("switch: On", text(list.getChildAt(1), R.id.alarm_dps));

        // the added alarm is edited under the id the server gave it
        list.getChildAt(1).performClick();
        // The edit overwrites the alarm at index 1 and leaves the seeded 22:00 alarm unchanged.
        save(controller, openSetting(controller, GroupAlarmSettingActivity.class, 6, 45));
        assertEquals(2, alarms.size());
        assertEquals("06:45", alarms.getJSONObject(1).getString("time"));
        assertEquals("22:00", alarms.getJSONObject(0).getString("time"));
        assertEquals("06:45", text(list.getChildAt(1), R.id.alarm_time));
    }
}
