package com.tuya.smart.tuyaconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syteno.stencil.event.type.DevConfigChangePageEventModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceAPFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceEZFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceQCFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QRCodeConfigFragment;

import org.junit.After;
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

    public static class Pages {
        public final List<Integer> received = new ArrayList<>();

        public void onEvent(DevConfigChangePageEventModel model) {
            received.add(model.getPage());
        }
    }

    private final Pages mPages = new Pages();
    private WifiManager mWifiManager;

    @Before
    public void setUp() {
        TuyaSdk.getEventBus().register(mPages);
        Context context = RuntimeEnvironment.getApplication();
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    @After
    public void tearDown() {
        TuyaSdk.getEventBus().unregister(mPages);
    }

    /** The phone is on the device's hotspot: saved, connected, Wi-Fi up. */
    private void joinHotspot(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        mWifiManager.addNetwork(config);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(mWifiManager).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    private int savedNetworks() {
        return mWifiManager.getConfiguredNetworks().size();
    }

    @Test
    public void failurePagesShowHelpRetryTheirFlowAndDropTheHotspot() {
        joinHotspot("SmartLife-1A2B");
        View ap = host(new BindDeviceAPFailureFragment());
        assertEquals(0, savedNetworks());
        assertEquals(View.VISIBLE, ap.findViewById(R.id.tv_add_device_help).getVisibility());
        ap.findViewById(R.id.btn_retry).performClick();

        joinHotspot("SmartLife-3C4D");
        View qc = host(new BindDeviceQCFailureFragment());
        assertEquals(0, savedNetworks());
        qc.findViewById(R.id.btn_retry).performClick();

        // EZ pairing does not use the device's hotspot
        joinHotspot("HomeWifi");
        View ez = host(new BindDeviceEZFailureFragment());
        assertEquals(1, savedNetworks());
        assertEquals(View.VISIBLE, ez.findViewById(R.id.tv_add_device_help).getVisibility());
        ez.findViewById(R.id.btn_retry).performClick();

        assertEquals(List.of(6, 15, 5), mPages.received);
    }

    @Test
    public void failurePageKeepsTheNetworkWhenWifiIsOff() {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"SmartLife-1A2B\"";
        mWifiManager.addNetwork(config);
        host(new BindDeviceAPFailureFragment());
        assertEquals(1, savedNetworks());
    }

    @Test
    public void qrPageShowsThePairingDataHelpAndConfirm() throws Exception {
        QRCodeConfigFragment fragment = new QRCodeConfigFragment();
        Bundle args = new Bundle();
        args.putString("ssid", "HomeWifi");
        args.putString("password", "secret12");
        args.putString("token", "AYtoken42");
        fragment.setArguments(args);
        View view = host(fragment);

        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("{\"s\":\"HomeWifi\",\"p\":\"secret12\",\"t\":\"AYtoken42\"}", text);

        view.findViewById(R.id.btn_help).performClick();
        AlertDialog help = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(help);
        assertTrue(help.isShowing());

        view.findViewById(R.id.btn_confirm).performClick();
        assertEquals(List.of(16), mPages.received);
    }
}
