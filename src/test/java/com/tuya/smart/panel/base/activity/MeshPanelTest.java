/*
 * Opens mesh light and group panels the way a user does, from the home screen's device list, and
 * checks what they show and where their commands land: the SDK's sub-device beans and MeshCloud's
 * node records. Robolectric only records started intents, so next checks the intended class and
 * then builds that activity from the intent. These static helpers are also used by the more-menu
 * and firmware tests. One test starts the mesh client first, so its command goes over the local
 * connection and the node's report comes back to the panel.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.R;
import com.tuya.smart.bluemesh.activity.MeshAlarmActivity;
import com.tuya.smart.bluemesh.mesh.TuyaBlueMeshConnect;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.sdk.cloud.MeshCloud;
import com.tuya.smart.splash.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.ActionParams;
import unnamed.ActionRouter;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mesh device and group panels, opened through the mesh panel manager.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshPanelTest {

    @Before
    public void setUp() {
        Cloud.reset();
    }

    @After
    public void tearDown() {
        // Releases the connection so the local-connection test's session does not carry into other
        // tests.
        TuyaBlueMeshConnect.getInstance().release();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the next intent recorded on the source activity; an activity must have been
        // started, since getComponent is called on the result.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static MeshPanelActivity openDevicePanel(String devId) {
        return openFromHome(TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevBean(devId).getName());
    }

    /** Opens the panel from the row of that name on the launcher. */
    static MeshPanelActivity openFromHome(String name) {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ListView rows = home.findViewById(R.id.lv_home_devices);
        // Clicks each row whose text1 equals the name, so a device is found by the name its bean
        // holds.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (name.equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())) {
                rows.performItemClick(row, i, i);
            }
        }
        MeshPanelActivity panel = next(home, MeshPanelActivity.class);
        idle();
        return panel;
    }

    static Object dp(String devId, String dpId) {
        // Reads the dp from the bean for that device id in mesh0001.
        return TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevBean(devId).getDps().get(dpId);
    }

    @Test
    public void devicePanelShowsTheLightAndSendsToItsNode() {
        MeshPanelActivity panel = openDevicePanel("meshlight01");
        assertEquals("Living room light", panel.getTitle().toString());
        assertEquals("Online", ((TextView) panel.findViewById(R.id.panel_online)).getText().toString());
        LinearLayout dps = (LinearLayout) panel.findViewById(R.id.panel_dp_list);
        Switch power = (Switch) dps.getChildAt(1);
        SeekBar bright = (SeekBar) dps.getChildAt(3);
        assertEquals(true, power.isChecked());
        // The seek bar's progress is the brightness dp less 25, so 200 shows as 175 and 150 shows
        // as 125.
        assertEquals(200 - 25, bright.getProgress());

        assertEquals(4, dps.getChildCount());
        assertEquals("switch_led", ((TextView) dps.getChildAt(0)).getText().toString());
        assertEquals("bright_value", ((TextView) dps.getChildAt(2)).getText().toString());

        // Turning the switch off must reach both the bean and the record for node 0001.
        power.setChecked(false);
        idle();
        assertEquals(false, dp("meshlight01", "1"));
        assertEquals(false, MeshCloud.get().node("mesh0001", "0001").getJSONObject("dps").getBoolean("1"));
        assertEquals(true, dp("meshlight02", "1") == Boolean.FALSE);
        assertEquals(false, power.isChecked());
    }

    @Test
    public void overTheLocalConnectionTheCommandGoesByRadioAndTheNodesReportUpdatesThePanel() {
        ActionRouter.getInstance().invokeAction(new ActionParams("MeshProvider", "startMeshClient"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        MeshPanelActivity panel = openDevicePanel("meshlight02");
        LinearLayout dps = (LinearLayout) panel.findViewById(R.id.panel_dp_list);
        Switch power = (Switch) dps.getChildAt(1);
        // the node was dimmed at its wall switch; the cloud does not know it
        JSONObject node = MeshCloud.get().node("mesh0001", "0002").getJSONObject("dps");
        // The value is set only on the node record, so it can reach the bean and the seek bar only
        // through the node's own report after the command.
        node.put("2", 150);
        power.setChecked(true);
        idle();
        assertEquals(true, node.getBoolean("1"));
        assertEquals(150, dp("meshlight02", "2"));
        assertEquals(150 - 25, ((SeekBar) dps.getChildAt(3)).getProgress());
        assertEquals(true, power.isChecked());
    }

    @Test
    public void groupPanelMulticastsToTheGroupsNodes() {
        // The group row is found by its name, and the switch toggles from whatever state it shows.
        // Every member's bean and node 0002 must then follow it.
        MeshPanelActivity panel = openFromHome("All mesh lights");
        assertEquals("All mesh lights", panel.getTitle().toString());
        LinearLayout dps = (LinearLayout) panel.findViewById(R.id.panel_dp_list);
        Switch power = (Switch) dps.getChildAt(1);
        power.setChecked(!power.isChecked());
        idle();
        assertEquals(power.isChecked(), dp("meshlight01", "1"));
        assertEquals(power.isChecked(), dp("meshlight02", "1"));
        assertEquals(power.isChecked(), MeshCloud.get().node("mesh0001", "0002").getJSONObject("dps").getBoolean("1"));

        // The group's alarm button opens the timer list with group id 2001 and the task name that
        // the list expects.
        panel.findViewById(R.id.panel_alarm).performClick();
        Intent alarms = shadowOf(panel).getNextStartedActivity();
        assertEquals(MeshAlarmActivity.class.getName(), alarms.getComponent().getClassName());
        assertEquals(2001, alarms.getLongExtra(MeshAlarmActivity.EXTRA_GROUP_ID, 0));
        assertEquals("schedule", alarms.getStringExtra("extra_task_name"));
    }

    @Test
    public void offlineNodeRefusesTheCommandAndThePanelShowsOffline() {
        // Marking the bean's Bluetooth module offline before the panel opens makes it show
        // Offline, and the later switch must leave dp 1 false.
        TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevBean("meshlight02").getModuleMap().getBluetooth().setIsOnline(false);
        MeshPanelActivity panel = openDevicePanel("meshlight02");
        assertEquals("Offline", ((TextView) panel.findViewById(R.id.panel_online)).getText().toString());
        Switch power = (Switch) ((LinearLayout) panel.findViewById(R.id.panel_dp_list)).getChildAt(1);
        power.setChecked(true);
        idle();
        assertEquals(false, dp("meshlight02", "1"));
    }
}
