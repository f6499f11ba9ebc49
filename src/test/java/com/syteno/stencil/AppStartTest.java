package com.syteno.stencil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.syteno.stencil.app.StencilApp;
import com.tuya.smart.panel.base.activity.MeshPanelActivity;
import com.tuya.smart.router.ActionBusiness;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.splash.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionParams;
import unnamed.ActionProvider;
import unnamed.ActionResponse;
import unnamed.ActionRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        Cloud.reset();
    }

    @Test
    public void launcherShowsTheHomesDevicesAndGroups() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StencilApp);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        assertSame(HomeActivity.class, ActionRouter.getInstance().getActivityClass("match"));

        Activity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = rows((ListView) home.findViewById(R.id.lv_home_devices));
        assertTrue(rows.toString(), rows.contains("All plugs / Offline"));
        assertTrue(rows.toString(), rows.contains("Living room camera / Online"));
        assertTrue(rows.toString(), rows.contains("Desk plug / Offline"));
        // mesh groups and sub-devices (with their mesh status) first, then cloud groups, then the devices, newest first
        assertEquals("All mesh lights / Online", rows.get(0));
        assertTrue(rows.toString(), rows.indexOf("Bedroom light / Online (gateway)") < rows.indexOf("All plugs / Offline"));
        assertTrue(rows.indexOf("All plugs / Offline") < rows.indexOf("Living room camera / Online"));
        assertTrue(rows.indexOf("Living room camera / Online") < rows.indexOf("Desk plug / Offline"));

        // a mesh light opens its mesh panel
        ListView list = (ListView) home.findViewById(R.id.lv_home_devices);
        int light = rows.indexOf("Living room light / Online");
        list.performItemClick(null, light, light);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MeshPanelActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static List<String> rows(ListView listView) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            android.view.View row = listView.getAdapter().getView(i, null, listView);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " / "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    /**
     * A provider of this test: answers "echo" with its extras, and fails the parse of "broken".
     */
    private static class EchoProvider extends ActionProvider {
        final List<String> actions = new ArrayList<>();

        @Override
        public String getKey() {
            return "EchoProvider";
        }

        @Override
        public void invokeAction(ActionParams actionParams) {
            actions.add(actionParams.getActionName());
        }

        @Override
        public ActionResponse invokeActionWithResult(ActionParams actionParams) {
            Map<String, Object> result = new HashMap<>();
            result.put("title", actionParams.getExtra("title"));
            return "broken".equals(actionParams.getActionName())
                    ? ActionResponse.fromString("{not json", actionParams) : ActionResponse.fromObject(result, actionParams);
        }

        @Override
        public void invokeActionWithResult(ActionParams actionParams, ActionBusiness.ActionResponseListener listener) {
            listener.a(invokeActionWithResult(actionParams));
        }
    }

    @Test
    public void routerSendsActionsAndParsesResults() {
        EchoProvider provider = new EchoProvider();
        ActionRouter.getInstance().registerProvider(provider);
        ActionBusiness business = new ActionBusiness();

        business.sendAction(new ActionParams("EchoProvider", "ping"));
        assertEquals("[ping]", provider.actions.toString());

        ActionParams echo = new ActionParams("EchoProvider", "echo");
        echo.putExtra("title", "Echo");
        assertEquals("Echo", ((Map<?, ?>) business.syncRequest(echo, Map.class)).get("title"));
        assertNull(business.syncRequest(new ActionParams("EchoProvider", "broken"), Map.class));
        assertNull(business.syncRequest(new ActionParams("NoSuchProvider", "echo"), Map.class));

        final List<String> answers = new ArrayList<>();
        ActionBusiness.ActionResultListener<Map> listener = new ActionBusiness.ActionResultListener<Map>() {
            @Override
            public void a(ActionResponse response, Map map, String actionName) {
                answers.add("ok " + actionName + " " + map.get("title"));
            }

            @Override
            public void b(ActionResponse response, Map map, String actionName) {
                answers.add("fail " + actionName + " " + map);
            }
        };
        business.asyncRequest(echo, Map.class, listener);
        business.asyncRequest(new ActionParams("EchoProvider", "broken"), Map.class, listener);
        business.asyncRequest(new ActionParams("NoSuchProvider", "lost"), Map.class, listener);
        assertEquals("[ok echo Echo, fail broken null, fail lost null]", answers.toString());
    }
}
