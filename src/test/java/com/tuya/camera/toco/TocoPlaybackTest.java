/*
 * Drives the camera playback screen under Robolectric and checks what it shows. setUp puts two
 * clips for today into the cloud's device data, opens the live panel, clicks its playback tile and
 * builds the playback activity from the intent the panel started, so each test begins with the
 * clip list loaded. The tests then check the rows, the selected clip playing to its end, opening
 * the screen by camera id alone, switching clips, and the calendar dialog. The device id, the
 * panel intent and settle() come from TocoPanelTest. tearDown destroys whichever screens are still
 * alive and releases the camera manager so the next test connects afresh.
 */
package com.tuya.camera.toco;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.camera.R;
import com.tuya.camera.camerasdk.tocoding.TOCOCameraManager;
import com.tuya.camera.toco.activity.TOCOCameraPanelActivity;
import com.tuya.camera.toco.activity.TOCOCameraPlaybackActivity;
import com.tuya.smart.sdk.cloud.CameraCloud;
import com.tuya.smart.sdk.cloud.Cloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TOCO playback screen opened from the live panel's playback button, with today's SD-card clips
 * in the data file.
 */
@RunWith(RobolectricTestRunner.class)
public class TocoPlaybackTest {

    private ActivityController<TOCOCameraPanelActivity> mPanel;
    private ActivityController<TOCOCameraPlaybackActivity> mController;
    private TOCOCameraPlaybackActivity mActivity;
    /**
     * Read once per test instance, so the records key in setUp and the calendar lookups all use
     * the same date.
     */
    private final Calendar mToday = Calendar.getInstance();

    @Before
    public void setUp() throws InterruptedException {
        // Clears cloud data left by an earlier test before the records are put in.
        Cloud.reset();
        // today: a plain clip of one minute and a motion clip of 30 s; no other day has clips
        String today = new SimpleDateFormat("yyyyMMdd").format(mToday.getTime());
        JSONObject records = new JSONObject();
        // The first test shows how each record renders: file 080000 becomes 08:00:00, last 60
        // becomes 00:01:00, type 0 gives the plain-video label and type 2 the motion label.
        records.put(today, JSON.parseArray("[{\"file\":\"080000\",\"last\":60,\"type\":0},"
                + "{\"file\":\"093000\",\"last\":30,\"type\":2}]"));
        // Stored under the device's "records" key, so both the panel-opened screen and the
        // directly-opened screen read the same two clips.
        CameraCloud.device(TocoPanelTest.TOCO).put("records", records);

        // setup() runs create, start and resume; settle() then lets the panel finish connecting
        // before its controls are used.
        mPanel = Robolectric.buildActivity(TOCOCameraPanelActivity.class, TocoPanelTest.panelIntent()).setup();
        TocoPanelTest.settle();
        RecyclerView board = mPanel.get().findViewById(R.id.rv_controller);
        // Finds the playback tile by its tag, which holds the drawable id as a string, and clicks
        // each child that matches.
        for (int i = 0; i < board.getChildCount(); i++) {
            if (String.valueOf(R.drawable.ty_icon_playback_selector).equals(board.getChildAt(i).getTag())) {
                board.getChildAt(i).performClick();
            }
        }
        // Runs the work the click posted, so the start request is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The intent the panel asked to start; the playback screen is built from it exactly as the
        // panel sent it.
        Intent intent = shadowOf(mPanel.get()).getNextStartedActivity();
        // Pauses the panel as a screen moving to the back would be, so tearDown can later stop and
        // destroy it from that state.
        mPanel.pause();
        mController = Robolectric.buildActivity(TOCOCameraPlaybackActivity.class, intent).setup();
        mActivity = mController.get();
        TocoPanelTest.settle();
    }

