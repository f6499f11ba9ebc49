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
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.type.CloseBeforeActivityEventModel;
import com.syteno.stencil.event.type.ShareNewEventModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

    public static class Events {
        public final List<Object> received = new ArrayList<>();

        public void onEvent(ShareNewEventModel model) {
            received.add(model.isShareNew());
        }

        public void onEvent(CloseBeforeActivityEventModel model) {
            received.add("close");
        }
    }

    private final Events mEvents = new Events();

    @Before
    public void setUp() {
        Cloud.reset();
        TuyaSdk.getEventBus().register(mEvents);
    }

    @After
    public void tearDown() {
        TuyaSdk.getEventBus().unregister(mEvents);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> clazz, Intent intent) {
        T activity = Robolectric.buildActivity(clazz, intent).setup().get();
        idle();
        return activity;
    }

    private static JSONObject relation(String account) {
        JSONArray relations = Cloud.get().data().getJSONObject("shares").getJSONArray("relations");
        for (int i = 0; i < relations.size(); i++) {
            if (account.equals(relations.getJSONObject(i).getString("account"))) {
                return relations.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void chooseDevicesChecksEnablesAddShareAndHandsThemOn() {
        Intent intent = new Intent().putExtra(UserShareEditActivity.INTENT_SENT_ID, true);
        SelectShareDevsActivity activity = start(SelectShareDevsActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.recycler_share_devs_select);
        View addShare = activity.findViewById(R.id.fl_share_user);

        // the home's own devices; the one shared to the user is not offered
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Living room camera", ((TextView) list.getChildAt(0).findViewById(R.id.tv_share_dev_name)).getText());
        assertFalse(addShare.isEnabled());
        CheckBox check = list.getChildAt(0).findViewById(R.id.cb_share_dev);
        check.performClick();
        assertTrue(addShare.isEnabled());
        check.performClick();
        assertFalse(addShare.isEnabled());
        check.performClick();

        // the share-future row opens the setting; its answer comes back as an event
        activity.findViewById(R.id.fl_share_new_user).performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareSettingActivity.class.getName(), setting.getComponent().getClassName());
        EventSender.sendShareNewEvent(true);
        assertEquals(activity.getString(R.string.open), ((TextView) activity.findViewById(R.id.tv_share_open_new)).getText().toString());

        addShare.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectSharedMemberAddActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("cam0001"), next.getStringArrayListExtra(SelectSharedMemberAddActivity.INTENT_DEVIDS));
        assertTrue(next.getBooleanExtra(SelectSharedMemberAddActivity.INTENT_SHARE_FUTURE, false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyHomeShowsTheEmptyTip() {
        Cloud.get().getDevices().clear();
        SelectShareDevsActivity activity = start(SelectShareDevsActivity.class, new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_background_tip).getVisibility());
        assertEquals(activity.getString(R.string.ty_share_add_device_nodevice),
                ((TextView) activity.findViewById(R.id.tv_empty)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_share_user).getVisibility());
    }

    @Test
    public void addMemberSharesToTheAccountAndOpensTheResult() {
        Intent intent = new Intent()
                .putStringArrayListExtra(SelectSharedMemberAddActivity.INTENT_DEVIDS, new ArrayList<>(Arrays.asList("cam0001", "plug0001")))
                .putExtra(SelectSharedMemberAddActivity.INTENT_SHARE_FUTURE, true);
        SelectSharedMemberAddActivity activity = start(SelectSharedMemberAddActivity.class, intent);
        EditText account = activity.findViewById(R.id.et_account);

        activity.findViewById(R.id.btn_share_submit).performClick();
        idle();
        assertEquals(activity.getString(R.string.ty_share_account_empty), ((TextView) activity.findViewById(R.id.tv_share_error)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        account.setText("alice@example.com");
        activity.findViewById(R.id.btn_share_submit).performClick();
        idle();
        JSONObject relation = relation("alice@example.com");
        assertEquals(Arrays.asList("cam0001", "plug0001"), relation.getJSONArray("devIds"));
        assertTrue(relation.getBooleanValue("shareFuture"));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharedDevsStatusActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Alice", result.getStringExtra(UserShareEditActivity.INTENT_RECEIVER_NAME));
        assertTrue(JSONObject.parseObject(result.getStringExtra("SharedDeviceStatusBean")).getBooleanValue("success"));

        account.setText("nobody@example.com");
        activity.findViewById(R.id.btn_share_submit).performClick();
        idle();
        result = shadowOf(activity).getNextStartedActivity();
        assertEquals("the account does not exist",
                JSONObject.parseObject(result.getStringExtra("SharedDeviceStatusBean")).getString("errorMessage"));

        // "complete" on the result screen closes this one
        EventSender.closeBeforeActivity();
        assertTrue(activity.isFinishing());
    }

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
        assertTrue(mEvents.received.contains(false));

        ((SwitchButton) activity.findViewById(R.id.sb_button)).setChecked(true);
        idle();
        assertTrue(relation("bob@example.com").getBooleanValue("shareFuture"));

        activity.findViewById(R.id.btn_complete).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(mEvents.received.contains("close"));
    }

    @Test
    public void resultShowsFailureAndRevertsARefusedSwitch() {
        SharedDevsStatusActivity activity = start(SharedDevsStatusActivity.class,
                statusIntent("{\"id\":9999,\"success\":false,\"errorMessage\":\"the account does not exist\"}"));
        assertEquals("the account does not exist", ((TextView) activity.findViewById(R.id.tv_shared_error)).getText().toString());
        assertEquals(activity.getString(R.string.ty_share_fail), ((TextView) activity.findViewById(R.id.shared_status)).getText().toString());
        assertEquals(R.drawable.btn_share_fail,
                shadowOf(((ImageView) activity.findViewById(R.id.iv_share_icon)).getDrawable()).getCreatedFromResId());

        SwitchButton switchButton = activity.findViewById(R.id.sb_button);
        switchButton.setChecked(true);
        idle();
        assertFalse(switchButton.isChecked());
    }

    @Test
    public void editReceiverShowsNameAndPhoneAndRenames() {
        Intent intent = new Intent().putExtra(UserShareEditActivity.INTENT_RELATION_ID, 2001L);
        UserShareEditActivity activity = start(UserShareEditActivity.class, intent);
        TextView name = activity.findViewById(R.id.et_name);
        EditText phone = activity.findViewById(R.id.et_phone_number);
        assertEquals("Bob", name.getText().toString());
        assertEquals("13800000002", phone.getText().toString());
        assertFalse(phone.isEnabled());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_share_devs_select)).getAdapter().getItemCount());
        // opened without the friend extra: the add-share row stays hidden
        assertEquals(View.GONE, activity.findViewById(R.id.fl_share_user).getVisibility());

        activity.findViewById(R.id.fl_name).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Bobby");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Bobby", name.getText().toString());
        assertEquals("Bobby", relation("bob@example.com").getString("receiverName"));

        Intent shown = new Intent(intent).putExtra(UserShareEditActivity.INTENT_SENT_FRIENT, false);
        activity = start(UserShareEditActivity.class, shown);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_share_user).getVisibility());
    }

    @Test
    public void shareSettingLocalSendsTheEventServerReachesTheCloudOrReverts() {
        ShareSettingActivity local = start(ShareSettingActivity.class, new Intent());
        ((SwitchButton) local.findViewById(R.id.sb_button)).setChecked(true);
        assertEquals(Arrays.asList(true), mEvents.received);

        Intent server = new Intent().putExtra(ShareSettingActivity.INTENT_SHARE_NEW_SHARE_WITH_SERVER, true)
                .putExtra(UserShareEditActivity.INTENT_RELATION_ID, 2001L)
                .putExtra(ShareSettingActivity.INTENT_SHARE_NEW_SHARE, true);
        ShareSettingActivity activity = start(ShareSettingActivity.class, server);
        SwitchButton switchButton = activity.findViewById(R.id.sb_button);
        assertTrue(switchButton.isChecked());
        relation("bob@example.com").put("shareFuture", true);
        switchButton.setChecked(false);
        idle();
        assertFalse(relation("bob@example.com").getBooleanValue("shareFuture"));
        assertEquals(Arrays.asList(true, false), mEvents.received);

        server.putExtra(UserShareEditActivity.INTENT_RELATION_ID, 9999L);
        activity = start(ShareSettingActivity.class, server);
        switchButton = activity.findViewById(R.id.sb_button);
        switchButton.setChecked(false);
        idle();
        assertTrue(switchButton.isChecked());
        assertEquals(2, mEvents.received.size());
    }
}
