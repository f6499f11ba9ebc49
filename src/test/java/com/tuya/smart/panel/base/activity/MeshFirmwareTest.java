/*
 * Drives the firmware check from a mesh light's more menu through the download, the MD5 check and
 * the transfer to the node. Results are read from Cloud's upgrade entries, MeshCloud's node
 * records and the SDK's sub-device bean. bleUpgrade returns entry 1 of meshlight01's list, whose
 * version reaches the bean's Bluetooth module; entry 0 is upgraded through the cloud alone. The
 * Bluetooth path needs a local mesh connection, so checkUpdateOnline starts the mesh client,
 * advances the clock so it can connect and then accepts the offer. The download runs on another
 * thread, and waitDownload polls until it ends.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.R;
import com.tuya.smart.bluemesh.mesh.TuyaBlueMeshConnect;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.sdk.cloud.MeshCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Base64;

import unnamed.ActionParams;
import unnamed.ActionRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Firmware check and upgrade of a mesh light from its "more" menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshFirmwareTest {

    @Before
    public void setUp() {
        Cloud.reset();
    }

    @After
    public void tearDown() {
        // Releasing the shared connection singleton keeps a mesh session opened by one test out of
        // the next one.
        TuyaBlueMeshConnect.getInstance().release();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the downloader's thread finish and its answer arrive. */
    static void waitDownload() throws InterruptedException {
        // Polls for up to 1000 rounds of 20 ms, about 20 seconds of real time, and drains the
        // looper each round so the download's result is handled; it stops as soon as no loading
        // dialog shows.
        for (int i = 0; i < 1000 && loading(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Whether a loading dialog (a spinning progress dialog) is on screen. */
    static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only indeterminate progress dialogs count, so a determinate upgrade progress dialog
            // does not keep the wait going.
            if (dialog.isShowing() && dialog instanceof ProgressDialog && ((ProgressDialog) dialog).isIndeterminate()) {
                return true;
            }
        }
        return false;
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static JSONObject bleUpgrade() {
        return Cloud.get().data().getJSONObject("meshScreens").getJSONObject("upgrades").getJSONArray("meshlight01").getJSONObject(1);
    }

    static PanelMoreActivity checkUpdateOnline() {
        // Starts the mesh client through the action router, then advances the main looper's clock
        // by eight seconds so the local connection is up before the panel opens.
        ActionRouter.getInstance().invokeAction(new ActionParams("MeshProvider", "startMeshClient"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        PanelMoreActivity more = PanelMoreTest.openMore("meshlight01");
        assertTrue(TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevBean("meshlight01").isLocalOnline());
        more.findViewById(R.id.action_check_update).performClick();
        idle();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The offer shows the Bluetooth entry's description, and accepting it starts the download.
        assertEquals("Smoother dimming", message(offer));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return more;
    }

    @Test
    public void upToDateLightShowsItsVersion() {
        PanelMoreActivity more = PanelMoreTest.openMore("meshlight02");
        more.findViewById(R.id.action_check_update).performClick();
        idle();
        // meshlight02 is already at its listed version, so only a message shows and no download
        // starts.
        assertEquals("The firmware is up to date: 1.0", message(ShadowDialog.getLatestDialog()));
        assertEquals(false, loading());
    }

    @Test
    public void downloadedPackageIsCheckedAndSentToTheNode() throws InterruptedException {
        checkUpdateOnline();
        waitDownload();
        idle();
        // Success shows in three places: the node's version, the Bluetooth entry's current version
        // with its upgradeStatus at 0, and the bean's Bluetooth verSw.
        assertEquals("1.1", MeshCloud.get().node("mesh0001", "0001").getString("version"));
        assertEquals("1.1", bleUpgrade().getString("currentVersion"));
        assertEquals(0, bleUpgrade().getIntValue("upgradeStatus"));
        assertEquals("1.1", TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevBean("meshlight01")
                .getModuleMap().getBluetooth().getVerSw());
        // The completion toast comes after a further delay, so the test advances the clock six
        // more seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("Upgrade complete", ShadowToast.getTextOfLatestToast());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void packageForAnotherProductIsRefusedByTheNode() throws Exception {
        // The image has one byte changed and is written to a temp file, and its MD5 is recomputed
        // as Base64 of the raw digest. The download check therefore passes, and only the node
        // refuses the image, so both versions stay at 1.0.
        byte[] image = Files.readAllBytes(Paths.get("stubs/firmware/meshlight_1.1.bin"));
        image[1] = 2;
        File other = File.createTempFile("gateway", ".bin");
        Files.write(other.toPath(), image);
        bleUpgrade().put("url", other.toURI().toString());
        bleUpgrade().put("md5", Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(image)));
        checkUpdateOnline();
        waitDownload();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("1.0", MeshCloud.get().node("mesh0001", "0001").getString("version"));
        assertEquals("1.0", bleUpgrade().getString("currentVersion"));
        // After the refusal, the latest dialog is the progress dialog, with its message switched
        // to the failure string.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(progress.getContext().getString(R.string.firmware_upgrade_failure), shadowOf(progress).getMessage().toString());
    }

    @Test
    public void packageWithABadMd5IsRefused() throws InterruptedException {
        // An MD5 that does not match the file makes the download fail with the same toast as a
        // missing file, and upgradeStatus stays at 1.
        bleUpgrade().put("md5", "AAAAAAAAAAAAAAAAAAAAAA==");
        checkUpdateOnline();
        waitDownload();
        assertEquals("下载升级包失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, bleUpgrade().getIntValue("upgradeStatus"));
    }

    @Test
    public void wifiModuleIsUpgradedThroughTheCloud() {
        JSONObject wifi = Cloud.get().data().getJSONObject("meshScreens").getJSONObject("upgrades").getJSONArray("meshlight01").getJSONObject(0);
        // Only entry 0 is offered here: it gets a pending status and version 2.3, the Bluetooth
        // entry is cleared, and no mesh client runs, so the upgrade goes through the cloud.
        wifi.put("upgradeStatus", 1);
        wifi.put("version", "2.3");
        wifi.put("desc", "Gateway fixes");
        bleUpgrade().put("upgradeStatus", 0);
        PanelMoreActivity more = PanelMoreTest.openMore("meshlight01");
        more.findViewById(R.id.action_check_update).performClick();
        idle();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Gateway fixes", message(offer));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2.3", wifi.getString("currentVersion"));
        assertEquals(more.getString(R.string.firmware_upgrade_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lightWithNoFirmwareListedIsUpToDate() {
        Cloud.get().data().getJSONObject("meshScreens").getJSONObject("upgrades").remove("meshlight02");
        PanelMoreActivity more = PanelMoreTest.openMore("meshlight02");
        more.findViewById(R.id.action_check_update).performClick();
        idle();
        // With no upgrade entries for the light, the version part of the message is empty.
        assertEquals("The firmware is up to date: ", message(ShadowDialog.getLatestDialog()));
        assertEquals(false, loading());
    }

    @Test
    public void failedDownloadClosesTheLoadingDialog() throws InterruptedException {
        // A relative file URL that points at no file makes the download fail, and the loading
        // dialog must still close.
        bleUpgrade().put("url", "file:stubs/firmware/missing.bin");
        checkUpdateOnline();
        waitDownload();
        assertEquals(false, loading());
        assertEquals("下载升级包失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lightOutOfBluetoothReachIsNotUpgraded() {
        // Without starting the mesh client the light is not locally online, so accepting the offer
        // only shows a toast.
        PanelMoreActivity more = PanelMoreTest.openMore("meshlight01");
        more.findViewById(R.id.action_check_update).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Connect to the mesh over Bluetooth first", ShadowToast.getTextOfLatestToast());
    }
}
