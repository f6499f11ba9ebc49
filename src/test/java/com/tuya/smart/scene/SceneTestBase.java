/*
 * Base for the Robolectric scene tests. Before each test it resets the Cloud and builds a context
 * with the list theme. It also builds a SafeHandler that copies every message it receives into
 * mMessages. After each test it clears the cloud.data property and resets again. The static
 * helpers drive the UI: startHome builds the launcher activity, menu taps a toolbar item, and
 * follow builds whatever activity was last started, each idling the main looper so posted work
 * runs. The other helpers read results: text and rows flatten visible TextViews, scene looks a
 * scene up in the live cloud data, and whats, last and error inspect the captured messages.
 */
package com.tuya.smart.scene;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.sdk.cloud.Cloud;
import com.syteno.stencil.bean.SceneReqBean;
import com.tuya.smart.splash.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The cloud from its data file, the app started from its launcher and the screens its taps open, and
 * (for the model rule tests) a handler that keeps what the models send, with the app's list theme.
 */
public abstract class SceneTestBase {

    /**
     * Holds copies in arrival order; Message.obtain(msg) copies each one because the looper
     * recycles a message once it has been dispatched.
     */
    protected final List<Message> mMessages = new ArrayList<>();
    protected SafeHandler mHandler;
    protected Context mContext;

    @Before
    public void setUpCloud() {
        Cloud.reset();
        // Wrapping the application in this theme lets views inflated from mContext resolve the
        // list theme's attributes.
        mContext = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Stencil_List);
        mHandler = new SafeHandler(this, msg -> {
            mMessages.add(Message.obtain(msg));
            // Returning true marks the message as handled by this callback.
            return true;
        });
    }

    @After
    public void tearDownCloud() {
        // The property is cleared before the reset so that Cloud.reset loads the default data
        // again, not a temp file left by logOut.
        System.clearProperty("cloud.data");
        Cloud.reset();
    }

    /** The same home with nobody logged in: calls that need a session fail. */
    protected void logOut() throws Exception {
        JSONObject data;
        // Reads the bundled /home.json through Cloud's class loader; try-with-resources closes the
        // stream.
        try (InputStream in = Cloud.class.getResourceAsStream("/home.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Dropping the "user" entry is the only change, and it is what leaves the home without a
        // session.
        data.remove("user");
        File file = File.createTempFile("home", ".json");
        // The temp file is removed when the JVM exits, not after the test.
        file.deleteOnExit();
        Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        // This must come before Cloud.reset, which then loads the file just written.
        System.setProperty("cloud.data", file.getAbsolutePath());
        Cloud.reset();
    }

    /** The launcher, as the app starts. */
    protected static HomeActivity startHome() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume so it is visible, and idle()
        // then runs anything it posted.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        idle();
        return home;
    }

    /** Starts the screen that the activity has just asked for, with the intent it sent. */
    protected static Activity follow(Activity from) throws Exception {
        // This removes the intent from the shadow's queue, so each call follows a different start;
        // with no pending start it is null and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The activity class is loaded by name from the intent's component, so any screen can be
        // followed without knowing its type.
        Activity next = Robolectric.buildActivity(clazz, intent).setup().get();
        idle();
        return next;
    }

    /**
     * Triggers the item as a tap would but does not idle the looper; callers such as sceneList
     * follow the started activity themselves.
     */
    protected static void menu(Activity activity, int itemId) {
        ((Toolbar) activity.findViewById(R.id.toolbar_top_view)).getMenu().performIdentifierAction(itemId, 0);
    }

    /** Home, its menu "Scenes": the scene list. */
    protected static Activity sceneList() throws Exception {
        HomeActivity home = startHome();
        menu(home, R.id.action_scenes);
        return follow(home);
    }

    /** The shown texts of a row, joined by " | ". */
    protected static String text(View view) {
        List<String> texts = new ArrayList<>();
        texts(view, texts);
        return String.join(" | ", texts);
    }

    private static void texts(View view, List<String> texts) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty TextView adds nothing and is not descended into. For example, a row holding
        // "Wake up", an empty label and "07:00" gives "Wake up | 07:00".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The rows a list shows. */
    protected static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        // Only the child views the list currently holds are read, one string per child.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    protected static SceneReqBean scene(String id) {
        // Scans scenes.list in the live cloud data and converts the first entry with a matching id
        // to a SceneReqBean by a JSON round trip; it returns null when no id matches.
        for (Object scene : Cloud.get().data().getJSONObject("scenes").getJSONArray("list")) {
            if (id.equals(((JSONObject) scene).getString("id"))) {
                return JSON.parseObject(((JSONObject) scene).toJSONString(), SceneReqBean.class);
            }
        }
        return null;
    }

    protected static void idle() {
        // Runs every task already due without moving the clock, so delayed posts stay queued;
        // idleFor moves the clock forward by ms and runs the delayed tasks that fall due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected List<Integer> whats() {
        List<Integer> whats = new ArrayList<>();
        for (Message msg : mMessages) {
            // Duplicates are kept, so the list shows both the order and the count of each code.
            whats.add(msg.what);
        }
        return whats;
    }

    protected Message last(int what) {
        // Scanning from the end returns the most recent message with this code, or null if none
        // was captured.
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            if (mMessages.get(i).what == what) {
                return mMessages.get(i);
            }
        }
        return null;
    }

    protected static String error(Message msg) {
        // Assumes the message carries a Result in obj; any other object throws ClassCastException.
        return ((Result) msg.obj).getError();
    }
}
