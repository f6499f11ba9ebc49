/*
 * Walks a mesh light's more menu, reached through MeshPanelTest's helpers. It checks rename,
 * removal, reset, sharing, device info, third-party entries and group membership against the SDK
 * beans and MeshCloud's group and node records. Steps driven by dialogs read the latest shown
 * dialog, type into its EditText view, press its positive button and then idle the looper. The
 * group tests go from a home row to the panel, the more menu and the group list, and resume the
 * home activity between rounds so its rows reload after a change.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.R;
import com.tuya.smart.bluemesh.activity.MeshGroupListActivity;
import com.tuya.smart.personal.base.activity.share.SelectSharedMemberAddActivity;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.sdk.cloud.MeshCloud;
import com.tuya.smart.splash.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "more" menu of a mesh light, opened from its panel: its device info list and adding the light to a group.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelMoreTest {

    @Before
    public void setUp() {
        Cloud.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The firmware tests use this too: it opens the device's panel by name, then its more button
     * opens the menu.
     */
    static PanelMoreActivity openMore(String devId) {
        MeshPanelActivity panel = MeshPanelTest.openDevicePanel(devId);
        panel.findViewById(R.id.panel_more).performClick();
        PanelMoreActivity more = MeshPanelTest.next(panel, PanelMoreActivity.class);
        idle();
        return more;
    }

    @Test
    public void renameChecksTheLengthAndStoresTheName() {
        PanelMoreActivity more = openMore("meshlight01");
        more.findViewById(R.id.action_rename).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText text = findEditText(input);
        assertEquals("Living room light", text.getText().toString());
        // A name this long is refused with a toast and nothing is stored. The second try, with a
        // short name, updates the bean, the rename row and the title.
        text.setText("A name that is far too long for a light");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("The name is too long", ShadowToast.getTextOfLatestToast());

        more.findViewById(R.id.action_rename).performClick();
        input = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(input).setText("Reading lamp");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Reading lamp", TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevBean("meshlight01").getName());
        assertEquals("Reading lamp", ((TextView) more.findViewById(R.id.action_rename)).getText().toString());
        assertEquals("Reading lamp", more.getTitle().toString());
    }

    static EditText findEditText(Dialog dialog) {
        // The rename and create-group dialogs use a bare EditText as their view, so the cast holds
        // only for those dialogs.
        return (EditText) shadowOf((AlertDialog) dialog).getView();
    }

    @Test
    public void removeAndFactoryResetTakeTheDeviceOutOfTheHome() {
        PanelMoreActivity more = openMore("meshlight02");
        // Removing asks for confirmation; afterwards the bean is gone and the menu is finishing.
        more.findViewById(R.id.action_unconnect).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevBean("meshlight02"));
        assertTrue(more.isFinishing());

        more = openMore("meshlight01");
        more.findViewById(R.id.action_resume_factory_reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevBean("meshlight01"));
        // The factory reset must leave no loading dialog on screen.
        assertEquals(false, MeshFirmwareTest.loading());
    }

    @Test
    public void menuOpensShareInfoAndListsThirdPartyControl() {
        PanelMoreActivity more = openMore("meshlight01");
        LinearLayout third = (LinearLayout) more.findViewById(R.id.panel_more_third);
        // The light lists two third-party entries, in this order.
        assertEquals(2, third.getChildCount());
        assertEquals("Amazon Echo", ((TextView) third.getChildAt(0)).getText().toString());
        assertEquals("Google Home", ((TextView) third.getChildAt(1)).getText().toString());

        more.findViewById(R.id.action_share).performClick();
        Intent share = shadowOf(more).getNextStartedActivity();
        assertEquals(SelectSharedMemberAddActivity.class.getName(), share.getComponent().getClassName());
        // Sharing passes the light's id as the first item of a list of device ids.
        assertEquals("meshlight01", share.getStringArrayListExtra(SelectSharedMemberAddActivity.INTENT_DEVIDS).get(0));

        more.findViewById(R.id.action_dev_info).performClick();
        DevInfoActivity info = MeshPanelTest.next(more, DevInfoActivity.class);
        idle();
        LinearLayout rows = (LinearLayout) info.findViewById(R.id.dev_info_list);
        // The info screen has exactly five rows in this order, and their values come from the
        // fixture.
        assertEquals(5, rows.getChildCount());
        assertEquals("Device ID: meshlight01", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Network: HomeWifi", ((TextView) rows.getChildAt(1)).getText().toString());
        assertEquals("Signal strength: -50", ((TextView) rows.getChildAt(2)).getText().toString());
        assertEquals("IP address: 192.168.1.31", ((TextView) rows.getChildAt(3)).getText().toString());
        assertEquals("MAC address: DC:23:4D:00:00:01", ((TextView) rows.getChildAt(4)).getText().toString());
    }

    /**
     * Opens the home's row of this name, the first in the list.
     */
    private static Activity openRow(HomeActivity home, String name) {
        // Unlike openFromHome, this reuses the home activity the test keeps. It stops at the first
        // match and fails if no row has the name.
        ListView list = (ListView) home.findViewById(R.id.lv_home_devices);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(android.R.id.text1)).getText().toString().equals(name)) {
                list.performItemClick(row, i, i);
                MeshPanelActivity panel = MeshPanelTest.next(home, MeshPanelActivity.class);
                idle();
                return panel;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static LinearLayout groupsOf(HomeActivity home, String name) {
        // Goes from the panel to the more menu and its add-group action, then returns the list of
        // the group screen that opens.
        Activity panel = openRow(home, name);
        panel.findViewById(R.id.panel_more).performClick();
        PanelMoreActivity more = MeshPanelTest.next(panel, PanelMoreActivity.class);
        idle();
        more.findViewById(R.id.action_add_group).performClick();
        idle();
        return (LinearLayout) MeshPanelTest.next(more, MeshGroupListActivity.class).findViewById(R.id.mesh_group_list);
    }

    private static String text(LinearLayout list, int index) {
        return ((TextView) list.getChildAt(index)).getText().toString();
    }

    @Test
    public void addToGroupPutsTheLightIntoANewOrAChosenGroupThatThenReachesIt() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        LinearLayout groups = groupsOf(home.get(), "Bedroom light");
        // Existing groups show as their name and local id, followed by a Create group entry.
        assertEquals("All mesh lights (8001)", text(groups, 0));
        assertEquals("Create group", text(groups, 1));
        groups.getChildAt(1).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // Creating Bedside gives it local id 8002 with only node 0002 as its target, records the
        // group on that node and closes the group screen.
        findEditText(input).setText("Bedside");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(((Activity) groups.getContext()).isFinishing());
        assertEquals("[0002]", MeshCloud.get().targets("mesh0001", "8002").toString());
        assertTrue(MeshCloud.get().node("mesh0001", "0002").getJSONArray("groups").contains("8002"));

        // Resuming the home reloads its rows. This time Bedside is listed after the first group,
        // and picking it adds node 0001 after 0002.
        home.pause().resume();
        groups = groupsOf(home.get(), "Living room light");
        assertEquals("Bedside (8002)", text(groups, 1));
        groups.getChildAt(1).performClick();
        idle();
        assertEquals("[0002, 0001]", MeshCloud.get().targets("mesh0001", "8002").toString());
        assertTrue(MeshCloud.get().node("mesh0001", "0001").getJSONArray("groups").contains("8002"));

        // the new group's home row opens its panel, and a command to the group reaches both nodes
        home.pause().resume();
        // Power off is checked on node 0001 and power on on node 0002, so each member is seen
        // taking one of the group's commands.
        Activity panel = openRow(home.get(), "Bedside");
        assertEquals("Bedside", panel.getTitle().toString());
        Switch power = (Switch) ((LinearLayout) panel.findViewById(R.id.panel_dp_list)).getChildAt(1);
        power.setChecked(false);
        idle();
        assertEquals(false, MeshCloud.get().node("mesh0001", "0001").getJSONObject("dps").getBoolean("1"));
        power.setChecked(true);
        idle();
        assertEquals(true, MeshCloud.get().node("mesh0001", "0002").getJSONObject("dps").getBoolean("1"));
    }

    @Test
    public void aMeshWithEightGroupsHasNoRoomForAnother() {
        JSONArray groups = Cloud.get().data().getJSONObject("mesh").getJSONArray("groups");
        // Adds groups 2 to 8, with local ids 8002 to 8008, to the fixture's single group, which
        // makes eight groups in mesh0001.
        for (int i = 2; i <= 8; i++) {
            JSONObject group = new JSONObject();
            group.put("id", 2000 + i);
            group.put("meshId", "mesh0001");
            group.put("localId", String.valueOf(8000 + i));
            group.put("name", "Group " + i);
            group.put("category", "0101");
            groups.add(group);
        }
        PanelMoreActivity more = openMore("meshlight02");
        more.findViewById(R.id.action_add_group).performClick();
        idle();
        // With eight groups, the add action starts no group screen and shows a tip instead.
        assertNull(shadowOf(more).getNextStartedActivity());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("The mesh already has eight groups",
                ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
    }
}