    @After
    public void tearDown() {
        // The second test destroys both setUp screens itself and opens a new one, so each check
        // here keeps a screen from being destroyed twice.
        if (!mActivity.isDestroyed()) {
            mController.pause().stop().destroy();
        }
        if (!mPanel.get().isDestroyed()) {
            mPanel.stop().destroy();
        }
        // Releases the camera manager only after both screens are gone; otherwise the next test's
        // screens would find the old connection.
        TOCOCameraManager.getInstance().onDestroyTOCOCamera();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView rows() {
        return mActivity.findViewById(R.id.rv_rec_timer);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The loading overlay also holds the tv_error text shown when a clip ends or a day has none.
     */
    private View loading() {
        return mActivity.findViewById(R.id.lv_video_loading);
    }

    /**
     * Opens the calendar from the month text; returns the dialog's cell of this day.
     */
    private TextView calendarDay(Calendar day) {
        // Each call reopens the dialog and takes the latest one, so two calls give cells from two
        // separate dialogs.
        mActivity.findViewById(R.id.dtv_month).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup calendar = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Only the yesterday lookup can fall in another month (on the first of a month); then the
        // first control of the header row is clicked to leave the current month.
        if (day.get(Calendar.MONTH) != mToday.get(Calendar.MONTH)) {
            ((ViewGroup) calendar.getChildAt(0)).getChildAt(0).performClick();
        }
        ViewGroup weeks = (ViewGroup) calendar.getChildAt(1);
        // Scans the week rows in order and returns the first cell whose text equals the day
        // number, for example "15" for the fifteenth.
        for (int w = 0; w < weeks.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) weeks.getChildAt(w);
            for (int d = 0; d < week.getChildCount(); d++) {
                TextView cell = (TextView) week.getChildAt(d);
                if (cell.getText().toString().equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))) {
                    return cell;
                }
            }
        }
        // Fails the test with the date when no cell matched.
        throw new AssertionError("no day " + day.getTime());
    }

    @Test
    public void listsTheDaysClipsAndPlaysTheFirst() throws InterruptedException {
        // One row per record of today: two records give two rows.
        assertEquals(2, rows().getAdapter().getItemCount());
        View first = rows().getChildAt(0);
        assertEquals("08:00:00", text(first, R.id.tv_start_time));
        assertEquals("普通视频", text(first, R.id.tv_timer_type));
        assertEquals("时长: 00:01:00", text(first, R.id.tv_timer));
        View second = rows().getChildAt(1);
        assertEquals("09:30:00", text(second, R.id.tv_start_time));
        assertEquals(mActivity.getString(R.string.ipc_record_type_motion_detected_txt), text(second, R.id.tv_timer_type));
        assertEquals("时长: 00:00:30", text(second, R.id.tv_timer));

        // the first clip plays: selected, and its first frame hides the overlay
        assertTrue(rows().getChildAt(0).isSelected());
        // The overlay is hidden once the first clip's first frame has arrived.
        assertEquals(View.GONE, loading().getVisibility());

        // the end of the clip
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, loading().getVisibility());
        assertEquals(mActivity.getString(R.string.ipc_video_end), text(loading(), R.id.tv_error));
    }

    @Test
    public void openedWithoutThePanelItConnectsAndLists() throws InterruptedException {
        // Closes both setUp screens and releases the manager, so the new screen has no connection
        // to reuse and must open its own.
        mController.pause().stop().destroy();
        mPanel.stop().destroy();
        TOCOCameraManager.getInstance().onDestroyTOCOCamera();
        TocoPanelTest.settle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TOCOCameraPlaybackActivity.class);
        // Only the camera id is passed, with none of the state the panel would hand over.
        intent.putExtra("extra_camera_uuid", TocoPanelTest.TOCO);
        mController = Robolectric.buildActivity(TOCOCameraPlaybackActivity.class, intent).setup();
        mActivity = mController.get();
        TocoPanelTest.settle();
        assertEquals(2, rows().getAdapter().getItemCount());
        assertTrue(rows().getChildAt(0).isSelected());
    }

    @Test
    public void tappingAnotherClipPlaysIt() throws InterruptedException {
        rows().getChildAt(1).performClick();
        // The overlay shows at once while the tapped clip loads.
        assertEquals(View.VISIBLE, loading().getVisibility());
        // After loading, the selection has moved to row 1 and the first frame has hidden the
        // overlay again.
        TocoPanelTest.settle();
        assertTrue(rows().getChildAt(1).isSelected());
        assertFalse(rows().getChildAt(0).isSelected());
        assertEquals(View.GONE, loading().getVisibility());
    }

    @Test
    public void calendarMarksTheRecordDaysAndADayWithoutClipsSaysSo() throws InterruptedException {
        // A clone, so stepping back a day leaves mToday unchanged for calendarDay's month check.
        Calendar yesterday = (Calendar) mToday.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        TextView todayCell = calendarDay(mToday);
        TextView yesterdayCell = calendarDay(yesterday);
        // Today has records and yesterday has none, so their cells are drawn in different text
        // colours.
        assertNotEquals(todayCell.getCurrentTextColor(), yesterdayCell.getCurrentTextColor());

        // Selecting a day without clips shows the no-data view, hides the list and puts the
        // no-records text on the overlay.
        yesterdayCell.performClick();
        TocoPanelTest.settle();
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.dtv_no_data).getVisibility());
        assertEquals(View.GONE, rows().getVisibility());
        assertEquals(mActivity.getString(R.string.ipc_playback_no_records_today), text(loading(), R.id.tv_error));
    }
}
