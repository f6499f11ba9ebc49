/*
 * Drives the camera panel activity end to end under Robolectric. Each test resets the cloud data,
 * opens the panel by its route or from the home list, taps its views, and checks views, toasts,
 * dialogs, started intents and device data points. Function buttons on the two-page control board
 * are found by the drawable resource id stored as their tag. Every click and open is followed by
 * settle, so queued camera and cloud work finishes before the assertions run. Main-looper time is
 * pushed forward with idleFor to reach delayed steps such as the overlay hiding, the record timer
 * and the ruler's time updates. open or the home-row test sets mController, and tearDown winds it
 * down.
 */
package com.tuya.camera.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.tuya.camera.R;
import com.tuya.camera.widget.PTZControlView;
import com.tuya.camera.widget.ToolBarTitleView;
import com.tuya.camera.widget.loading.LoadingView2;
import com.tuya.camera.widget.ruler.TimeRulerView;
import com.tuya.smart.sdk.cloud.CameraCloud;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRouter;

import static com.tuya.camera.camerasdk.CameraEvents.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The P2P camera panel opened as the home screen opens it, with the cloud, device and camera
 * stand-ins answering.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelActivityTest {

    /**
     * Null until a test opens a panel, so tearDown skips the lifecycle wind-down for a test that
     * never opened one.
     */
    private ActivityController<CameraPanelActivity> mController;
    private CameraPanelActivity mActivity;

    @Before
    public void setUp() {
        // Restores the shared cloud data, so cameras removed, records added or data points written
        // by one test don't reach the next.
        Cloud.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any panel opens, so talk, snapshot and record proceed without stopping at
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws InterruptedException {
        if (mController != null) {
            // The full pause, stop, destroy sequence, followed by settle, lets the panel's
            // disconnect work finish before the next test resets the cloud.
            mController.pause().stop().destroy();
            settle();
        }
    }

    /**
     * Builds the intent from the class the router maps to "camera_panel", as the real entry points
     * do. setup() runs create through resume, and settle lets the connection attempt and first
     * frame finish, so each test starts either live or in the error state.
     */
    private CameraPanelActivity open(String devId) throws InterruptedException {
        // opened by its route, as the home screen and the doorbell open it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionRouter.getInstance().getActivityClass("camera_panel"))
                .putExtra("extra_camera_uuid", devId)
                .putExtra("extra_camera_type", "camera");
        mController = Robolectric.buildActivity(CameraPanelActivity.class, intent).setup();
        mActivity = mController.get();
        settle();
        return mActivity;
    }

    private String text(int id) {
        View view = mActivity.findViewById(id);
        // The title view wraps its label, and its child at index 1 is the TextView that holds the
        // text.
        if (view instanceof ToolBarTitleView) {
            view = ((ToolBarTitleView) view).getChildAt(1);
        }
        return ((TextView) view).getText().toString();
    }

    /**
     * The button of a function on the live (0) or playback (1) page of the control board.
     */
    private View func(int page, int iconRes) {
        // The pager has one child per page. Each function button carries String.valueOf(its icon
        // resource id) as its tag; for example, func(1, R.drawable.ty_icon_cloud_selector) is the
        // cloud button on the playback page.
        return ((ViewGroup) mActivity.findViewById(R.id.pager)).getChildAt(page).findViewWithTag(String.valueOf(iconRes));
    }

    private View func(int iconRes) {
        return func(0, iconRes);
    }

    private boolean selected(View func) {
        // The selected state lives on the inner icon view, not on the button container that func
        // returns.
        return func.findViewById(R.id.iv_panel_func).isSelected();
    }

    private void click(View view) throws InterruptedException {
        // performClick runs the listener even on a disabled view, so this assert makes a disabled
        // button fail the test instead of being clicked anyway.
        assertTrue(view + " enabled", view.isEnabled());
        view.performClick();
        settle();
    }

    private void selectTab(int position) throws InterruptedException {
        // Tab strip children by position: 0 is live, 1 is playback.
        click(((ViewGroup) mActivity.findViewById(R.id.pager_sliding_tab)).getChildAt(position));
    }

    private LoadingView2 loading() {
        return mActivity.findViewById(R.id.lv_video_loading);
    }

    private void touch(View view, int action, float x, float y) {
        // A single-pointer event with down time 0 and the current uptime as its event time; views
        // under test only read the action and coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private Object dp(String dpId) {
        // Reads cam0001's data point straight from the cloud data, that is, the value the panel
        // last wrote, such as "6" after the left PTZ arrow.
        return Cloud.get().getDev("cam0001").getDps().get(dpId);
    }

    @Test
    public void liveView() throws InterruptedException {
        open("cam0001");
        assertEquals("Living room camera", text(R.id.tb_title_view));
        // the first frame hides the connecting overlay, and the tabs unlock
        assertEquals(View.GONE, loading().getVisibility());
        assertTrue(((ViewGroup) mActivity.findViewById(R.id.pager_sliding_tab)).getChildAt(1).isEnabled());
    }

    @Test
    public void failedConnectShowsTheErrorAndATapRetries() throws InterruptedException {
        // Taking the camera out of the device table makes the connection fail; the removed object
        // is kept so it can be put back for the retry.
        JSONObject cameras = Cloud.get().data().getJSONObject("camera").getJSONObject("devices");
        Object camera = cameras.remove("cam0001");
        open("cam0001");
        assertEquals(View.VISIBLE, loading().getVisibility());
        assertEquals("Connection failed, tap to retry", text(R.id.tv_error));
        // P2P state 4 disables every preview button, and the tabs stay locked
        assertFalse(func(R.drawable.ty_icon_mic_selector).isEnabled());
        assertFalse(((ViewGroup) mActivity.findViewById(R.id.pager_sliding_tab)).getChildAt(1).isEnabled());

        cameras.put("cam0001", camera);
        // The tap on the error area retries, and it now succeeds because the entry has been
        // restored.
        click(mActivity.findViewById(R.id.rl_error));
        assertEquals(View.GONE, loading().getVisibility());
        assertTrue(func(R.drawable.ty_icon_mic_selector).isEnabled());
    }

    @Test
    public void hdSwitchAndMute() throws InterruptedException {
        open("cam0001");
        // Each tap toggles the quality label: SD to HD, then back to SD.
        click(mActivity.findViewById(R.id.tv_camera_hd));
        assertEquals("HD", text(R.id.tv_camera_hd));
        click(mActivity.findViewById(R.id.tv_camera_hd));
        assertEquals("SD", text(R.id.tv_camera_hd));

        View mute = mActivity.findViewById(R.id.iv_camera_mute);
        // The starting state is read rather than assumed, so the test holds whatever the default
        // mute is; both the bar icon and the full-screen icon must flip together.
        boolean muted = mute.isSelected();
        click(mute);
        assertEquals(!muted, mute.isSelected());
        assertEquals(!muted, mActivity.findViewById(R.id.iv_camera_mute_preview_screen).isSelected());
    }

    @Test
    public void fullScreenWithTheOverlayThatHides() throws InterruptedException {
        open("cam0001");
        click(mActivity.findViewById(R.id.iv_full_screen));
        // Requesting landscape only records the orientation; Robolectric doesn't rotate, so the
        // test delivers the landscape configuration change itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, mActivity.getRequestedOrientation());
        Configuration landscape = new Configuration(mActivity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        mController.configurationChange(landscape);
        settle();
        View topBar = mActivity.findViewById(R.id.rl_camera_full_top_bar);
        assertEquals(View.GONE, mActivity.findViewById(R.id.contorller_panel).getVisibility());
        assertEquals(View.VISIBLE, topBar.getVisibility());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.iv_camera_speak_screen).getVisibility());

        // hidden 3 s later, shown again by a tap on the video
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Four seconds of idle passes the 3 s hide delay.
        assertEquals(View.GONE, topBar.getVisibility());
        View video = mActivity.findViewById(R.id.tutk_video_view);
        // A down and up at the same point form a tap; the 1 s idle lets the posted show step run.
        touch(video, MotionEvent.ACTION_DOWN, 10, 10);
        touch(video, MotionEvent.ACTION_UP, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, topBar.getVisibility());
    }

    @Test
    public void talk() throws InterruptedException {
        open("cam0001");
        click(func(R.drawable.ty_icon_mic_selector));
        // Turning talk on reports "Success" in a toast, and both mic icons show as selected.
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertTrue(selected(func(R.drawable.ty_icon_mic_selector)));
        assertTrue(mActivity.findViewById(R.id.iv_camera_speak_screen).isSelected());
        click(func(R.drawable.ty_icon_mic_selector));
        assertFalse(selected(func(R.drawable.ty_icon_mic_selector)));
    }

    @Test
    public void snapshotAndRecord() throws InterruptedException {
        open("cam0001");
        File folder = new File(Environment.getExternalStorageDirectory(), "Camera");
        // Counts the files already there, so the +1 and +2 checks don't depend on earlier runs;
        // the folder may not exist before the first snapshot.
        int files = folder.exists() ? folder.listFiles().length : 0;
        click(func(R.drawable.ty_icon_photo_selector));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Photo saved:"));
        assertEquals(files + 1, folder.listFiles().length);

        click(func(R.drawable.ty_icon_record_selector));
        // 2.1 s covers two one-second ticks of the record timer, shown as hh:mm:ss, so "00:00:02".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("00:00:02", text(R.id.tv_record_time));
        // recording disables every other button
        assertTrue(selected(func(R.drawable.ty_icon_record_selector)));
        assertFalse(func(R.drawable.ty_icon_photo_selector).isEnabled());
        assertFalse(func(R.drawable.ty_icon_mic_selector).isEnabled());

        click(func(R.drawable.ty_icon_record_selector));
        assertEquals("Video saved", ShadowToast.getTextOfLatestToast());
        // One photo plus one video gives files + 2.
        assertEquals(files + 2, folder.listFiles().length);
        assertTrue(func(R.drawable.ty_icon_photo_selector).isEnabled());
    }

    @Test
    public void ptzDialogMovesTheCamera() throws InterruptedException {
        open("cam0001");
        click(func(R.drawable.ty_icon_ptz_selector));
        // The PTZ pad sits inside the DialogFragment tagged "ptz".
        PTZControlView ptz = ((DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("ptz"))
                .getDialog().findViewById(R.id.ptz_control_view);
        // the view takes touches once drawn; the left arrow sits left of the centre
        ptz.draw(new Canvas(Bitmap.createBitmap(ptz.getWidth(), ptz.getHeight(), Bitmap.Config.ARGB_8888)));
        // y is half the pad background's intrinsic height, the pad's vertical centre, and the
        // arrows sit y/2 either side of the horizontal centre. For a height of 300: y = 150, and
        // the left arrow is at (width/2 − 75, 150).
        float y = mActivity.getResources().getDrawable(R.drawable.camera_ptz_bg).getIntrinsicHeight() / 2f;
        touch(ptz, MotionEvent.ACTION_DOWN, ptz.getWidth() / 2f - y / 2, y);
        settle();
        // The left arrow sends "6" on data point 119, and releasing writes true to 116.
        assertEquals("6", String.valueOf(dp("119")));
        touch(ptz, MotionEvent.ACTION_UP, ptz.getWidth() / 2f - y / 2, y);
        settle();
        assertEquals(true, dp("116"));

        // the right arrow pressed a little above its axis turns right, and a touch that the
        // dialog takes over (cancelled) stops the camera as a release does
        Cloud.get().getDev("cam0001").getDps().put("116", false);
        // y − y/8 sits slightly above the axis but is still read as the right arrow, which sends
        // "2".
        touch(ptz, MotionEvent.ACTION_DOWN, ptz.getWidth() / 2f + y / 2, y - y / 8);
        settle();
        assertEquals("2", String.valueOf(dp("119")));
        touch(ptz, MotionEvent.ACTION_CANCEL, ptz.getWidth() / 2f + y / 2, y - y / 8);
        settle();
        assertEquals(true, dp("116"));
    }

    @Test
    public void playbackTabWhileRecordingStopsTheRecordingAndPlaysBack() throws InterruptedException {
        open("cam0001");
        click(func(R.drawable.ty_icon_record_selector));
        selectTab(1);
        // Switching tabs while recording asks for confirmation; the positive button saves the
        // video and then enters playback.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Video saved", ShadowToast.getTextOfLatestToast());
        // today has no records
        assertEquals("No records on this day", text(R.id.tv_error));
    }

    @Test
    public void playbackFromAChosenTime() throws InterruptedException {
        // yesterday has one piece of 15 min from 09:30; no other day has records
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar day = (java.util.Calendar) today.clone();
        day.add(java.util.Calendar.DAY_OF_MONTH, -1);
        JSONObject records = new JSONObject();
        records.put(new SimpleDateFormat("yyyyMMdd").format(day.getTime()),
                JSON.parseArray("[{\"file\":\"093000\",\"last\":900,\"type\":0}]"));
        CameraCloud.device("cam0001").put("records", records);
        open("cam0001");
        selectTab(1);
        // Playback opens on today, which has no records.
        assertEquals("No records on this day", text(R.id.tv_error));

        click(func(1, R.drawable.ty_icon_calender_selector));
        ViewGroup calendar = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // When the test runs on the first of a month, yesterday is in the previous month, so the
        // calendar's back arrow (first child of the header) is tapped first.
        if (day.get(java.util.Calendar.MONTH) != today.get(java.util.Calendar.MONTH)) {
            // the previous month, its record days asked for as the arrow is tapped
            click(((ViewGroup) calendar.getChildAt(0)).getChildAt(0));
        }
        TextView cell = findDay((ViewGroup) calendar.getChildAt(1), String.valueOf(day.get(java.util.Calendar.DAY_OF_MONTH)));
        // The day that has records is expected in this text colour.
        assertEquals(0xFF1E88E5, cell.getCurrentTextColor());
        click(cell);
        // The toolbar title becomes the chosen date as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), text(R.id.tb_title_view));
        TimeRulerView ruler = mActivity.findViewById(R.id.hss_time);
        assertTrue(mActivity.findViewById(R.id.iv_camera_play_selector).isSelected());
        // the ruler follows the playing time the camera reports every 30 s: the piece (900 s at
        // 20 s a pixel) starts under the centre line
        ruler.setCurrentTimeMillis(0);
        assertEquals("[]", drawnPieces(ruler).toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        settle();
        // 900 s at 20 s a pixel is 45 px, starting at the centre line: 0..45.
        assertEquals("[0..45]", drawnPieces(ruler).toString());

        // drag the ruler 30 px into the piece: playing goes on from there
        touch(ruler, MotionEvent.ACTION_DOWN, 200, 10);
        touch(ruler, MotionEvent.ACTION_MOVE, 170, 10);
        touch(ruler, MotionEvent.ACTION_UP, 170, 10);
        settle();
        assertEquals("[-30..15]", drawnPieces(ruler).toString());
    }

    /**
     * The recorded pieces the ruler draws, each as its left and right edge in px from the centre.
     */
    private static List<String> drawnPieces(TimeRulerView ruler) {
        // Draws onto a bare Canvas and reads the shadow's rectangle history, so the ruler's other
        // drawing is left out. Each left and right edge is made relative to the view's centre.
        Canvas canvas = new Canvas();
        ruler.draw(canvas);
        List<String> pieces = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getRectPaintHistoryCount(); i++) {
            ShadowCanvas.RectPaintHistoryEvent rect = shadowOf(canvas).getDrawnRect(i);
            pieces.add(Math.round(rect.left - ruler.getWidth() / 2f) + ".." + Math.round(rect.right - ruler.getWidth() / 2f));
        }
        return pieces;
    }

    /**
     * A depth-first search that returns the first TextView whose text equals day, or null if there
     * is none.
     */
    private static TextView findDay(ViewGroup group, String day) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                TextView found = findDay((ViewGroup) child, day);
                if (found != null) {
                    return found;
                }
            } else if (child instanceof TextView && day.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
        }
        return null;
    }

    @Test
    public void cameraWithoutSdStatusStreamsWithPlaybackDisabled() throws InterruptedException {
        // the shared camera has no SD status point: its home row opens the panel as one without a card
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView devices = home.findViewById(com.syteno.stencil.R.id.lv_home_devices);
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            View row = devices.getAdapter().getView(i, null, devices);
            if ("Shared camera".equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())) {
                devices.performItemClick(row, i, devices.getAdapter().getItemId(i));
            }
        }
        mController = Robolectric.buildActivity(CameraPanelActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        mActivity = mController.get();
        settle();
        assertEquals(View.GONE, loading().getVisibility());
        selectTab(1);
        assertEquals("No SD card", text(R.id.tv_error));
        // On the playback page without a card, both the calendar and the snapshot buttons are
        // disabled.
        assertFalse(func(1, R.drawable.ty_icon_calender_selector).isEnabled());
        assertFalse(func(1, R.drawable.ty_icon_photo_selector).isEnabled());
    }

    @Test
    public void bulbSwitch() throws InterruptedException {
        open("cam0001");
        click(func(R.drawable.bt_camera_bulb_switch));
        assertEquals(true, dp("138"));
        assertTrue(selected(func(R.drawable.bt_camera_bulb_switch)));
    }

    @Test
    public void cloudStorageOpensThePurchasePageUntilTheServiceRuns() throws InterruptedException {
        open("cam0001");
        selectTab(1);
        // with no day chosen only the calendar and cloud storage stay usable
        assertFalse(func(1, R.drawable.ty_icon_photo_selector).isEnabled());
        click(func(1, R.drawable.ty_icon_cloud_selector));
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(CameraCloudActivity.class.getName(), started.getComponent().getClassName());
        // The default of true means a missing extra fails the check instead of passing.
        assertFalse(started.getBooleanExtra(CameraCloudActivity.EXTRA_CLOUD_RUNNING, true));

        // A "running" entry under the camera's uuid in cloudStorage makes the next click pass
        // true; the default of false again makes a missing extra fail.
        Cloud.get().data().put("cameraPanel", JSON.parseObject("{\"cloudStorage\": {\"cam0001uuid\": \"running\"}}"));
        click(func(1, R.drawable.ty_icon_cloud_selector));
        started = shadowOf(mActivity).getNextStartedActivity();
        assertTrue(started.getBooleanExtra(CameraCloudActivity.EXTRA_CLOUD_RUNNING, false));
    }

    @Test
    public void infoBar() throws InterruptedException {
        open("cam0001");
        assertEquals("23℃", text(R.id.tv_temperature));
        assertEquals("45%", text(R.id.tv_humidity));
        assertEquals("Signal  80%", text(R.id.tv_wifi_signal));
        // Closes the first panel before the second open replaces mController; otherwise the camera
        // panel would never be torn down.
        mController.pause().stop().destroy();
        settle();

        open("bell0001");
        // The doorbell's battery level is shown in the info bar, which is visible for this device.
        assertEquals("76%", text(R.id.tv_electric));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.tv_electric).getVisibility());
    }

    @Test
    public void settingsMenuOpensCameraSettings() throws InterruptedException {
        open("cam0001");
        Toolbar toolbar = mActivity.findViewById(R.id.toolbar_top_view);
        // Triggers the menu item as if the user had chosen it.
        toolbar.getMenu().performIdentifierAction(R.id.action_camera_setting, 0);
        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(CameraSettingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("cam0001", started.intent.getStringExtra("extra_camera_uuid"));
        // The settings screen is started for a result with request code 909.
        assertEquals(909, started.requestCode);
    }

    @Test
    public void firmwarePromptStartsTheUpgrade() throws InterruptedException {
        open("cam0001");
        // The firmware offer appears on its own when the panel opens; accepting it replaces the
        // offer with a progress dialog.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 1.1.0 is available\nBetter night vision", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }
}
