/*
 * Checks the push provider through ActionRouter actions sent to "PushProvider". initPush chooses a
 * channel from the cloud user's region code and from which keys, UMENG_APPKEY and SENDER_ID, the
 * app's metadata holds. afterLoginBind registers that channel and stores its token in the cloud's
 * push tokens, and unRegister undoes both. The tests read the outcome from the push_chanel_select
 * preference, the Umeng agent and those tokens. Further tests cover the FCM token refresh service,
 * analytics actions and the range of message ids. The app's own start sends initPush and
 * afterLoginBind before @Before runs, which is why the cloud is reset on both sides of each test.
 */
package com.tuya.push;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.iid.FirebaseInstanceId;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.tuya.fcmpush.service.IdListenerService;
import com.tuya.smart.sdk.cloud.Cloud;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActionParams;
import unnamed.ActionRouter;
import unnamed.MsgIdGenerator;
import unnamed.UmengPushManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push channel: chosen at the app's start, registered after login, released, FCM token refresh,
 * analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {

    private Application app;

    @Before
    public void setUp() {
        // Starts each test from fresh cloud data; the region and the token list below are read
        // from it.
        Cloud.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // the next test's app start reads the cloud before its @Before runs
        Cloud.reset();
    }

    /**
     * invokeAction runs on the calling thread; idling the main looper then finishes any work it
     * posted before the asserts run.
     */
    private static void send(String action) {
        ActionRouter.getInstance().invokeAction(new ActionParams("PushProvider", action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Changes the region in the cloud user data; only the next initPush reads it.
     */
    private static void region(String code) {
        Cloud.get().data().getJSONObject("user").put("regionCode", code);
    }

    /**
     * Returns the token of the first entry of that type, or null if the list has no such entry.
     */
    private static String token(String type) {
        JSONArray tokens = Cloud.get().data().getJSONObject("push").getJSONArray("tokens");
        for (Object o : tokens) {
            if (type.equals(((JSONObject) o).getString("type"))) {
                return ((JSONObject) o).getString("token");
            }
        }
        return null;
    }

    /**
     * Edits the package info Robolectric keeps for the app, so later metadata lookups no longer
     * find the key.
     */
    private void removeMetaData(String key) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove(key);
    }

    @Test
    public void startInAyRegionBindsUmengAliasAndToken() throws Exception {
        // the app's start sent initPush and, logged in, afterLoginBind
        shadowOf(Looper.getMainLooper()).idle();
        // False here and true in the EU test: when both keys are present, the flag stays false for
        // the default region, where Umeng is used.
        assertFalse(PreferencesGlobalUtil.getBoolean("push_chanel_select"));
        // The key read from the manifest metadata must be the one UMConfigure was initialised
        // with.
        String appKey = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("UMENG_APPKEY");
        assertEquals(appKey, UMConfigure.getAppKey());
        // The alias must be non-empty, set on the agent under the TUYA_SMART alias type and stored
        // as the umeng token, with no gcm token alongside.
        String alias = UmengPushManager.getInstance().getAliasId();
        assertFalse(alias.isEmpty());
        assertEquals(alias, PushAgent.getInstance(app).getAlias("TUYA_SMART"));
        assertEquals(alias, token("umeng"));
        assertNull(token("gcm"));

        // unRegister removes the alias from the agent.
        send("unRegister");
        assertNull(PushAgent.getInstance(app).getAlias("TUYA_SMART"));
    }

    @Test
    public void outsideAyRegionFcmRegistersAndReleasesItsToken() {
        // The region must change before initPush, since the channel is chosen there.
        region("EU");
        send("initPush");
        assertTrue(PreferencesGlobalUtil.getBoolean("push_chanel_select"));
        // Registration after login stores the FCM token under type gcm.
        send("afterLoginBind");
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token("gcm"));

        // Releasing removes the gcm token and clears the flag, so a later initPush chooses again.
        send("unRegister");
        assertNull(token("gcm"));
        assertFalse(PreferencesGlobalUtil.getBoolean("push_chanel_select"));
    }

    @Test
    public void withOnlyOneKeyThatChannelIsUsedWhateverTheRegion() {
        // Without a Umeng key only FCM remains, so the flag turns true even in the default region.
        removeMetaData("UMENG_APPKEY");
        send("initPush");
        assertTrue(PreferencesGlobalUtil.getBoolean("push_chanel_select"));

        // A Umeng key is put back and the FCM sender id removed; with the region set to EU, which
        // on its own turns the flag true, the flag still stays false because Umeng is the only
        // channel left.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_APPKEY", "5c0000000000000000000002");
        removeMetaData("SENDER_ID");
        region("EU");
        send("initPush");
        assertFalse(PreferencesGlobalUtil.getBoolean("push_chanel_select"));
    }

    @Test
    public void fcmTokenRefreshSendsTheTokenToTheCloud() {
        // Delivers the instance-id event as the system would; startCommand runs the service's
        // handling, and idling finishes the upload it posted.
        Robolectric.buildService(IdListenerService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token("gcm"));
        // The first token entry is the one just sent, with isZh 0.
        assertEquals(0, ((JSONObject) Cloud.get().data().getJSONObject("push").getJSONArray("tokens").get(0))
                .getIntValue("isZh"));
    }

    @Test
    public void analyticsActionsReachUmeng() {
        // Log size and app-start count are read first, so the checks below cover only what these
        // actions add.
        int start = MobclickAgent.getLog().size();
        int appStarts = PushAgent.getInstance(app).getAppStartCount();
        ActionParams resume = new ActionParams("PushProvider", "resume");
        resume.putExtra("context", app);
        ActionRouter.getInstance().invokeAction(resume);
        ActionParams page = new ActionParams("PushProvider", "onPageStart");
        page.putExtra("pageName", "home");
        ActionRouter.getInstance().invokeAction(page);
        ActionParams event = new ActionParams("PushProvider", "event_context_param_value");
        event.setContext(app);
        event.putExtra("event", "open_panel");
        event.putExtra("param", Collections.singletonMap("dev", "cam0001"));
        event.putExtra("value", 3);
        ActionRouter.getInstance().invokeAction(event);
        ActionParams error = new ActionParams("PushProvider", "error_string");
        error.setContext(app);
        error.putExtra("error", "boom");
        ActionRouter.getInstance().invokeAction(error);
        ActionParams appStart = new ActionParams("PushProvider", "onAppStart");
        appStart.setContext(app);
        ActionRouter.getInstance().invokeAction(appStart);

        List<String> log = new ArrayList<>(MobclickAgent.getLog().subList(start, MobclickAgent.getLog().size()));
        // Four entries for four actions in order; onAppStart writes no log line and only raises
        // the start count below.
        assertEquals("[resume:StencilApp, pageStart:home, event:open_panel{dev=cam0001}=3, error:boom]", log.toString());
        assertEquals(appStarts + 1, PushAgent.getInstance(app).getAppStartCount());
    }

    @Test
    public void msgIdsStayInTheirRange() {
        // 5000 draws must all fall within the 1000-value window from 201491000 to 201491999.
        for (int i = 0; i < 5000; i++) {
            int id = MsgIdGenerator.generateMsgId();
            assertTrue(String.valueOf(id), id >= 201491000 && id <= 201491999);
        }
    }
}
