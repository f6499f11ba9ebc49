package com.tuya.smart.tuyaconfig;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.bluemesh.mesh.TuyaBlueMeshConnect;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.splash.HomeActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceConfigActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The add-device screen as the user opens it: the launcher's home, its toolbar menu "Add device".
 */
public class AddDevice {

    /** The screens of earlier tests, destroyed by reset(): their pages would still take the page codes. */
    private static final List<ActivityController<?>> sOpened = new ArrayList<>();

    public final ActivityController<HomeActivity> home;
    public final DeviceConfigActivity screen;

    public AddDevice() {
        // The home is built without the launch intent, unlike SceneTestBase.startHome.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((Toolbar) home.get().findViewById(R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.action_add_device, 0);
        // This takes the intent the menu tap queued; without it the screen would start with no
        // extras.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<DeviceConfigActivity> controller = Robolectric.buildActivity(DeviceConfigActivity.class, intent).setup();
        screen = controller.get();
        // Both are kept so reset() can destroy them before the next test.
        sOpened.add(home);
        sOpened.add(controller);
    }

    /** Types the Wi-Fi into the first page. */
    public AddDevice wifi(String ssid, String password) {
        ((EditText) screen.findViewById(R.id.et_wifi_ssid)).setText(ssid);
        ((EditText) screen.findViewById(R.id.et_wifi_password)).setText(password);
        return this;
    }

    /** Taps the row of this device type. */
    public void choose(String type) {
        ListView list = (ListView) screen.findViewById(R.id.lv_dev_type);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_device_type);
            if (type.equals(name.getText().toString())) {
                // Every row with this name is clicked; with no match the type list stays shown.
                list.performItemClick(null, i, i);
            }
        }
        // Zero seconds runs what the click posted without moving the clock.
        idle(0);
    }

    /** The page shown, or null while the type list shows. */
    public Fragment page() {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fl_config_page);
    }

    /** The lines of a list on the page shown. */
    public List<String> lines(int listId) {
        // This throws while the type list shows, because page() is null then.
        ListView list = (ListView) page().getView().findViewById(listId);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each line is the item's toString, e.g. a found node's MAC.
            lines.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return lines;
    }

    /** The home's rows ("name / status") once the user is back on it. */
    public List<String> homeRows() {
        // The pause and resume make the home reload its list, as when the user comes back to it.
        home.pause().resume();
        ListView list = (ListView) home.get().findViewById(R.id.lv_home_devices);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " / "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The home of stubs/home.json with only these of its free nodes left out of the mesh. */
    public static void freeNodes(String... macs) throws Exception {
        JSONObject data;
        try (InputStream in = Cloud.class.getResourceAsStream("/home.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONArray nodes = data.getJSONObject("mesh").getJSONArray("nodes");
        // Only out_of_mesh nodes not named in macs are removed; nodes already in the mesh stay.
        nodes.removeIf(node -> "out_of_mesh".equals(((JSONObject) node).getString("name"))
                && !Arrays.asList(macs).contains(((JSONObject) node).getString("mac")));
        File file = File.createTempFile("home", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The property is set before reset(), whose Cloud.reset reads it.
        System.setProperty("cloud.data", file.getAbsolutePath());
        reset();
    }

    /** The home of stubs/home.json again, its mesh not connected. */
    public static void reset() {
        for (ActivityController<?> controller : sOpened) {
            controller.destroy();
        }
        sOpened.clear();
        Cloud.reset();
        // The mesh connection is static, so the next test starts with it unconnected.
        TuyaBlueMeshConnect.getInstance().release();
    }
}
