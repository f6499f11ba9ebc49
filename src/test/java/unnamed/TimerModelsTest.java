package unnamed;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.sdk.api.ICreateGroupAlarmCallback;
import com.tuya.smart.sdk.api.IGetGroupAlarmCallback;
import com.tuya.smart.sdk.cloud.Cloud;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Wi-Fi device and group timer models and the cloud group alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerModelsTest {

    private final List<Message> messages = new ArrayList<>();
    private SafeHandler handler;

    @Before
    public void setUp() {
        Cloud.reset();
        handler = new SafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
                return true;
            }
        });
    }

    static AlarmTimerWrapperBean wrapper(String devId, long groupId, String timerId, String time, String loops, String value) {
        AlarmTimerBean bean = new AlarmTimerBean();
        bean.setGroupId(timerId);
        bean.setTime(time);
        bean.setLoops(loops);
        bean.setValue(value);
        AlarmTimerWrapperBean wrapper = new AlarmTimerWrapperBean();
        wrapper.setDevId(devId);
        wrapper.setGroupId(groupId);
        wrapper.setAlarmTimerBean(bean);
        return wrapper;
    }

    static JSONObject firstTimer(String devId, String type, String task) {
        for (Object o : TimerManagerTest.tasks()) {
            JSONObject t = (JSONObject) o;
            if (t.getString("devId").equals(devId) && t.getString("type").equals(type) && t.getString("category").equals(task)) {
                return t.getJSONArray("groups").getJSONObject(0);
            }
        }
        return null;
    }

    @Test
    public void deviceModelAddsAndUpdatesADeviceTimer() {
        DeviceAlarmSettingModel model = new DeviceAlarmSettingModel(RuntimeEnvironment.getApplication(), handler, "schedule");
        model.updateDpAlarm(wrapper("plug0001", 0, "1", "06:45", "0000011", "{\"1\":false}"));
        model.addDpAlarm(wrapper("plug0001", 0, null, "25:00", "0000011", "{\"1\":false}"));
        TimerManagerTest.idle();
        assertEquals(14, messages.get(0).what);
        assertEquals(13, messages.get(1).what);
        assertEquals("PARAM_ILLEGAL", ((Result) messages.get(1).obj).getErrorCode());
        JSONObject timer = firstTimer("plug0001", "device", "schedule");
        assertEquals("0000011", timer.getString("loops"));
        assertEquals(false, timer.getJSONArray("timers").getJSONObject(0).getJSONObject("dps").getBoolean("1"));
    }

    @Test
    public void dpModelChoosesDeviceOrGroupTimer() {
        DpAlarmSettingModel model = new DpAlarmSettingModel(RuntimeEnvironment.getApplication(), handler, "schedule");
        model.addDpAlarm(wrapper("plug0001", 1001, null, "20:00", "1111111", "{\"1\":true}"));
        model.addDpAlarm(wrapper("plug0001", 0, null, "21:00", "1111111", "{\"1\":false}"));
        TimerManagerTest.idle();
        assertEquals(12, messages.get(0).what);
        assertEquals(12, messages.get(1).what);
        assertEquals("20:00", firstTimer("1001", "device_group", "schedule").getJSONArray("timers").getJSONObject(0).getString("time"));
        assertEquals(2, TimerManagerTest.tasks().getJSONObject(0).getJSONArray("groups").size());

        String groupTimerId = firstTimer("1001", "device_group", "schedule").getString("timerId");
        model.updateDpAlarm(wrapper("plug0001", 1001, groupTimerId, "20:30", "1111111", "{\"1\":true}"));
        TimerManagerTest.idle();
        assertEquals(14, messages.get(2).what);
        assertEquals("20:30", firstTimer("1001", "device_group", "schedule").getJSONArray("timers").getJSONObject(0).getString("time"));
    }

    @Test
    public void dpListModelListsSwitchesAndRemovesDeviceAndGroupTimers() {
        DpAlarmModel device = new DpAlarmModel(RuntimeEnvironment.getApplication(), handler, "schedule", "plug0001", 0);
        device.getTimerList("ignored");
        TimerManagerTest.idle();
        assertEquals(99, messages.get(0).what);
        ArrayList<AlarmTimerBean> list = messages.get(0).getData().getParcelableArrayList("key_refresh_data");
        AlarmTimerBean timer = list.get(0);
        assertEquals("1", timer.getGroupId());
        assertEquals("07:30", timer.getTime());

        device.setTimerStatus(timer, 0);
        TimerManagerTest.idle();
        assertEquals(95, messages.get(1).what);
        assertEquals(0, timer.getStatus());
        assertEquals(0, firstTimer("plug0001", "device", "schedule").getIntValue("status"));
        device.removeTimer(timer);
        device.removeTimer(timer);
        TimerManagerTest.idle();
        assertEquals(97, messages.get(2).what);
        assertEquals(98, messages.get(3).what);
        assertEquals("TIMER_NOT_EXIST", ((Result) messages.get(3).obj).getErrorCode());

        // a known group lists the group's timers (none yet: an empty list)
        DpAlarmModel group = new DpAlarmModel(RuntimeEnvironment.getApplication(), handler, "schedule", "plug0001", 1001);
        group.getTimerList(null);
        TimerManagerTest.idle();
        assertEquals(99, messages.get(4).what);
        assertTrue(messages.get(4).getData().getParcelableArrayList("key_refresh_data").isEmpty());
    }

    @Test
    public void groupAlarmsListAddUpdate() {
        GroupAlarmModel model = new GroupAlarmModel();
        final List<Object> results = new ArrayList<>();
        final AlarmTimerBean bean = new AlarmTimerBean();
        bean.setTime("23:15");
        bean.setLoops("0000000");
        bean.setValue("{\"1\":false}");
        model.addGroupAlarm(1001, bean, new ICreateGroupAlarmCallback() {
            @Override
            public void onSuccess(int id) {
                results.add(id);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                results.add(errorCode);
            }
        });
        model.addGroupAlarm(4242, new AlarmTimerBean(), new ICreateGroupAlarmCallback() {
            @Override
            public void onSuccess(int id) {
                results.add(id);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                results.add(errorCode);
            }
        });
        TimerManagerTest.idle();
        assertEquals(2, results.get(0));
        assertEquals("GROUP_NOT_EXIST", results.get(1));
        assertEquals(2, bean.getId());

        bean.setTime("23:45");
        bean.setStatus(0);
        model.updateGroupAlarm(1001, bean, new TimerManagerTest.Status() {
            @Override
            public void onSuccess() {
                results.add("updated");
            }
        });
        model.getGroupAlarmTimers(1001, new IGetGroupAlarmCallback() {
            @Override
            public void onSuccess(ArrayList<AlarmTimerBean> list) {
                results.add(list);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
        TimerManagerTest.idle();
        assertEquals("updated", results.get(2));
        @SuppressWarnings("unchecked")
        ArrayList<AlarmTimerBean> list = (ArrayList<AlarmTimerBean>) results.get(3);
        assertEquals(2, list.size());
        assertEquals("23:45", list.get(1).getTime());
        // update sends status 1 whatever the caller set
        assertEquals(1, list.get(1).getStatus());
        assertTrue(list.get(0).getTime().equals("22:00"));
    }
}
