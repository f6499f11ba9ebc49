package com.syteno.stencil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRouter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (build/start): starts the app under Robolectric, opens the launcher, or the screen
 * of the route in -Droute with the extras in -Dextras (key=value, key:int=value, key:bool=value,
 * comma-separated), lets it settle and writes what it shows to target/screen.txt.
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
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                String key = extra.substring(0, extra.indexOf('='));
                String value = extra.substring(extra.indexOf('=') + 1);
                if (key.endsWith(":int")) {
                    intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                } else if (key.endsWith(":bool")) {
                    intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        List<String> lines = new ArrayList<>();
        lines.add("== " + activityClass.getName() + ": " + activity.getTitle());
        dump(activity.getWindow().getDecorView(), lines);
        try (FileWriter writer = new FileWriter("target/screen.txt")) {
            writer.write(String.join("\n", lines) + "\n");
        }
    }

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

    private static void dump(View view, List<String> lines) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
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
                    row.measure(0, 0);
                    row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
                    List<String> texts = new ArrayList<>();
                    dumpRow(row, texts);
                    lines.add("- " + String.join(" | ", texts));
                }
                return;
            }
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
