package com.tuya.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.camera.R;
import com.tuya.camera.camerasdk.CameraEvents;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.tutk.view.TutkMoniterVideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: a camera of the home connected as the panel leaves it, a settings screen started
 * by its intent, and the rows the screen shows read back as "title|subtitle|state" texts.
 */
class SettingsScreen {

    /**
     * Same order as the camera tests: camera view, then connect, then wait for the connect work.
     */
    static ISyteNoCamera connect(String devId) throws InterruptedException {
        ISyteNoCamera camera = SyteNoCameraFactory.generateSyteNoCamera(TuyaUser.getDeviceInstance().getDev(devId));
        camera.generateCameraView(new TutkMoniterVideoView(RuntimeEnvironment.getApplication()));
        camera.connect();
        CameraEvents.settle();
        return camera;
    }

    /**
     * Every screen a test starts, kept so closeAll can destroy them in start order.
     */
    private static final List<ActivityController<?>> sOpen = new ArrayList<>();

    static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) throws InterruptedException {
        // setup() runs create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        sOpen.add(controller);
        // Screens that ask the camera for values on start get their answers before the test reads
        // rows.
        settle();
        return controller;
    }

    /**
     * Closes the screens a test opened, then the camera, as leaving the panel does.
     */
    static void closeAll() {
        for (ActivityController<?> controller : sOpen) {
            controller.pause().stop().destroy();
        }
        sOpen.clear();
        // Cameras go after the screens that use them, so the next test's factory call builds fresh
        // ones.
        SyteNoCameraFactory.onDestroySyteNoCamera();
    }

    static void settle() throws InterruptedException {
        CameraEvents.settle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // A RecyclerView lays out only the rows that fit. 1080 × 20000 px fits every row here, so
        // getChildAt reaches them all.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /**
     * One text per row: the row's texts joined by "|", with "on"/"off" for a switch and
     * "checked" for a shown check mark.
     */
    static List<String> rows(Activity activity) {
        return rows(list(activity, R.id.rv_common_list));
    }

    static List<String> rows(RecyclerView rv) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(rv.getChildAt(i), sb);
            rows.add(sb.toString());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder sb) {
        // Hidden views add nothing, so a hidden check mark leaves no "checked".
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof SwitchButton) {
            sb.append(((SwitchButton) view).isChecked() ? "|on" : "|off");
        } else if (view instanceof TextView) {
            // A separator goes only after earlier text. "Low" then the mark gives "Low|checked";
            // an empty first text leaves "".
            sb.append(sb.length() > 0 ? "|" : "").append(((TextView) view).getText());
        } else if (view.getId() == R.id.iv_checked) {
            // a check row shows its mark only when checked; a click row tells on/off by selection
            boolean clickRow = ((View) view.getParent()).findViewById(R.id.menu_list_sub_title) != null;
            // A row without a subtitle shows its mark only when checked, so a visible mark there
            // always reads "checked".
            sb.append(!clickRow || view.isSelected() ? "|checked" : "|unchecked");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /**
     * The row view whose first text is this title.
     */
    static View row(Activity activity, String title) {
        RecyclerView rv = list(activity, R.id.rv_common_list);
        return row(rv, title);
    }

    static View row(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            // A row that is itself a TextView is a header; other rows are matched by
            // menu_list_title.
            TextView tv = child instanceof TextView ? (TextView) child : (TextView) child.findViewById(R.id.menu_list_title);
            if (tv != null && title.contentEquals(tv.getText())) {
                return child;
            }
        }
        // The failure lists every row so a renamed title is easy to see.
        throw new AssertionError("no row " + title + " in " + rows(rv));
    }

    static Object dp(String devId, String dpId) {
        // Reads what the device holds in the cloud, not what the screen shows.
        return Cloud.get().getDev(devId).getDps().get(dpId);
    }
}
