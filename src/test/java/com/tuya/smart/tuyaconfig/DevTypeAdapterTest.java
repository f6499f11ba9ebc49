/*
 * Checks the add-device screen's type list: three rows in a fixed order with their names, a
 * separator line hidden only under the last row, and an icon loaded into every row.
 */
package com.tuya.smart.tuyaconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DevTypeAdapterTest {

    @Before
    public void setUp() {
        // Destroys screens left by earlier tests and resets the cloud and the mesh connection
        // before a new AddDevice is built.
        AddDevice.reset();
    }

    @Test
    public void typeListShowsEachTypeWithNameAndIcon() throws Exception {
        AddDevice addDevice = new AddDevice();
        ListView list = (ListView) addDevice.screen.findViewById(R.id.lv_dev_type);
        String[] names = {"Mesh light", "Mesh gateway", "Camera (QR code)"};
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_device_type)).getText().toString());
            // Index 2 is the last row, so only its separator is GONE.
            assertEquals(i == 2 ? View.GONE : View.VISIBLE, row.findViewById(R.id.line).getVisibility());
            ImageView icon = row.findViewById(R.id.iv_device_type_icon);
            // Picasso decodes on its own threads and hands the bitmap over after a short batch delay
            for (int j = 0; j < 200 && icon.getDrawable() == null; j++) {
                // The sleep gives background threads real time; idleFor then runs the main-thread
                // work that sets the image.
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            }
            // The row's name is the failure message, so a missing icon names its type.
            assertNotNull(names[i], icon.getDrawable());
        }
    }
}
