package unnamed;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.timer.TimerTypeEnum;
import com.tuya.smart.sdk.TuyaTimerManager;
import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IGetDeviceTimerStatusCallback;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.sdk.bean.TimerTaskStatus;
import com.tuya.smart.sdk.cloud.Cloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TuyaTimerManager's public calls against the cloud stand-in's timers.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerManagerTest {

    /**
     * Appends "ok" or the error code for each call in the order the callbacks arrive, so one
     * instance can follow a whole sequence of calls.
     */
    static class Status implements IResultStatusCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess() {
            calls.add("ok");
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            calls.add(errorCode);
        }
    }

    /**
     * Keeps only the latest task or error; a second call on the same instance overwrites the
     * first, which is why later queries use fresh instances.
     */
    static class Tasks implements IGetTimerWithTaskCallback {
        TimerTask task;
        String error;

        @Override
        public void onSuccess(TimerTask timerTask) {
            task = timerTask;
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            error = errorCode;
        }
    }

    private final TuyaTimerManager manager = new TuyaTimerManager();

    @Before
    public void setUp() {
        Cloud.reset();
    }

    /**
     * Results are posted to the main looper, so no callback runs until this drains it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the stored tasks straight from the cloud data, bypassing the manager, to see what a
     * call actually changed.
     */
    static JSONArray tasks() {
        return Cloud.get().data().getJSONObject("timers").getJSONArray("tasks");
    }

    @Test
    public void deviceTimersListSwitchUpdateRemove() {
        Tasks list = new Tasks();
        // The schedule task of plug0001 starts with one timer: 07:30, dp 1 on, loops 0111110.
        manager.getTimerWithTask("schedule", "plug0001", list);
        idle();
        assertEquals(1, list.task.getTimerList().size());
        assertEquals("07:30", list.task.getTimerList().get(0).getTime());
        assertEquals("{\"1\":true}", list.task.getTimerList().get(0).getValue());
        assertEquals("0111110", list.task.getTimerList().get(0).getLoops());

        Status status = new Status();
        // Both changes are queued before one idle: the switch sets the group's status to 0, and
        // the update replaces its loops and its timer list.
        manager.operateTimer("schedule", "plug0001", "1", false, status);
        manager.updateTimerStatus("schedule", "plug0001", "1", "1000001",
                "[{\"time\":\"09:15\",\"dps\":{\"1\":false}}]", status);
        idle();
        JSONObject timer = tasks().getJSONObject(0).getJSONArray("groups").getJSONObject(0);
        assertEquals(0, timer.getIntValue("status"));
        assertEquals("1000001", timer.getString("loops"));
        assertEquals("09:15", timer.getJSONArray("timers").getJSONObject(0).getString("time"));

        manager.removeTimer("schedule", "plug0001", "1", status);
        // The same timer is removed twice; the second call finds nothing, so the calls read ok for
        // the switch, ok for the update, ok for the first removal, then TIMER_NOT_EXIST.
        manager.removeTimer("schedule", "plug0001", "1", status);
        idle();
        // The task itself remains, with an empty groups array.
        assertEquals(0, tasks().getJSONObject(0).getJSONArray("groups").size());
        assertEquals(java.util.Arrays.asList("ok", "ok", "ok", "TIMER_NOT_EXIST"), status.calls);
    }

    @Test
    public void addTimerFilesItUnderItsTypeAndTask() {
        Status status = new Status();
        // Adds a timer for id 1001 at 18:00 with loops 1111111; its data points are passed as a
        // map, unlike addTimer's JSON string below.
        manager.addTimerWithTask("schedule", "1001", "1111111",
                Collections.<String, Object>singletonMap("1", true), "18:00", status);
        // Filed as a MESH timer, so the queries and changes below pass the same type.
        manager.addTimer("wake", "meshlight02", "0000000", "[{\"time\":\"06:00\",\"dps\":{\"1\":true}}]",
                TimerTypeEnum.MESH, status);
        idle();
        assertEquals(java.util.Arrays.asList("ok", "ok"), status.calls);

        Tasks group = new Tasks();
        manager.getTimerWithTask("schedule", "1001", group);
        Tasks mesh = new Tasks();
        manager.getTimerWithTask("wake", "meshlight02", TimerTypeEnum.MESH, mesh);
        idle();
        assertEquals("18:00", group.task.getTimerList().get(0).getTime());
        assertEquals("06:00", mesh.task.getTimerList().get(0).getTime());
        // The timer id is assigned by the cloud, so it is read back here for the calls that
        // follow.
        String meshTimerId = mesh.task.getTimerList().get(0).getTimerId();

        manager.operateTimer("wake", "meshlight02", meshTimerId, false, TimerTypeEnum.MESH, status);
        manager.updateTimerStatus("wake", "meshlight02", meshTimerId, "0000001",
                "[{\"time\":\"06:30\",\"dps\":{\"1\":true}}]", TimerTypeEnum.MESH, status);
        idle();
        Tasks again = new Tasks();
        manager.getTimerWithTask("wake", "meshlight02", TimerTypeEnum.MESH, again);
        idle();
        assertEquals(0, again.task.getTimerList().get(0).getStatus());
        assertEquals("06:30", again.task.getTimerList().get(0).getTime());
        manager.removeTimer("wake", "meshlight02", meshTimerId, TimerTypeEnum.MESH, status);
        idle();
        // Only the last call is checked, since status already holds the two additions and the
        // switch and update results.
        assertEquals("ok", status.calls.get(status.calls.size() - 1));
    }

    @Test
    public void taskSwitchesAndAllTasksOfADevice() {
        Status status = new Status();
        // operateTimerInTask takes the switch as an int here and as a boolean next; 0 turns the
        // schedule task off, and an unknown task name fails with TIMER_TASK_NOT_EXIST.
        manager.operateTimerInTask("schedule", "plug0001", 0, status);
        manager.operateTimerInTask("nosuchtask", "plug0001", true, status);
        final List<ArrayList<TimerTaskStatus>> switches = new ArrayList<>();
        manager.getTimerTaskStatusWithDeviceId("plug0001", new IGetDeviceTimerStatusCallback() {
            @Override
            public void onSuccess(ArrayList<TimerTaskStatus> list) {
                switches.add(list);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
        final List<ArrayList<TimerTask>> all = new ArrayList<>();
        manager.getAllTimerWithDeviceId("plug0001", new IGetAllTimerWithDevIdCallback() {
            @Override
            public void onSuccess(ArrayList<TimerTask> list) {
                all.add(list);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
        idle();
        assertEquals(java.util.Arrays.asList("ok", "TIMER_TASK_NOT_EXIST"), status.calls);
        assertEquals("schedule", switches.get(0).get(0).getTimerName());
        // The task switch list shows schedule off after the int 0 call above.
        assertEquals(0, switches.get(0).get(0).getTimerStatus());
        // plug0001 has a single task, and its first timer has id 1.
        assertEquals(1, all.get(0).size());
        assertTrue(all.get(0).get(0).getTimerList().get(0).getTimerId().equals("1"));
    }
}
