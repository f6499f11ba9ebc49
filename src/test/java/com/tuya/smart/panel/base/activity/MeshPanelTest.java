package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.react.bridge.WritableMap;
import com.syteno.stencil.R;
import com.tuya.smart.bluemesh.activity.MeshAlarmActivity;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.sdk.cloud.MeshCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MeshPanelManager;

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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static MeshPanelActivity openDevicePanel(String devId) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new MeshPanelManager(home).gotoDevicePanel("mesh0001", devId);
        MeshPanelActivity panel = next(home, MeshPanelActivity.class);
        idle();
        return panel;
    }

    static Object dp(String devId, String dpId) {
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
        assertEquals(200 - 25, bright.getProgress());

        WritableMap info = (WritableMap) panel.getPresenter().getDevInfo();
        assertEquals("meshlight01", info.getString("devId"));
        assertEquals("0001", info.getString("nodeId"));
        assertEquals("meshlightui", info.getString("uiId"));
        assertEquals("Living room light", info.getString("name"));
        assertEquals(2, info.getArray("schema").size());
        assertEquals(200, info.getMap("dps").toHashMap().get("2"));

        power.setChecked(false);
        idle();
        assertEquals(false, dp("meshlight01", "1"));
        assertEquals(false, MeshCloud.get().node("mesh0001", "0001").getJSONObject("dps").getBoolean("1"));
        assertEquals(true, dp("meshlight02", "1") == Boolean.FALSE);
        assertEquals(false, power.isChecked());
    }

    @Test
    public void groupPanelMulticastsToTheGroupsNodes() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new MeshPanelManager(home).gotoGroupPanel("mesh0001", 2001);
        MeshPanelActivity panel = next(home, MeshPanelActivity.class);
        idle();
        assertEquals("All mesh lights", panel.getTitle().toString());
        LinearLayout dps = (LinearLayout) panel.findViewById(R.id.panel_dp_list);
        Switch power = (Switch) dps.getChildAt(1);
        power.setChecked(!power.isChecked());
        idle();
        assertEquals(power.isChecked(), dp("meshlight01", "1"));
        assertEquals(power.isChecked(), dp("meshlight02", "1"));
        assertEquals(power.isChecked(), MeshCloud.get().node("mesh0001", "0002").getJSONObject("dps").getBoolean("1"));

        panel.findViewById(R.id.panel_alarm).performClick();
        Intent alarms = shadowOf(panel).getNextStartedActivity();
        assertEquals(MeshAlarmActivity.class.getName(), alarms.getComponent().getClassName());
        assertEquals(2001, alarms.getLongExtra(MeshAlarmActivity.EXTRA_GROUP_ID, 0));
        assertEquals("schedule", alarms.getStringExtra("extra_task_name"));
    }

    @Test
    public void offlineNodeRefusesTheCommandAndThePanelShowsOffline() {
        TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevBean("meshlight02").getModuleMap().getBluetooth().setIsOnline(false);
        MeshPanelActivity panel = openDevicePanel("meshlight02");
        assertEquals("Offline", ((TextView) panel.findViewById(R.id.panel_online)).getText().toString());
        Switch power = (Switch) ((LinearLayout) panel.findViewById(R.id.panel_dp_list)).getChildAt(1);
        power.setChecked(true);
        idle();
        assertEquals(false, dp("meshlight02", "1"));
    }
}
