/*
 * Robolectric tests of rules the camera jobs rest on. They cover the timeout of a command the
 * device leaves unanswered, the typed data-point beans that read a schema and build the JSON dps
 * to send, and TimerFormatCounter's hours, minutes and seconds text. setUp calls Cloud.reset and
 * registers a fresh CameraEvents on the SDK event bus. tearDown destroys the factory's camera and
 * unregisters that collector, so events do not reach it after the test.
 */
package com.tuya.camera.camerasdk;

import android.os.Looper;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.cloud.Cloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.tuya.camera.camerasdk.operate.dp.bean.BoolDpOperateBean;
import com.tuya.camera.camerasdk.operate.dp.bean.EnumDpOperateBean;
import com.tuya.camera.camerasdk.operate.dp.bean.RawDpOperateBean;
import com.tuya.camera.camerasdk.operate.dp.bean.StringDpOperateBean;
import com.tuya.camera.camerasdk.operate.dp.bean.ValueDpOperateBean;
import com.tuya.camera.utils.TimerFormatCounter;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.time.Duration;
import java.util.Arrays;

import static com.tuya.camera.camerasdk.event.model.CameraNotifyModel.ACTION;
import static com.tuya.camera.camerasdk.event.model.CameraNotifyModel.SUB_ACTION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the camera jobs rest on: a command the device never answers times out; the typed
 * data-point beans parse their schema and build the dps to send; the record timer's format.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraRulesTest {

    /**
     * Every CameraNotifyModel posted on the bus during the test, in arrival order.
     */
    private CameraEvents mEvents;

    @Before
    public void setUp() {
        Cloud.reset();
        mEvents = new CameraEvents();
    }

    @After
    public void tearDown() {
        SyteNoCameraFactory.onDestroySyteNoCamera();
        mEvents.unregister();
    }

    @Test
    public void unansweredCommandEndsInTimeout() throws InterruptedException {
        // this camera has no format progress data point, so it never answers the query
        ISyteNoCamera camera = SyteNoCameraFactory.generateSyteNoCamera(TuyaUser.getDeviceInstance().getDev("cam0002"));
        camera.requestFormatStatus();
        CameraEvents.settle();
        // Right after settle no progress event exists yet, so a later one can only be the timeout.
        assertFalse(mEvents.has(ACTION.SDCARD, SUB_ACTION.PROGRESS));
        // The wait covers 5100 ms of real time and then two seconds of main looper time before the
        // failure event is expected.
        Thread.sleep(5100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CameraNotifyModel model = mEvents.last(ACTION.SDCARD, SUB_ACTION.PROGRESS);
        assertEquals(CameraNotifyModel.STATUS_FAIL, model.getStatus());
        assertEquals("11012", model.getErrorCode());
    }

    /**
     * Builds a SchemaBean with only its property JSON set; the beans read type, range and limits
     * from that text.
     */
    private static SchemaBean schema(String property) {
        SchemaBean bean = new SchemaBean();
        bean.setProperty(property);
        return bean;
    }

    @Test
    public void dataPointBeansBuildTheDpsToSend() {
        // The bean starts at true, so both the explicit false and the flip with no argument give
        // false.
        BoolDpOperateBean bool = new BoolDpOperateBean("cam0001", "103", true, schema("{\"type\":\"bool\"}"));
        assertEquals("{\"103\":false}", bool.getDps(false));
        // without a value the switch is turned over
        assertEquals("{\"103\":false}", bool.getDps());

        EnumDpOperateBean mode = new EnumDpOperateBean("cam0001", "108", "2",
                schema("{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\"]}"));
        // The range comes back as a list of the schema's strings, in schema order.
        assertEquals(Arrays.asList((Object) "0", "1", "2"), mode.getRangList());
        assertEquals("{\"108\":\"1\"}", mode.getDps("1"));
        // the next value of the range, from the last back to the first
        assertEquals("{\"108\":\"0\"}", mode.getDps());
        // From "0" the next range value is "1"; from the last, "2", it wraps to "0", as shown just
        // above.
        mode.setCurDpValue("0");
        assertEquals("{\"108\":\"1\"}", mode.getDps());

        ValueDpOperateBean volume = new ValueDpOperateBean("bell0001", "157", 60,
                schema("{\"type\":\"value\",\"min\":0,\"max\":100,\"step\":5}"));
        assertEquals(0, volume.getMin());
        assertEquals(100, volume.getMax());
        assertEquals(5, volume.getStep());
        // min, max and step are parsed from the schema; getDps with a value does not change the
        // current 60.
        assertEquals("{\"157\":35}", volume.getDps(35));
        // Without a value the current 60 moves by 1, not by the schema step of 5, giving 61; after
        // setReduce the same call gives 59, so getDps did not store 61.
        assertEquals("{\"157\":61}", volume.getDps());
        volume.setReduce();
        assertEquals("{\"157\":59}", volume.getDps());

        StringDpOperateBean piece = new StringDpOperateBean("cam0001", "114", "08:00|18:00", schema("{}"));
        assertEquals("{\"114\":\"09:00|17:00\"}", piece.getDps("09:00|17:00"));
        // Without an argument the current value is sent again unchanged; the explicit value sent
        // just before did not replace it.
        assertEquals("{\"114\":\"08:00|18:00\"}", piece.getDps());

        // a raw value is hex, read back as text
        RawDpOperateBean raw = new RawDpOperateBean("bell0001", "154", "68692e6a7067", schema("{}"));
        // The hex held by the bean is expected back as this file name text.
        assertEquals("hi.jpg", raw.getCurDpValue());
    }

    @Test
    public void recordTimerFormatsHoursMinutesSeconds() {
        // A new counter reads zero in every field.
        TimerFormatCounter counter = new TimerFormatCounter();
        assertEquals("00:00:00", counter.getTime());
        for (int i = 0; i < 3725; i++) {
            counter.addSecond();
        }
        assertEquals(3725, counter.getSecondCount());
        // 3725 seconds are 1 hour, 2 minutes and 5 seconds, each shown with two digits.
        assertEquals("01:02:05", counter.getTime());
        // Counts on to exactly 99 hours, so the hours field reaches 99 and still shows two digits.
        for (int i = 0; i < 99 * 3600 - 3725; i++) {
            counter.addSecond();
        }
        assertEquals("99:00:00", counter.getTime());
        // reset brings the count back to zero.
        counter.reset();
        assertEquals("00:00:00", counter.getTime());
    }
}
