/*
 * Starts the app under Robolectric, opens one screen, optionally taps one item by its text, then
 * writes a plain-text dump of what is visible. The launch intent comes either from the manifest's
 * launcher entry or from the route table, and system properties supply its extras. settle drains
 * the main looper between real-time sleeps so work from other threads can post back. tap searches
 * the toolbar menu and then the view tree depth-first. dump and dumpRow walk the tree and collect
 * trimmed texts, and list adapters are expanded row by row. The output file is overwritten on each
 * run.
 */
package com.syteno.stencil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRouter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (build/start): starts the app under Robolectric, opens the launcher, or the screen
 * of the route in -Droute with the extras in -Dextras (key=value, key:int=value, key:bool=value,
 * comma-separated), lets it settle and writes what it shows to target/screen.txt. -Dtap=TEXT taps the
 * toolbar menu item or the row that shows TEXT, as a user would, and writes the screen that opens instead.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String route = System.getProperty("route", "");
        Intent intent;
        if (route.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent(RuntimeEnvironment.getApplication(), ActionRouter.getInstance().getActivityClass(route));
        }
        // Only the first '=' splits key from value, and commas cannot occur inside a value. For
        // example "id:int=5,name=a=b" yields int id=5 and the string name="a=b". Entries without
        // '=' are skipped, including the single empty string from an unset property.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                String key = extra.substring(0, extra.indexOf('='));
                String value = extra.substring(extra.indexOf('=') + 1);
                // The suffix is stripped by its length: 4 characters for ":int" and 5 for ":bool".
                // A non-numeric int value throws NumberFormatException and fails the run.
                // parseBoolean gives false for anything other than "true" in any case.
                if (key.endsWith(":int")) {
                    intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                } else if (key.endsWith(":bool")) {
                    intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        // The class is taken from the intent's component, so the launcher intent and a routed
        // intent are both built the same way.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, and settle then
        // lets any posted work finish before the screen is read.
        Activity activity = settle(Robolectric.buildActivity(activityClass, intent).setup().get());
        String tap = System.getProperty("tap", "");
        // A matched tap may start another activity, which Robolectric records instead of
        // launching. In that case the recorded intent is built and settled, and it replaces
        // activity so the dump shows the new screen. If nothing was started, the same screen is
        // settled again so that effects of the tap, such as a toast or a changed list, appear.
        if (!tap.isEmpty() && tap(activity, activity.getWindow().getDecorView(), tap)) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                activity = settle(Robolectric.buildActivity(nextClass, next).setup().get());
            } else {
                settle(activity);
            }
        }
        List<String> lines = new ArrayList<>();
        lines.add("== " + activity.getClass().getName() + ": " + activity.getTitle());
        // Only a toolbar with this id is read. A screen without one, or one with an empty menu,
        // gets no "menu:" line.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar_top_view);
        if (toolbar != null && toolbar.getMenu().size() > 0) {
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < toolbar.getMenu().size(); i++) {
                titles.add(String.valueOf(toolbar.getMenu().getItem(i).getTitle()));
            }
            lines.add("menu: " + String.join(" | ", titles));
        }
        dump(activity.getWindow().getDecorView(), lines);
        // This is the latest toast of the whole run, so it may have been shown before the tap.
        if (ShadowToast.getTextOfLatestToast() != null) {
            lines.add("toast: " + ShadowToast.getTextOfLatestToast());
        }
        try (FileWriter writer = new FileWriter("target/screen.txt")) {
            writer.write(String.join("\n", lines) + "\n");
        }
    }

    /**
     * Runs 30 rounds, about 3 s of wall time. Each round runs the main-looper tasks that are due
     * and then sleeps, which gives other threads time to post results for the next round. It
     * returns its argument so it can wrap the setup call.
     */
    private static Activity settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return activity;
    }

    /** Taps the toolbar menu item titled text, or the list row showing it; false when there is none. */
    private static boolean tap(Activity activity, View view, String text) {
        // The menu is checked before any view, so a menu title that matches exactly wins over a
        // row showing the same text.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar_top_view);
        Menu menu = toolbar != null ? toolbar.getMenu() : null;
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (text.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                // The result of performIdentifierAction, true when the item was handled, becomes
                // the result of the tap.
                return menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        // Each row is inflated fresh with getView(i, null, list), so rows scrolled off screen can
        // match too. The click passes no row view and uses i as both position and id.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                List<String> texts = new ArrayList<>();
                dumpRow(list.getAdapter().getView(i, null, list), texts);
                if (texts.contains(text)) {
                    return list.performItemClick(null, i, i);
                }
            }
        } else if (view.getParent() instanceof RecyclerView && view.isShown()) {
            List<String> texts = new ArrayList<>();
            dumpRow(view, texts);
            if (texts.contains(text)) {
                return view.performClick();
            }
        }
        // The recursion goes depth-first in child order and enters only shown groups. The first
        // match ends the whole walk with true.
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(activity, ((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This checks only each view's own VISIBLE flag, not isShown. A freshly inflated adapter row
     * has no parent, so isShown would report it hidden. Only trimmed, non-empty texts are
     * collected, and check state is not marked.
     */
    private static void dumpRow(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dumpRow(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Views that are not shown, through themselves or an ancestor, are skipped with their whole
     * subtree.
     */
    private static void dump(View view, List<String> lines) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            // The prefix is added after trimming, so a checkbox without text still yields the line
            // "[ ] ".
            if (view instanceof CompoundButton) {
                text = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + text;
            }
            if (!text.isEmpty()) {
                lines.add(text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group instanceof AdapterView && ((AdapterView<?>) group).getAdapter() != null) {
                // every row of the list, also those scrolled off the screen
                Adapter adapter = ((AdapterView<?>) group).getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    View row = adapter.getView(i, null, group);
                    // A spec of 0 is UNSPECIFIED with size 0, so the row is measured at the size
                    // it wants and then laid out at that size.
                    row.measure(0, 0);
                    row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
                    List<String> texts = new ArrayList<>();
                    dumpRow(row, texts);
                    // Each row becomes a single line, "- " followed by its texts joined with " |
                    // ". A row without text gives just "- ". The return that follows keeps the
                    // list's own child views from being dumped a second time.
                    lines.add("- " + String.join(" | ", texts));
                }
                return;
            }
            // Recycler views are recognised by the suffix of their class name, so a subclass named
            // otherwise is dumped as a plain group. Each child becomes one "- " line, built
            // through dump so that the isShown checks and checkbox prefixes still apply.
            boolean rows = group.getClass().getName().endsWith("RecyclerView");
            for (int i = 0; i < group.getChildCount(); i++) {
                if (rows) {
                    List<String> row = new ArrayList<>();
                    dump(group.getChildAt(i), row);
                    lines.add("- " + String.join(" | ", row));
                } else {
                    dump(group.getChildAt(i), lines);
                }
            }
        }
    }
}
