/*
 * Drives the pairing pages through AddDevice. The cases are a camera paired by QR code, the QR
 * failure page and its retry, and the EZ failure page's help line into hotspot (AP) pairing, with
 * its own failure and retry. Every test calls AddDevice.reset before and after it, and tearDown
 * also clears cloud.data, which freeNodes may have set. Waits are looper time advanced by
 * AddDevice.idle, not real sleeps.
 */
package com.tuya.smart.tuyaconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tuya.camera.activity.CameraPanelActivity;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.tuyaconfig.base.fragment.APConfigFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceAPFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceEZFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceQCFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.MeshBindFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QRCodeConfigFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PairingPagesTest {

    /**
     * The shadowed Wi-Fi service, used to save and join hotspots and afterwards to check that the
     * AP failure page removed the saved network.
     */
    private WifiManager mWifiManager;

    @Before
    public void setUp() {
        AddDevice.reset();
        mWifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    @After
    public void tearDown() {
        System.clearProperty("cloud.data");
        AddDevice.reset();
    }

    /** The phone has this network saved and is on it. */
    private void joinHotspot(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        // Android stores a named network's SSID inside double quotes, while the WifiInfo below
        // takes the plain name.
        config.SSID = "\"" + ssid + "\"";
        // Saving the network is what later lets the AP failure test expect zero configured
        // networks after the page removes it.
        mWifiManager.addNetwork(config);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(mWifiManager).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network, so checks for connectivity see the phone on
        // that hotspot.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void confirm(AddDevice addDevice) {
        // Taps the current page's confirm button and idles without advancing the clock, so only
        // the immediate page switch happens.
        addDevice.page().getView().findViewById(R.id.btn_confirm).performClick();
        AddDevice.idle(0);
        // In these tests both QR and hotspot pairing pass through the bind page after confirm.
        assertTrue(addDevice.page() instanceof MeshBindFragment);
    }

    @Test
    public void qrCodePairsTheCameraThatJoinsItsWifiAndTheHomeOpensItsPanel() throws Exception {
        // The Wi-Fi is typed before choosing the type because the QR page encodes what the first
        // page holds.
        AddDevice addDevice = new AddDevice().wifi("HomeWifi", "secret12");
        addDevice.choose("Camera (QR code)");
        assertTrue(addDevice.page() instanceof QRCodeConfigFragment);
        View view = addDevice.page().getView();

        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // The ARGB pixels are handed to ZXing, which binarizes them and decodes the QR code's
        // text.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        String token = Cloud.get().data().getJSONArray("activatorTokens").getString(0);
        // The code must hold exactly the typed SSID, the typed password and the cloud's first
        // activator token, in that JSON form.
        assertEquals("{\"s\":\"HomeWifi\",\"p\":\"secret12\",\"t\":\"" + token + "\"}", text);

        view.findViewById(R.id.btn_help).performClick();
        // getLatestDialog returns the most recently shown dialog, here the help dialog opened by
        // the tap.
        AlertDialog help = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(help);
        assertTrue(help.isShowing());

        // the camera read the code (I heard the beep): it joins the Wi-Fi and activates with the token
        confirm(addDevice);
        // After 10 s of looper time the camera is activated, and success closes the add-device
        // screen.
        AddDevice.idle(10);
        assertTrue(addDevice.screen.isFinishing());
        // homeRows pauses and resumes home so its list reloads before the rows are read.
        List<String> rows = addDevice.homeRows();
        assertTrue(rows.toString(), rows.contains("Hall camera / Online"));
        ListView list = (ListView) addDevice.home.get().findViewById(R.id.lv_home_devices);
        // The position comes from rows, which homeRows builds in adapter order, so it matches the
        // list position.
        list.performItemClick(null, rows.indexOf("Hall camera / Online"), 0);
        Intent panel = shadowOf(addDevice.home.get()).getNextStartedActivity();
        assertEquals(CameraPanelActivity.class.getName(), panel.getComponent().getClassName());
        // The panel receives the new camera's uuid as its extra.
        assertEquals("cam0003", panel.getStringExtra("extra_camera_uuid"));
    }

    @Test
    public void aWrongWifiPasswordEndsOnTheQrFailurePageWhoseRetryShowsTheQrPage() {
        // The only change from the pairing test is the password, which by this test's name is the
        // wrong one.
        AddDevice addDevice = new AddDevice().wifi("HomeWifi", "secret13");
        addDevice.choose("Camera (QR code)");
        confirm(addDevice);
        // 100 s of looper time lets the pairing run out without an activation.
        AddDevice.idle(100);

        assertTrue(addDevice.page() instanceof BindDeviceQCFailureFragment);
        // No device named cam0003 was created in the cloud.
        assertNull(Cloud.get().getDev("cam0003"));
        addDevice.page().getView().findViewById(R.id.btn_retry).performClick();
        AddDevice.idle(0);
        assertTrue(addDevice.page() instanceof QRCodeConfigFragment);
    }

    @Test
    public void theEzFailurePageHelpLinePairsOverTheDeviceHotspot() throws Exception {
        // Leaves only this free node out of the mesh; in MeshPairingTest it never answers, and 11
        // + 95 + 10 = 116 s of looper time is when that pairing is seen on the EZ failure page.
        AddDevice.freeNodes("DC:23:4D:00:00:31");
        AddDevice addDevice = new AddDevice().wifi("HomeWifi", "secret12");
        addDevice.choose("Mesh light");
        AddDevice.idle(116);
        assertTrue(addDevice.page() instanceof BindDeviceEZFailureFragment);
        // The failure page's help line switches to hotspot (AP) pairing on the same screen.
        addDevice.page().getView().findViewById(R.id.tv_add_device_help).performClick();
        AddDevice.idle(0);
        assertTrue(addDevice.page() instanceof APConfigFragment);

        // on no waiting device's hotspot nothing activates: the AP failure page drops that network
        joinHotspot("Stencil-9Z9Z");
        confirm(addDevice);
        AddDevice.idle(100);
        assertTrue(addDevice.page() instanceof BindDeviceAPFailureFragment);
        // The network saved by joinHotspot was removed by the AP failure page, leaving none.
        assertEquals(0, mWifiManager.getConfiguredNetworks().size());
        addDevice.page().getView().findViewById(R.id.btn_retry).performClick();
        AddDevice.idle(0);
        assertTrue(addDevice.page() instanceof APConfigFragment);

        // A second hotspot name; after confirm, activation over it adds the porch camera.
        joinHotspot("Stencil-1A2B");
        confirm(addDevice);
        AddDevice.idle(10);
        assertTrue(addDevice.screen.isFinishing());
        List<String> rows = addDevice.homeRows();
        assertTrue(rows.toString(), rows.contains("Porch camera / Online"));
    }
}
