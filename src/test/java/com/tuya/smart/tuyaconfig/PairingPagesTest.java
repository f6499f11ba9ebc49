package com.tuya.smart.tuyaconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.type.DevConfigChangePageEventModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceAPFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceQCFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QRCodeConfigFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PairingPagesTest {

    private WifiManager mWifiManager;

    @Before
    public void setUp() {
        AddDevice.reset();
        mWifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** The phone has this network saved, and is on it when the Wi-Fi is up. */
    private void joinHotspot(String ssid, boolean connected) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        mWifiManager.addNetwork(config);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(mWifiManager).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private int savedNetworks() {
        return mWifiManager.getConfiguredNetworks().size();
    }

    @Test
    public void qrPageShowsThePairingDataHelpAndConfirm() throws Exception {
        AddDevice addDevice = new AddDevice().wifi("HomeWifi", "secret12");
        addDevice.choose("Camera (QR code)");
        assertTrue(addDevice.page() instanceof QRCodeConfigFragment);
        View view = addDevice.page().getView();

        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        String token = Cloud.get().data().getJSONArray("activatorTokens").getString(0);
        assertEquals("{\"s\":\"HomeWifi\",\"p\":\"secret12\",\"t\":\"" + token + "\"}", text);

        view.findViewById(R.id.btn_help).performClick();
        AlertDialog help = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(help);
        assertTrue(help.isShowing());

        // the device read the code (16): the app holds no page for a camera's binding, so back to the types
        view.findViewById(R.id.btn_confirm).performClick();
        AddDevice.idle(0);
        assertNull(addDevice.page());
        assertEquals(View.VISIBLE, addDevice.screen.findViewById(R.id.ll_dev_type).getVisibility());
    }

    @Test
    public void qrFailurePageShowsHelpDropsTheHotspotAndRetriesTheQrPage() {
        AddDevice addDevice = new AddDevice().wifi("HomeWifi", "secret12");
        addDevice.choose("Camera (QR code)");
        // a QR pairing that fails (2) shows the QR failure page; with the Wi-Fi off it keeps the saved network
        joinHotspot("SmartLife-3C4D", false);
        EventSender.sendDevConfigChangePage(2);
        AddDevice.idle(0);
        assertTrue(addDevice.page() instanceof BindDeviceQCFailureFragment);
        assertEquals(1, savedNetworks());
        View failure = addDevice.page().getView();
        assertEquals(View.VISIBLE, failure.findViewById(R.id.tv_add_device_help).getVisibility());
        failure.findViewById(R.id.btn_retry).performClick();
        AddDevice.idle(0);
        assertTrue(addDevice.page() instanceof QRCodeConfigFragment);

        joinHotspot("SmartLife-3C4D", true);
        EventSender.sendDevConfigChangePage(2);
        AddDevice.idle(0);
        assertTrue(addDevice.page() instanceof BindDeviceQCFailureFragment);
        assertEquals(0, savedNetworks());
    }

    public static class Pages {
        public final List<Integer> received = new ArrayList<>();

        public void onEvent(DevConfigChangePageEventModel model) {
            received.add(model.getPage());
        }
    }

    /** No pairing mode of the app uses the hotspot (AP), so nothing shows this page: it is hosted here. */
    @Test
    public void apFailurePageDropsTheHotspotAndRetriesTheApFlow() {
        Pages pages = new Pages();
        TuyaSdk.getEventBus().register(pages);
        joinHotspot("SmartLife-1A2B", true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        BindDeviceAPFailureFragment fragment = new BindDeviceAPFailureFragment();
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, savedNetworks());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.tv_add_device_help).getVisibility());
        fragment.getView().findViewById(R.id.btn_retry).performClick();
        TuyaSdk.getEventBus().unregister(pages);
        assertEquals(List.of(6), pages.received);
    }
}
