/*
 * Exercises the settings list through the SettingsScreen helpers. open builds the same extras the
 * panel's menu sends, and rows reads the list as "title|value" entries, so each test compares the
 * whole list. connect marks a device as connected, which adds the rows its capabilities give. Each
 * test resets the cloud data first, and closeAll shuts every screen afterwards. Other tests cover
 * renaming, PIR, removal, cloud storage and the firmware upgrade through the activity result
 * codes.
 */
package com.tuya.camera.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.tuya.camera.R;
import com.tuya.camera.widget.ToolBarTitleView;
import com.tuya.smart.sdk.cloud.Cloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static com.tuya.camera.activity.SettingsScreen.connect;
import static com.tuya.camera.activity.SettingsScreen.row;
import static com.tuya.camera.activity.SettingsScreen.rows;
import static com.tuya.camera.activity.SettingsScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings list as the panel's menu opens it: the rows a camera's capabilities give, rename,
 * remove and the firmware check.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingActivityTest {

    @Before
    public void setUp() {
        // Restores the cloud data, so renames, removals and upgrades don't carry over between
        // tests.
        Cloud.reset();
    }

    @After
    public void tearDown() {
        // Closes every screen the helpers started, including those from a second open within the
        // same test.
        SettingsScreen.closeAll();
    }

    /**
     * Name and product id are read from the cloud data, so the extras match what the panel would
     * pass.
     */
    static Intent intent(String devId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra("extra_camera_name", Cloud.get().getDev(devId).getName());
        intent.putExtra("extra_camera_product_id", Cloud.get().getDev(devId).getProductId());
        return intent;
    }

    static CameraSettingActivity open(String devId) throws InterruptedException {
        return SettingsScreen.start(CameraSettingActivity.class, intent(devId)).get();
    }

    /**
     * Returns the latest alert dialog overall, so for a row that opens none it returns whatever
     * dialog was shown earlier.
     */
    private static AlertDialog click(Activity activity, String title) throws InterruptedException {
        row(activity, title).performClick();
        settle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void rowsFollowTheCameraCapabilitiesAndConnection() throws Exception {
        // not connected: only the device rows
        assertEquals(Arrays.asList("", "Device name|Living room camera", "Share device|", "Device info|",
                "Cloud storage|", "", "Feedback|", "Check firmware|", "", "Remove device"), rows(open("cam0001")));
        // Closed before reopening, so the list is rebuilt with the connected state.
        SettingsScreen.closeAll();

        connect("cam0001");
        assertEquals(Arrays.asList("", "Device name|Living room camera", "Share device|", "Device info|", "",
                "Basic settings|", "Sound detection|Off", "Motion detection|Medium", "SD card|",
                "Cloud storage|", "", "Feedback|", "Check firmware|", "", "Remove device"), rows(open("cam0001")));
        SettingsScreen.closeAll();

        // a battery doorbell adds battery, PIR and chime rows
        connect("bell0001");
        assertEquals(Arrays.asList("", "Device name|Front doorbell", "Share device|", "Device info|", "",
                "Battery settings|", "Basic settings|", "PIR|Medium", "SD card|", "Chime|",
                "", "Feedback|", "Check firmware|", "", "Remove device"), rows(open("bell0001")));
    }

    @Test
    public void sharedCameraShowsItsSharer() throws Exception {
        // A shared device lists only who shared it, feedback and removal.
        assertEquals(Arrays.asList("", "Shared from|Grandma", "", "Feedback|", "", "Remove shared device"),
                rows(open("cam0002")));
    }

    @Test
    public void cloudStorageRowOpensThePurchasePageUntilPaid() throws Exception {
        CameraSettingActivity activity = open("cam0001");
        row(activity, "Cloud storage").performClick();
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraCloudActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes a missing extra fail the check.
        assertFalse(next.getBooleanExtra(CameraCloudActivity.EXTRA_CLOUD_RUNNING, true));

        // the test's own purchase of the service
        JSONObject services = new JSONObject();
        services.put("cam0001uuid", "running");
        JSONObject panel = new JSONObject();
        panel.put("cloudStorage", services);
        Cloud.get().data().put("cameraPanel", panel);
        row(activity, "Cloud storage").performClick();
        settle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra(CameraCloudActivity.EXTRA_CLOUD_RUNNING, false));
    }

    @Test
    public void renameFromThePanelStoresTheNameAndRetitlesThePanel() throws Exception {
        Intent panelIntent = new Intent(RuntimeEnvironment.getApplication(), CameraPanelActivity.class)
                .putExtra("extra_camera_uuid", "cam0001").putExtra("extra_camera_type", "camera");
        // The intent the panel starts for a result is passed to the settings screen, so the rename
        // result can later be sent back to the panel.
        CameraPanelActivity panel = SettingsScreen.start(CameraPanelActivity.class, panelIntent).get();
        ((Toolbar) panel.findViewById(R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.action_camera_setting, 0);
        ShadowActivity.IntentForResult started = shadowOf(panel).getNextStartedActivityForResult();
        CameraSettingActivity activity = SettingsScreen.start(CameraSettingActivity.class, started.intent).get();

        // an empty name is not taken
        AlertDialog dialog = click(activity, "Device name");
        ((EditText) shadowOf(dialog).getView()).setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Living room camera", Cloud.get().getDev("cam0001").getName());

        dialog = click(activity, "Device name");
        ((EditText) shadowOf(dialog).getView()).setText("Hall camera");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Hall camera", Cloud.get().getDev("cam0001").getName());
        assertTrue(rows(activity).contains("Device name|Hall camera"));

        // Back sets the result. receiveResult hands that code and intent to the panel as its
        // activity result, and the panel retitles itself from it.
        activity.onBackPressed();
        shadowOf(panel).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        settle();
        ToolBarTitleView title = panel.findViewById(R.id.tb_title_view);
        assertEquals("Hall camera", ((TextView) title.getChildAt(1)).getText().toString());
    }

    @Test
    public void pirDialogSetsTheLevel() throws Exception {
        connect("bell0001");
        CameraSettingActivity activity = open("bell0001");
        row(activity, "PIR").performClick();
        settle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker picker = dialog.findViewById(R.id.np_pir);
        // The picker starts at 2, shown as "Medium"; 3 is shown as "High".
        assertEquals(2, picker.getValue());
        picker.setValue(3);
        // setValue doesn't notify the listener, so the test calls it by hand, as a user scroll
        // would.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 2, 3);
        // This button applies the chosen level: data point 152 becomes "3".
        dialog.findViewById(R.id.btn_cancel_pir).performClick();
        settle();
        assertEquals("3", SettingsScreen.dp("bell0001", "152"));
        assertTrue(rows(activity).contains("PIR|High"));
    }

    @Test
    public void removeTakesTheDeviceOutOfTheHome() throws Exception {
        CameraSettingActivity activity = open("cam0001");
        click(activity, "Remove device").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertNull(Cloud.get().getDev("cam0001"));
        assertTrue(activity.isFinishing());
        // Removal finishes the screen with result code 11102.
        assertEquals(11102, shadowOf(activity).getResultCode());
    }

    @Test
    public void firmwareCheckOffersTheNewVersionAndUpgrades() throws Exception {
        connect("cam0001");
        CameraSettingActivity activity = open("cam0001");
        AlertDialog offer = click(activity, "Check firmware");
        assertEquals("Version 1.1.0 is available\nBetter night vision", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Up to five rounds of settle plus 1 s of looper time, stopping as soon as the upgrade
        // finishes the screen.
        for (int i = 0; i < 5 && !activity.isFinishing(); i++) {
            settle();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertEquals("1.1.0", Cloud.get().getDev("cam0001").getVerSw());
        assertTrue(activity.isFinishing());
        // A finished upgrade closes the screen with result code 11100; it is finishing but not yet
        // destroyed.
        assertEquals(11100, shadowOf(activity).getResultCode());
        assertFalse(activity.isDestroyed());

        // checked again, it is up to date
        click(open("cam0001"), "Check firmware");
        assertEquals("Firmware is up to date: 1.1.0", ShadowToast.getTextOfLatestToast());
    }
}
