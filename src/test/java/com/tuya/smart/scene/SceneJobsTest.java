/*
 * Runs the scene features end to end under Robolectric, starting from the launcher home and its
 * Scenes menu. It covers the home's scene row, the scene list, run progress, editing, deleting,
 * templates and the logged-out state. Helpers from SceneTestBase start screens, follow started
 * activities, press menu items, flatten rows into strings and advance time. Toasts and the Cloud
 * data are the main outputs checked. The fixed screen qualifiers keep layout widths stable for the
 * row-width check.
 */
package com.tuya.smart.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.scene.base.activity.SceneEditActivity;
import com.tuya.smart.scene.base.adapter.HomeSceneAdapter;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.splash.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The scene jobs, each from the launcher: the home's one-tap row and the screens of its menu "Scenes". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SceneJobsTest extends SceneTestBase {

    /**
     * Advances time in 500 ms steps rather than one jump, so work scheduled by earlier steps runs
     * inside the same window. The count rounds up: runFor(4000) makes 8 calls, and runFor(1200)
     * makes 3 calls, which is 1500 ms.
     */
    private static void runFor(long ms) {
        for (long t = 0; t < ms; t += 500) {
            idleFor(500);
        }
    }

    @Test
    public void homeRowRunsATappedSceneToTheEnd() {
        HomeActivity home = startHome();
        RecyclerView row = home.findViewById(R.id.rv_home_scenes);
        // The home row holds four scenes, and position 0 is "Back home".
        assertEquals(4, row.getAdapter().getItemCount());
        HomeSceneAdapter.ViewHolder backHome = (HomeSceneAdapter.ViewHolder) row.findViewHolderForAdapterPosition(0);
        assertEquals("Back home", backHome.tvName.getText().toString());
        // cells leave half a cell showing at the row's end
        float cells = (row.getWidth() - 27 * home.getResources().getDisplayMetrics().density) / backHome.itemView.getWidth();
        assertEquals(0.5f, cells - (int) cells, 0.1f);

        backHome.itemView.performClick();
        // Four seconds is enough for the run to finish, show its toast and make the cell's
        // complete mark visible.
        runFor(4000);
        assertEquals("Scene finished", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, backHome.completeView.getVisibility());
        // the camera got the action's data point and reported it
        assertEquals(false, Cloud.get().getDev("cam0001").getDps().get("101"));

        // the plug of "Leave home" is offline: the run ends with it in the error list
        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        // This run needs a longer wait before it ends and reports the plug that did not run.
        runFor(12000);
        assertEquals("Not run on: Plug", ShadowToast.getTextOfLatestToast());

        // a scene removed meanwhile: the cloud refuses the run
        Cloud.get().data().getJSONObject("scenes").getJSONArray("list").remove(0);
        backHome.itemView.performClick();
        runFor(1000);
        // The refusal comes back within one second as the Cloud's error text.
        assertEquals("scene not exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sceneListShowsTheScenesWithTheirMarks() throws Exception {
        Activity list = sceneList();
        assertEquals("Scenes", list.getTitle().toString());
        RecyclerView rows = list.findViewById(R.id.rv_common_list);
        assertEquals(List.of("Back home | Run", "Leave home | Device offline | Run", "Movie night | Run",
                "Old plug | Device removed | Run"), rows(rows));
        TextView mark = rows.getChildAt(1).findViewById(R.id.tv_scene_describe);
        // The "Device offline" mark on row 1 is drawn in the color parsed from #FF4A37.
        assertEquals(Color.parseColor("#FF4A37"), mark.getCurrentTextColor());
    }

    @Test
    public void runOpensTheProgressThatMarksEachConfirmedAction() throws Exception {
        Activity list = sceneList();
        ((RecyclerView) list.findViewById(R.id.rv_common_list)).getChildAt(0).findViewById(R.id.tv_scene_function).performClick();
        Activity progress = follow(list);
        assertEquals("Back home", progress.getTitle().toString());
        // the camera confirms its action; the online mesh light counts at once
        assertEquals(List.of("Living room camera | Done", "Living room light | Done"),
                rows((RecyclerView) progress.findViewById(R.id.rv_common_list)));
        // Running from the list sets the camera's data point "101" in the Cloud data, the same as
        // the home row does.
        assertEquals(false, Cloud.get().getDev("cam0001").getDps().get("101"));
    }

    @Test
    public void aSceneRemovedMeanwhileIsRefusedAndItsActionsTimeOut() throws Exception {
        Activity list = sceneList();
        Cloud.get().data().getJSONObject("scenes").getJSONArray("list").remove(0);
        ((RecyclerView) list.findViewById(R.id.rv_common_list)).getChildAt(0).findViewById(R.id.tv_scene_function).performClick();
        Activity progress = follow(list);
        assertEquals("scene not exist", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = progress.findViewById(R.id.rv_common_list);
        // After the refusal the camera row has no status yet, while the light is already done.
        assertEquals(List.of("Living room camera", "Living room light | Done"), rows(rows));
        // Ten seconds later the camera's action is marked as timed out rather than left pending.
        runFor(10000);
        assertEquals(List.of("Living room camera | Timed out", "Living room light | Done"), rows(rows));
    }

    @Test
    public void aSceneOpensItsEditData() throws Exception {
        Activity list = sceneList();
        ((RecyclerView) list.findViewById(R.id.rv_common_list)).getChildAt(1).performClick();
        Activity edit = follow(list);
        assertEquals("Leave home", edit.getTitle().toString());
        assertEquals(List.of("Living room camera | When: Indicator: off", "Living room camera | Then: Flip: on",
                "Plug | Then: Switch: off (Offline)"), rows((ListView) edit.findViewById(R.id.lv_scene_rows)));
    }

    /**
     * Takes the newest AlertDialog, checks its message, presses the positive button, then idles so
     * the request it starts completes.
     */
    private static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void longPressDeletesASceneAndTheHomeRowFollows() throws Exception {
        HomeActivity home = startHome();
        menu(home, R.id.action_scenes);
        Activity list = follow(home);
        RecyclerView rows = list.findViewById(R.id.rv_common_list);
        // Row 2 is "Movie night"; a long press asks for confirmation before deleting.
        rows.getChildAt(2).performLongClick();
        confirm("Delete this scene?");
        assertEquals(List.of("Back home | Run", "Leave home | Device offline | Run", "Old plug | Device removed | Run"),
                rows(rows));
        assertEquals(3, Cloud.get().data().getJSONObject("scenes").getJSONArray("list").size());
        // The home row, still open behind the list, drops the deleted scene too.
        assertEquals(List.of("Back home", "Leave home", "Old plug"), rows((RecyclerView) home.findViewById(R.id.rv_home_scenes)));

        // a scene the cloud no longer holds: its error shows and the row stays
        Cloud.get().data().getJSONObject("scenes").getJSONArray("list").remove(0);
        // The Cloud data now holds two scenes while both lists still show three. Deleting row 0 is
        // refused, so neither list changes.
        rows.getChildAt(0).performLongClick();
        confirm("Delete this scene?");
        assertEquals("scene not exist", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows.getChildCount());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.rv_home_scenes)).getChildCount());
    }

    /**
     * Returns the resource id the row's status dot drawable was created from, so colors compare as
     * drawable ids.
     */
    private static int dot(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_device_list_dot)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void addOpensTheDevicePicker() throws Exception {
        Activity list = sceneList();
        ((RecyclerView) list.findViewById(R.id.rv_common_list)).getChildAt(0).performClick();
        Activity edit = follow(list);
        menu(edit, R.id.action_scene_add);
        Activity picker = follow(edit);
        ListView devices = picker.findViewById(R.id.lv_scene_rows);
        assertEquals(List.of("Living room camera", "Desk plug", "Living room light"), rows(devices));
        // The picker lists the home's devices, with green dots for the camera and the light and a
        // gray one for Desk plug.
        assertEquals(R.drawable.ty_devicelist_dot_green, dot(devices.getChildAt(0)));
        assertEquals(R.drawable.ty_devicelist_dot_gray, dot(devices.getChildAt(1)));
        assertEquals(R.drawable.ty_devicelist_dot_green, dot(devices.getChildAt(2)));
    }

    @Test
    public void plusOpensTheTemplatesInTheirOrder() throws Exception {
        Activity list = sceneList();
        menu(list, R.id.action_scene_add);
        Activity templates = follow(list);
        RecyclerView rows = templates.findViewById(R.id.rv_common_list);
        assertEquals(List.of("Custom scene | Make a scene of your own", "Recommended", "Back home | Light on, camera light off",
                "Leave home | Device offline", "Custom scene", "Movie night", "Old plug | Device removed"), rows(rows));
        // Row 3 ("Leave home", with its offline subtitle) draws that subtitle in Color.RED.
        assertEquals(Color.RED, ((TextView) rows.getChildAt(3).findViewById(R.id.tv_scene_task_subtitle)).getCurrentTextColor());

        // the custom row opens a blank scene, a scene row its own
        rows.getChildAt(0).performClick();
        Activity blank = follow(templates);
        assertEquals("Custom scene", blank.getTitle().toString());
        // The custom row opens an edit screen titled "Custom scene" with no rows.
        assertEquals(0, ((ListView) blank.findViewById(R.id.lv_scene_rows)).getAdapter().getCount());
        rows.getChildAt(5).performClick();
        // Each follow() takes the next started intent, so this one is the scene row's launch.
        assertEquals("Movie night", follow(templates).getTitle().toString());
    }

    @Test
    public void loggedOutTheScenesAndDevicesDoNotLoad() throws Exception {
        logOut();
        HomeActivity home = startHome();
        // The home's scene load fails with the Cloud's session error, leaving its row empty.
        assertEquals("session invalid", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rv_home_scenes)).getAdapter().getItemCount());

        menu(home, R.id.action_scenes);
        Activity list = follow(home);
        // Toast counts go up by one per screen: opening the list adds its own failed-load toast,
        // and the empty list shows a single placeholder row.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(List.of("No scenes yet"), rows((RecyclerView) list.findViewById(R.id.rv_common_list)));
        menu(list, R.id.action_scene_add);
        Activity templates = follow(list);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(0, ((RecyclerView) templates.findViewById(R.id.rv_common_list)).getAdapter().getItemCount());

        // the device picker of a new scene, opened as the templates' custom row opens it
        Activity blank = Robolectric.buildActivity(SceneEditActivity.class).setup().get();
        menu(blank, R.id.action_scene_add);
        follow(blank);
        // The blank scene's device picker also fails to load and adds the fourth toast with the
        // same session error.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("session invalid", ShadowToast.getTextOfLatestToast());
    }
}
