/*
 * Robolectric tests of the app start and the action router, with setUp resetting Cloud before each
 * test so tests start from the same state. The first test checks that the launcher intent and the
 * router's "match" entry both resolve to HomeActivity. It then runs the home screen, reads each
 * list row as "title / status" text, and checks content, order and that a mesh light click starts
 * MeshPanelActivity. The second test sends sync and async router requests and records each
 * callback as one string, so a single assertion checks both outcomes and their order.
 */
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
import java.util.List;
import java.util.Map;

import unnamed.ActionParams;
import unnamed.ActionResponse;
import unnamed.ActionRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The exact URL the PersonalProvider getEchoUrl action must return for title "Echo"; the
     * success entry in the second test is compared against it.
     */
    private static final String ECHO_URL = "https://www.smarthome.example/help/echo?title=Echo";

    @Before
    public void setUp() {
        // Resets Cloud before each test so one test's changes cannot carry into the next.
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
        // Idling runs the work posted to the main looper so asynchronous loads finish before the
        // rows are read.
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
        // The position comes from the rows read above, so the click lands on the row with this
        // text.
        int light = rows.indexOf("Living room light / Online");
        list.performItemClick(null, light, light);
        // Returns the intent the click started, which must target the mesh panel.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MeshPanelActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * Builds every row through the adapter's getView with no recycled view and joins text1 and
     * text2 with " / ". For example, title "Desk plug" with status "Offline" gives "Desk plug /
     * Offline".
     */
    private static List<String> rows(ListView listView) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            android.view.View row = listView.getAdapter().getView(i, null, listView);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " / "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    @Test
    public void routerAnswersThroughTheProgramsProviders() {
        ActionBusiness business = new ActionBusiness();
        ActionParams echo = new ActionParams("PersonalProvider", "getEchoUrl");
        echo.putExtra("title", "Echo");
        // For a provider name that nothing answers to, syncRequest returns null.
        assertNull(business.syncRequest(new ActionParams("NoSuchProvider", "getEchoUrl"), String.class));

        List<String> answers = new ArrayList<>();
        // The assertion right after these calls relies on each callback having run by then, in
        // call order.
        business.asyncRequest(echo, String.class, collect(answers));
        // a URL is no JSON map; an action the provider does not know, and a missing provider
        business.asyncRequest(echo, Map.class, collect(answers));
        business.asyncRequest(new ActionParams("PersonalProvider", "lost"), String.class, collect(answers));
        business.asyncRequest(new ActionParams("NoSuchProvider", "lost"), String.class, collect(answers));
        // Holds one entry per request, in the order the requests were sent.
        assertEquals("[ok getEchoUrl " + ECHO_URL + ", fail getEchoUrl null, fail lost null, fail lost null]", answers.toString());
    }

    /**
     * Records each callback as "ok" or "fail", followed by the action name and the result; a
     * missing result prints as null.
     */
    private static <T> ActionBusiness.ActionResultListener<T> collect(final List<String> answers) {
        return new ActionBusiness.ActionResultListener<T>() {
            @Override
            public void onSuccess(ActionResponse response, T result, String actionName) {
                answers.add("ok " + actionName + " " + result);
            }

            @Override
            public void onFailure(ActionResponse response, T result, String actionName) {
                answers.add("fail " + actionName + " " + result);
            }
        };
    }
}
