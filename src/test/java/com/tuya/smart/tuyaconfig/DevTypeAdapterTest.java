package com.tuya.smart.tuyaconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteno.stencil.R;
import com.syteno.stencil.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.adapter.DevTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DevTypeAdapterTest {

    @Test
    public void rowsShowNameAndIconWithoutDividerUnderTheLast() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File icon = new File(activity.getCacheDir(), "plug.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DevTypeAdapter adapter = new DevTypeAdapter(activity);
        adapter.setData(Arrays.asList(new DeviceTypeBeanWrapper("Camera", null),
                new DeviceTypeBeanWrapper("Plug", "file://" + icon.getAbsolutePath()),
                new DeviceTypeBeanWrapper("Light", null)));
        FrameLayout parent = new FrameLayout(activity);

        assertEquals(3, adapter.getCount());
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = adapter.getView(i, null, parent);
        }
        assertEquals("Plug", ((TextView) rows[1].findViewById(R.id.tv_device_type)).getText().toString());
        assertEquals(View.VISIBLE, rows[0].findViewById(R.id.line).getVisibility());
        assertEquals(View.VISIBLE, rows[1].findViewById(R.id.line).getVisibility());
        assertEquals(View.GONE, rows[2].findViewById(R.id.line).getVisibility());

        ImageView iconView = rows[1].findViewById(R.id.iv_device_type_icon);
        // Picasso decodes on its own threads and hands the bitmap over after a short batch delay
        for (int i = 0; i < 200 && iconView.getDrawable() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull(iconView.getDrawable());
    }
}
