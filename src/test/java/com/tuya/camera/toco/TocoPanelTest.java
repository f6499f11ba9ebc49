/*
 * Opens the camera panel activity the way the home screen does, through the route that intent
 * names, and checks what it shows against the camera object the manager gives out for the same
 * device. open() builds and fully sets up the activity from panelIntent() and then settles.
 * camera() asks the manager for that device's camera and gets the instance the panel uses, because
 * a device's screens share one camera. The tests cover live view across pause and resume, connect
 * failure and retry, link loss, the battery and signal readouts, full screen, talk, recording,
 * snapshots and opening playback. Cloud.reset() before each test, and the activity, camera and
 * looper cleanup after it, keep tests independent.
 */
package com.tuya.camera.toco;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.CameraEvents;
import com.tuya.camera.camerasdk.tocoding.ITOCOCamera;
import com.tuya.camera.camerasdk.tocoding.TOCOCameraManager;
import com.tuya.camera.toco.activity.TOCOCameraPanelActivity;
import com.tuya.camera.toco.activity.TOCOCameraPlaybackActivity;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.splash.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActionRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TOCO live panel opened as the home screen opens it, with the TOCO player stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class TocoPanelTest {

    /**
     * The one device id used for the intent extra, the cloud lookups and camera().
     */
    static final String TOCO = "toco0001";

    private ActivityController<TOCOCameraPanelActivity> mController;
    private TOCOCameraPanelActivity mActivity;

    @Before
    public void setUp() {
        Cloud.reset();
    }

    @After
    public void tearDown() {
        // Only a live activity is walked through pause, stop and destroy; one a test has already
        // destroyed is left alone.
        if (mController != null && !mActivity.isDestroyed()) {
            mController.pause().stop().destroy();
        }
        // Runs after the activity is gone, so the next test's panel connects a new camera instead
        // of reusing this one.
        TOCOCameraManager.getInstance().onDestroyTOCOCamera();
        // the bus's main-thread deliveries must not be left queued for the next test
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The intent the home screen starts for the TOCO camera: route "toco_camera_panel".
     */
    static Intent panelIntent() {
        // The activity class is resolved through the route, so these tests fail if the route stops
        // leading to the panel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                ActionRouter.getInstance().getActivityClass("toco_camera_panel"));
        intent.putExtra("extra_camera_uuid", TOCO);
        intent.putExtra("extra_camera_type", "tococam");
        return intent;
    }

    private void open() throws InterruptedException {
        // setup() runs create through resume and visible, so connecting and live view begin here.
        mController = Robolectric.buildActivity(TOCOCameraPanelActivity.class, panelIntent()).setup();
        mActivity = mController.get();
        settle();
    }

    static void settle() throws InterruptedException {
        // A second pass lets work that the first pass's deliveries started, such as live view
        // begun after connect, finish as well.
        CameraEvents.settle();
        CameraEvents.settle();
    }

    private ITOCOCamera camera() {
        // The same device yields the panel's own camera, so its state can be read without reaching
        // into the activity.
        return TOCOCameraManager.generateTOCOCamera(mActivity, TuyaUser.getDeviceInstance().getDev(TOCO));
    }

    private View loading() {
        return mActivity.findViewById(R.id.lv_video_loading);
    }

    private String loadingText(int id) {
        return ((TextView) loading().findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    /**
     * The control board cell of the function with this icon (its id is the icon's resource id).
     */
    private View cell(int iconRes) {
        // Cells are matched by a tag holding the icon's resource id as a string, and only children
        // the RecyclerView has laid out are searched; a missing cell fails the test.
        RecyclerView rv = mActivity.findViewById(R.id.rv_controller);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (String.valueOf(iconRes).equals(rv.getChildAt(i).getTag())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + iconRes);
    }

    private void grant(String permission) {
        // Granted at the application level before open(), so the panel's permission check passes
        // for talk, recording and snapshots.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    @Test
    public void liveViewConnectsPlaysAndFollowsPauseAndResume() throws InterruptedException {
        // opened from the home screen's row of the TOCO camera
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each row is built with getView and a null convertView, and the row titled "Garden
        // camera" is clicked.
        ListView devices = home.findViewById(com.syteno.stencil.R.id.lv_home_devices);
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            View row = devices.getAdapter().getView(i, null, devices);
            if ("Garden camera".equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())) {
                devices.performItemClick(row, i, devices.getAdapter().getItemId(i));
            }
        }
        // Robolectric does not start the activity on click; it only records the intent, which is
        // checked here and then used to build the panel.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TOCOCameraPanelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TOCO, intent.getStringExtra("extra_camera_uuid"));

        // Only create() runs, so the title and the connecting overlay can be checked before
        // connect begins.
        mController = Robolectric.buildActivity(TOCOCameraPanelActivity.class, intent).create();
        mActivity = mController.get();
        // The title text is the second child of the title bar view.
        assertEquals("Garden camera", ((TextView) ((android.view.ViewGroup) mActivity.findViewById(R.id.tb_title_view)).getChildAt(1)).getText().toString());
        assertEquals(mActivity.getString(R.string.ipc_errmsg_stream_connect), loadingText(R.id.tv_loading));
        assertEquals(View.VISIBLE, loading().getVisibility());

        // The remaining lifecycle steps start connect and live view.
        mController.start().postCreate(null).resume().visible();
        settle();
        assertTrue(camera().isConnect());
        assertTrue(camera().isLive());
        // the first frame hides the overlay
        assertEquals(View.GONE, loading().getVisibility());

        // Pausing stops live view. On resume the overlay shows again at once, before settle, and
        // the next first frame hides it.
        mController.pause();
        settle();
        assertFalse(camera().isLive());
        mController.resume();
        assertEquals(View.VISIBLE, loading().getVisibility());
        settle();
        assertTrue(camera().isLive());
        assertEquals(View.GONE, loading().getVisibility());
    }

    @Test
    public void failedConnectShowsTheErrorAndATapRetries() throws InterruptedException {
        // An offline device makes connect fail; Cloud.reset() in setUp undoes the flag for later
        // tests.
        Cloud.get().getDev(TOCO).setIsOnline(false);
        open();
        assertFalse(camera().isConnect());
        assertEquals(View.VISIBLE, loading().findViewById(R.id.rl_error).getVisibility());
        assertEquals(mActivity.getString(R.string.ipc_errmsg_stream_connectfail), loadingText(R.id.tv_error));

        Cloud.get().getDev(TOCO).setIsOnline(true);
        // With the device back online, tapping the error area retries all the way to live view.
        loading().findViewById(R.id.rl_error).performClick();
        settle();
        assertTrue(camera().isLive());
        assertEquals(View.GONE, loading().getVisibility());
    }

    @Test
    public void linkLossWhileLiveShowsTheConnectError() throws InterruptedException {
        open();
        Cloud.get().getDev(TOCO).setIsOnline(false);
        // Going through pause and resume makes the panel connect again while the device is
        // offline, and that attempt fails.
        mController.pause().resume();
        settle();
        assertFalse(camera().isConnect());
        assertEquals(View.VISIBLE, loading().findViewById(R.id.rl_error).getVisibility());
        assertEquals(mActivity.getString(R.string.ipc_errmsg_stream_connectfail), loadingText(R.id.tv_error));
    }

    @Test
    public void showsBatteryWifiSignal() throws InterruptedException {
        open();
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.tv_electric).getVisibility());
        // The signal line is the label string, two spaces and the percentage.
        assertEquals("50%", text(R.id.tv_electric));
        assertEquals(mActivity.getString(R.string.ipc_panel_netstatus_signal) + "  75%", text(R.id.tv_wifi_signal));
    }

    @Test
    public void fullScreenShowsBarsThatHideAfterThreeSeconds() throws InterruptedException {
        open();
        mActivity.findViewById(R.id.iv_full_screen).performClick();
        // The tap only requests landscape; Robolectric does not rotate, so the configuration
        // change is applied by hand before the layout is checked.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, mActivity.getRequestedOrientation());
        Configuration landscape = new Configuration(mActivity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        mController.configurationChange(landscape);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, mActivity.findViewById(R.id.contorller_panel).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.action_bar_layout).getVisibility());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.rl_camera_full_top_bar).getVisibility());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.camera_screen_operate_layout).getVisibility());

        // Four seconds of looper time runs past the bars' auto-hide delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, mActivity.findViewById(R.id.rl_camera_full_top_bar).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.camera_screen_operate_layout).getVisibility());

        // Back in full screen requests portrait, which is again applied by hand.
        mActivity.findViewById(R.id.iv_camera_back).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, mActivity.getRequestedOrientation());
        Configuration portrait = new Configuration(landscape);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        mController.configurationChange(portrait);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.contorller_panel).getVisibility());
    }

    @Test
    public void talkTogglesTheIntercom() throws InterruptedException {
        grant(Manifest.permission.RECORD_AUDIO);
        open();
        cell(R.drawable.ty_icon_mic_selector).performClick();
        // the talk worker stays busy sending the microphone's audio, so its start is waited for
        for (int i = 0; i < 100 && !cell(R.drawable.ty_icon_mic_selector).findViewById(R.id.iv_panel_func).isSelected(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(camera().isTalking());
        assertTrue(cell(R.drawable.ty_icon_mic_selector).findViewById(R.id.iv_panel_func).isSelected());

        // A second tap on the same cell stops talk, and the icon loses its selected state.
        cell(R.drawable.ty_icon_mic_selector).performClick();
        settle();
        assertFalse(camera().isTalking());
        assertFalse(cell(R.drawable.ty_icon_mic_selector).findViewById(R.id.iv_panel_func).isSelected());
    }

    @Test
    public void recordWritesAFileCountsAndDisablesTheOtherButtons() throws InterruptedException {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        // the folder may hold files of earlier tests
        File folder = new File(Environment.getExternalStorageDirectory(), "Camera");
        // Names already in the folder are noted so that the single new .mp4 can be found; a
        // missing folder counts as empty.
        List<String> files = new ArrayList<>(Arrays.asList(folder.exists() ? folder.list() : new String[0]));
        cell(R.drawable.ty_icon_record_selector).performClick();
        settle();
        assertTrue(camera().isRecording());
        List<String> added = new ArrayList<>(Arrays.asList(folder.list()));
        added.removeAll(files);
        assertEquals(1, added.size());
        assertTrue(added.get(0).endsWith(".mp4"));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.ll_record).getVisibility());
        // Advancing the looper clock by two seconds moves the record timer to two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:02", text(R.id.tv_record_time));
        // While recording, photo and mic are disabled; record stays enabled so it can stop the
        // recording.
        assertFalse(cell(R.drawable.ty_icon_photo_selector).isEnabled());
        assertFalse(cell(R.drawable.ty_icon_mic_selector).isEnabled());
        assertTrue(cell(R.drawable.ty_icon_record_selector).isEnabled());

        cell(R.drawable.ty_icon_record_selector).performClick();
        settle();
        assertFalse(camera().isRecording());
        assertEquals(mActivity.getString(R.string.pps_video_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, mActivity.findViewById(R.id.ll_record).getVisibility());
        assertTrue(cell(R.drawable.ty_icon_photo_selector).isEnabled());
    }

    @Test
    public void snapshotWritesAnImageAndShowsItsPath() throws InterruptedException {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        cell(R.drawable.ty_icon_photo_selector).performClick();
        settle();
        // The toast text is the saved path, so it must lie under the Camera folder and point to a
        // non-empty file.
        String path = ShadowToast.getTextOfLatestToast();
        assertTrue(path, path.startsWith(new File(Environment.getExternalStorageDirectory(), "Camera").getPath()));
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void playbackButtonOpensThePlaybackScreen() throws InterruptedException {
        open();
        cell(R.drawable.ty_icon_playback_selector).performClick();
        // Lets the click's posted work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(TOCOCameraPlaybackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TOCO, next.getStringExtra("extra_camera_uuid"));
    }
}
