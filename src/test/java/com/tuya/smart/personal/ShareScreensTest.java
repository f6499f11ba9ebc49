/*
 * Drives the device-sharing screens under Robolectric and checks both the views and the share
 * relations held in the Cloud data. The flow runs from the home toolbar's share action through
 * choosing devices, entering a member, the share result and the receiver's edit screen. Each test
 * starts after Cloud.reset() with an Events listener registered on the SDK event bus, so relations
 * and recorded events never carry over between tests. Robolectric does not launch the next screen
 * by itself. followed() takes the intent the current activity started and checks its target, then
 * start() builds that activity and drains the main looper so its posted work is done before any
 * assertion.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.smart.personal.base.activity.share.SelectShareDevsActivity;
import com.tuya.smart.personal.base.activity.share.SelectSharedMemberAddActivity;
import com.tuya.smart.personal.base.activity.share.ShareSettingActivity;
import com.tuya.smart.personal.base.activity.share.SharedDevsStatusActivity;
import com.tuya.smart.personal.base.activity.share.UserShareEditActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.splash.HomeActivity;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.type.CloseBeforeActivityEventModel;
import com.syteno.stencil.event.type.ShareNewEventModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

    /**
     * Records share events in arrival order: a ShareNewEventModel adds its isShareNew() Boolean
     * and a CloseBeforeActivityEventModel adds the string "close". Tests can then use contains()
     * or compare the whole list.
     */
    public static class Events {
        /**
         * Shared by a whole test and cleared only where a test needs an exact sequence, such as
         * the one at the end of the file.
         */
        public final List<Object> received = new ArrayList<>();

        /**
         * Stores the flag rather than the model, so assertions can compare against plain true or
         * false.
         */
        public void onEvent(ShareNewEventModel model) {
            received.add(model.isShareNew());
        }

        public void onEvent(CloseBeforeActivityEventModel model) {
            received.add("close");
        }
    }

    /**
     * One instance per test object; it must be the same instance in setUp and tearDown so
     * unregister removes what register added.
     */
    private final Events mEvents = new Events();

    @Before
    public void setUp() {
        // Runs before each test because tests below change the Cloud data in place: they clear
        // devices, add relations and remove relations.
        Cloud.reset();
        TuyaSdk.getEventBus().register(mEvents);
    }

    @After
    public void tearDown() {
        // Without this, listeners from earlier tests would stay on the bus and keep receiving
        // events after their test ends.
        TuyaSdk.getEventBus().unregister(mEvents);
    }

    /**
     * Runs every task queued on the main looper. Clicks and switch changes below post their work,
     * so results are only visible after this call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume. The idle() afterwards lets data
     * that the screen posts during start-up arrive before the caller inspects views.
     */
    private static <T extends Activity> T start(Class<T> clazz, Intent intent) {
        T activity = Robolectric.buildActivity(clazz, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Scans shares.relations linearly and returns the first entry whose account matches. It
     * returns null when none does, so callers that chain getBooleanValue or getString on the
     * result would throw a NullPointerException.
     */
    private static JSONObject relation(String account) {
        JSONArray relations = Cloud.get().data().getJSONObject("shares").getJSONArray("relations");
        for (int i = 0; i < relations.size(); i++) {
            if (account.equals(relations.getJSONObject(i).getString("account"))) {
                return relations.getJSONObject(i);
            }
        }
        return null;
    }

    /** Starts the app at the launcher, picks "Share devices" in its toolbar menu and opens the chooser it starts. */
    private static SelectShareDevsActivity openChooserFromHome() {
        // Resolves the package's own launch intent, so HomeActivity starts the way the launcher
        // would start it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomeActivity home = start(HomeActivity.class, launch);
        ((Toolbar) home.findViewById(R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.action_share, 0);
        // The menu action only records an intent; followed() checks that it targets the chooser,
        // and start() then actually creates the chooser.
        return start(SelectShareDevsActivity.class, followed(home, SelectShareDevsActivity.class));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so calling this again on the same
     * activity checks the next launch. If nothing was started, intent is null and the assertion
     * line throws.
     */
    private static Intent followed(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeMenuListsTheShareableDevicesWithCheckBoxes() {
        SelectShareDevsActivity activity = openChooserFromHome();
        RecyclerView list = activity.findViewById(R.id.recycler_share_devs_select);

        // the home's own devices; the one shared to the user is not offered
        List<String> names = new ArrayList<>();
        // Reads only attached child views, so the list must lay out all four rows for the name
        // list to be complete.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_share_dev_name)).getText().toString());
            assertFalse(((CheckBox) list.getChildAt(i).findViewById(R.id.cb_share_dev)).isChecked());
        }
        // Four names only, which checks that the device shared to this user is left out of the
        // choices.
        assertEquals(Arrays.asList("Living room camera", "Garden camera", "Front doorbell", "Desk plug"), names);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_share_new_user).getVisibility());
        assertEquals(activity.getString(R.string.menu_title_share), activity.getTitle().toString());
    }

    @Test
    public void addShareRowIsEnabledOnlyWhileADeviceIsChecked() {
        SelectShareDevsActivity activity = openChooserFromHome();
        RecyclerView list = activity.findViewById(R.id.recycler_share_devs_select);
        View addShare = activity.findViewById(R.id.fl_share_user);
        // With nothing checked the add-share row must be disabled.
        assertFalse(addShare.isEnabled());
        CheckBox check = list.getChildAt(0).findViewById(R.id.cb_share_dev);
        // Three clicks on the same box go checked, unchecked, checked. The row's enabled state
        // follows each step, and the third click leaves only row 0 (cam0001) selected for the
        // submit.
        check.performClick();
        assertTrue(addShare.isEnabled());
        check.performClick();
        assertFalse(addShare.isEnabled());
        check.performClick();

        addShare.performClick();
        Intent next = followed(activity, SelectSharedMemberAddActivity.class);
        assertEquals(Arrays.asList("cam0001"), next.getStringArrayListExtra(SelectSharedMemberAddActivity.INTENT_DEVIDS));
        // The default given here is true, so the check passes only if the chooser put an explicit
        // false in the extra.
        assertFalse(next.getBooleanExtra(SelectSharedMemberAddActivity.INTENT_SHARE_FUTURE, true));
        // Starting the member screen also finishes the chooser.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareFutureRowOpensTheSettingWhoseAnswerTheShareCarries() {
        SelectShareDevsActivity activity = openChooserFromHome();
        activity.findViewById(R.id.fl_share_new_user).performClick();
        // The chooser stays alive while the setting screen runs.
        ShareSettingActivity setting = start(ShareSettingActivity.class, followed(activity, ShareSettingActivity.class));
        ((SwitchButton) setting.findViewById(R.id.sb_button)).setChecked(true);
        // The chooser's own label reads "open" as soon as the switch changes, with no result
        // passed back through an intent.
        assertEquals(activity.getString(R.string.open), ((TextView) activity.findViewById(R.id.tv_share_open_new)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.recycler_share_devs_select);
        // Row 3 is "Desk plug", whose id plug0001 must be the only one sent.
        list.getChildAt(3).findViewById(R.id.cb_share_dev).performClick();
        activity.findViewById(R.id.fl_share_user).performClick();
        Intent next = followed(activity, SelectSharedMemberAddActivity.class);
        assertEquals(Arrays.asList("plug0001"), next.getStringArrayListExtra(SelectSharedMemberAddActivity.INTENT_DEVIDS));
        // The default given here is false, so true proves the switch's answer was carried into the
        // intent.
        assertTrue(next.getBooleanExtra(SelectSharedMemberAddActivity.INTENT_SHARE_FUTURE, false));
    }

    @Test
    public void emptyHomeShowsTheEmptyTip() {
        // Clearing the device list before the home starts makes the chooser open empty.
        Cloud.get().getDevices().clear();
        SelectShareDevsActivity activity = openChooserFromHome();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_background_tip).getVisibility());
        assertEquals(activity.getString(R.string.ty_share_add_device_nodevice),
                ((TextView) activity.findViewById(R.id.tv_empty)).getText().toString());
        // With no devices the add-share row is gone, not just disabled.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_share_user).getVisibility());
    }

    @Test
    public void addMemberSharesToTheAccountAndOpensTheResult() {
        Intent intent = new Intent()
                .putStringArrayListExtra(SelectSharedMemberAddActivity.INTENT_DEVIDS, new ArrayList<>(Arrays.asList("cam0001", "plug0001")))
                .putExtra(SelectSharedMemberAddActivity.INTENT_SHARE_FUTURE, true);
        SelectSharedMemberAddActivity activity = start(SelectSharedMemberAddActivity.class, intent);
        EditText account = activity.findViewById(R.id.et_account);

        // First submit with an empty account: an error text shows and no screen opens.
        activity.findViewById(R.id.btn_share_submit).performClick();
        idle();
        assertEquals(activity.getString(R.string.ty_share_account_empty), ((TextView) activity.findViewById(R.id.tv_share_error)).getText().toString());
        // Null here means nothing was started, because followed-style reads remove intents and
        // none was pending.
        assertNull(shadowOf(activity).getNextStartedActivity());

        account.setText("alice@example.com");
        activity.findViewById(R.id.btn_share_submit).performClick();
        idle();
        // The valid account creates a relation holding both device ids in their given order, with
        // shareFuture copied from the true extra.
        JSONObject relation = relation("alice@example.com");
        assertEquals(Arrays.asList("cam0001", "plug0001"), relation.getJSONArray("devIds"));
        assertTrue(relation.getBooleanValue("shareFuture"));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharedDevsStatusActivity.class.getName(), result.getComponent().getClassName());
        // The result screen gets the receiver's display name from the cloud ("Alice"), not the
        // typed account.
        assertEquals("Alice", result.getStringExtra(UserShareEditActivity.INTENT_RECEIVER_NAME));
        assertTrue(JSONObject.parseObject(result.getStringExtra("SharedDeviceStatusBean")).getBooleanValue("success"));

        account.setText("nobody@example.com");
        activity.findViewById(R.id.btn_share_submit).performClick();
        idle();
        // An unknown account still opens the result screen, this time with a failure bean that
        // carries the cloud's error message.
        result = shadowOf(activity).getNextStartedActivity();
        assertEquals("the account does not exist",
                JSONObject.parseObject(result.getStringExtra("SharedDeviceStatusBean")).getString("errorMessage"));

        // "complete" on the result screen closes this one
        EventSender.closeBeforeActivity();
        // The add screen finishes on the close event alone, without any click on itself.
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds the extras the result screen reads: the status bean as a JSON string, the receiver
     * name and a page id. The bean's id is the relation id the screen uses; 2001 is Bob's, as the
     * edit test below shows.
     */
    private static Intent statusIntent(String bean) {
        return new Intent().putExtra("SharedDeviceStatusBean", bean)
                .putExtra(UserShareEditActivity.INTENT_RECEIVER_NAME, "Bob")
                .putExtra("pageId", "personalcenter");
    }

    @Test
    public void resultShowsSuccessSwitchesShareFutureAndCompletes() {
        SharedDevsStatusActivity activity = start(SharedDevsStatusActivity.class, statusIntent("{\"id\":2001,\"success\":true}"));
        assertEquals("Shared to Bob", ((TextView) activity.findViewById(R.id.tv_shared_error)).getText().toString());
        assertEquals(R.drawable.btn_share_success,
                shadowOf(((ImageView) activity.findViewById(R.id.iv_share_icon)).getDrawable()).getCreatedFromResId());
        // Opening the result screen posts a ShareNewEventModel carrying false.
        assertTrue(mEvents.received.contains(false));

        ((SwitchButton) activity.findViewById(R.id.sb_button)).setChecked(true);
        idle();
        // Turning the switch on updates shareFuture on Bob's relation in the Cloud data.
        assertTrue(relation("bob@example.com").getBooleanValue("shareFuture"));

        activity.findViewById(R.id.btn_complete).performClick();
        assertTrue(activity.isFinishing());
        // The complete button both finishes the screen and posts the close event that other
        // screens, such as the add screen, react to.
        assertTrue(mEvents.received.contains("close"));
    }

    @Test
    public void resultShowsFailureAndRevertsARefusedSwitch() {
        // A failure bean with id 9999 and an error message: the text, status and icon all switch
        // to their failure forms.
        SharedDevsStatusActivity activity = start(SharedDevsStatusActivity.class,
                statusIntent("{\"id\":9999,\"success\":false,\"errorMessage\":\"the account does not exist\"}"));
        assertEquals("the account does not exist", ((TextView) activity.findViewById(R.id.tv_shared_error)).getText().toString());
        assertEquals(activity.getString(R.string.ty_share_fail), ((TextView) activity.findViewById(R.id.shared_status)).getText().toString());
        assertEquals(R.drawable.btn_share_fail,
                shadowOf(((ImageView) activity.findViewById(R.id.iv_share_icon)).getDrawable()).getCreatedFromResId());

        SwitchButton switchButton = activity.findViewById(R.id.sb_button);
        switchButton.setChecked(true);
        idle();
        // After the queued work runs, the switch is back off: a refused change reverts the switch
        // instead of keeping the user's choice.
        assertFalse(switchButton.isChecked());
    }

    @Test
    public void editReceiverShowsNameAndPhoneAndRenames() {
        // Only the relation id is passed; name, phone and devices come from the Cloud entry 2001.
        Intent intent = new Intent().putExtra(UserShareEditActivity.INTENT_RELATION_ID, 2001L);
        UserShareEditActivity activity = start(UserShareEditActivity.class, intent);
        TextView name = activity.findViewById(R.id.et_name);
        EditText phone = activity.findViewById(R.id.et_phone_number);
        assertEquals("Bob", name.getText().toString());
        assertEquals("13800000002", phone.getText().toString());
        // The phone number is shown but cannot be edited.
        assertFalse(phone.isEnabled());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_share_devs_select)).getAdapter().getItemCount());
        // opened without the friend extra: the add-share row stays hidden
        assertEquals(View.GONE, activity.findViewById(R.id.fl_share_user).getVisibility());

        activity.findViewById(R.id.fl_name).performClick();
        // The rename dialog's content view is the EditText itself, so it is cast directly.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Bobby");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new name shows in the field and is also saved to the relation's receiverName in the
        // Cloud data.
        idle();
        assertEquals("Bobby", name.getText().toString());
        assertEquals("Bobby", relation("bob@example.com").getString("receiverName"));

        // Copies the first intent and adds the friend extra with the value false. An absent extra
        // hides the row, but an explicit false shows it.
        Intent shown = new Intent(intent).putExtra(UserShareEditActivity.INTENT_SENT_FRIENT, false);
        activity = start(UserShareEditActivity.class, shown);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_share_user).getVisibility());
    }

    @Test
    public void resultsDetailSwitchesTheReceiversShareFutureInTheCloudOrReverts() {
        // home menu "Share devices" -> a device -> add a member -> the result's "Detail"
        SelectShareDevsActivity chooser = openChooserFromHome();
        ((RecyclerView) chooser.findViewById(R.id.recycler_share_devs_select)).getChildAt(0)
                .findViewById(R.id.cb_share_dev).performClick();
        chooser.findViewById(R.id.fl_share_user).performClick();
        // Started from the chooser's intent with the share-future switch untouched, so Alice's new
        // relation has shareFuture false.
        SelectSharedMemberAddActivity add = start(SelectSharedMemberAddActivity.class, followed(chooser, SelectSharedMemberAddActivity.class));
        ((EditText) add.findViewById(R.id.et_account)).setText("alice@example.com");
        add.findViewById(R.id.btn_share_submit).performClick();
        idle();
        SharedDevsStatusActivity result = start(SharedDevsStatusActivity.class, followed(add, SharedDevsStatusActivity.class));
        ((Toolbar) result.findViewById(R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.action_detail, 0);
        // The result's Detail menu action opens the edit screen for the relation just created.
        UserShareEditActivity edit = start(UserShareEditActivity.class, followed(result, UserShareEditActivity.class));

        View shareFuture = edit.findViewById(R.id.fl_share_new_user);
        assertEquals(View.VISIBLE, shareFuture.getVisibility());
        shareFuture.performClick();
        ShareSettingActivity activity = start(ShareSettingActivity.class, followed(edit, ShareSettingActivity.class));
        SwitchButton switchButton = activity.findViewById(R.id.sb_button);
        // The switch starts off, matching Alice's relation as it was created.
        assertFalse(switchButton.isChecked());
        // Clears the events from the earlier screens, so the assertions below see only the events
        // from this switch.
        mEvents.received.clear();
        switchButton.setChecked(true);
        idle();
        assertTrue(relation("alice@example.com").getBooleanValue("shareFuture"));
        // Switching on posts exactly one ShareNewEventModel carrying true and updates the
        // relation.
        assertEquals(Arrays.asList(true), mEvents.received);

        // the relation is gone from the cloud: the switch goes back, no event
        Cloud.get().data().getJSONObject("shares").getJSONArray("relations").remove(relation("alice@example.com"));
        // With the relation removed, switching off fails. The switch returns to on and no event is
        // posted, so the list still holds the single true.
        switchButton.setChecked(false);
        idle();
        assertTrue(switchButton.isChecked());
        assertEquals(Arrays.asList(true), mEvents.received);
    }
}
