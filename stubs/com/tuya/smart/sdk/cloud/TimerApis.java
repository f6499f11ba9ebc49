package com.tuya.smart.sdk.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.BlueMeshGroupBean;

import java.util.regex.Pattern;

/**
 * Part of the cloud stand-in: the timer handlers. The "timers" section of the data file holds the
 * timer tasks ("tasks": devId, type, category, status, groups of timers with timerId, loops,
 * status and points {time, dps}) and the cloud's group alarms ("groupAlarms": groupId, id, time,
 * loops, value, status).
 */
class TimerApis {

    private static final Pattern LOOPS = Pattern.compile("[01]{7}");
    private static final Pattern TIME = Pattern.compile("([01][0-9]|2[0-3]):[0-5][0-9]");

    static void register(final Cloud cloud) {
        cloud.register("tuya.m.timer.group.add", params -> {
            checkTarget(cloud, params);
            JSONObject task = task(cloud, params, true);
            JSONObject timer = new JSONObject();
            timer.put("timerId", nextTimerId(cloud));
            timer.put("loops", loops(params));
            timer.put("status", params.get("status") == null ? 1 : Integer.parseInt(params.getString("status")));
            timer.put("timers", instruct(params));
            task.getJSONArray("groups").add(timer);
            JSONObject result = new JSONObject();
            result.put("timerId", timer.getString("timerId"));
            return result;
        });
        cloud.register("tuya.m.timer.group.update", params -> {
            JSONObject timer = timer(cloud, params);
            timer.put("loops", loops(params));
            timer.put("timers", instruct(params));
            if (params.get("status") != null) {
                timer.put("status", Integer.parseInt(params.getString("status")));
            }
            JSONObject result = new JSONObject();
            result.put("timerId", timer.getString("timerId"));
            return result;
        });
        cloud.register("tuya.m.timer.group.status.update", params -> {
            timer(cloud, params).put("status", Integer.parseInt(params.getString("status")));
            return true;
        });
        cloud.register("tuya.m.timer.group.remove", params -> {
            JSONObject timer = timer(cloud, params);
            return task(cloud, params, false).getJSONArray("groups").remove(timer);
        });
        cloud.register("tuya.m.timer.group.list", params -> {
            checkTarget(cloud, params);
            JSONObject task = task(cloud, params, false);
            if (task == null) {
                task = new JSONObject();
                task.put("category", params.getString("category"));
                task.put("status", 1);
                task.put("groups", new JSONArray());
            }
            return task;
        });
        cloud.register("tuya.m.timer.all.list", params -> {
            JSONArray list = new JSONArray();
            for (Object o : tasks(cloud)) {
                if (((JSONObject) o).getString("devId").equals(params.getString("devId"))) {
                    list.add(o);
                }
            }
            return list;
        });
        cloud.register("tuya.m.timer.category.status.list", params -> {
            JSONArray list = new JSONArray();
            for (Object o : tasks(cloud)) {
                JSONObject task = (JSONObject) o;
                if (task.getString("devId").equals(params.getString("devId"))) {
                    JSONObject status = new JSONObject();
                    status.put("category", task.getString("category"));
                    status.put("status", task.getIntValue("status"));
                    list.add(status);
                }
            }
            return list;
        });
        cloud.register("tuya.m.timer.category.status.update", params -> {
            boolean found = false;
            for (Object o : tasks(cloud)) {
                JSONObject task = (JSONObject) o;
                if (task.getString("devId").equals(params.getString("devId"))
                        && task.getString("category").equals(params.getString("category"))) {
                    task.put("status", Integer.parseInt(params.getString("status")));
                    found = true;
                }
            }
            if (!found) {
                throw new CloudException("TIMER_TASK_NOT_EXIST", "timer task not exist");
            }
            return true;
        });

        cloud.register("tuya.m.group.alarm.list", params -> {
            long groupId = group(cloud, params);
            JSONArray list = new JSONArray();
            for (Object o : groupAlarms(cloud)) {
                if (((JSONObject) o).getLongValue("groupId") == groupId) {
                    list.add(o);
                }
            }
            return list;
        });
        cloud.register("tuya.m.group.alarm.add", params -> {
            long groupId = group(cloud, params);
            JSONObject alarm = alarm(params);
            int id = 1;
            for (Object o : groupAlarms(cloud)) {
                id = Math.max(id, ((JSONObject) o).getIntValue("id") + 1);
            }
            alarm.put("id", id);
            alarm.put("groupId", groupId);
            groupAlarms(cloud).add(alarm);
            return id;
        });
        cloud.register("tuya.m.group.alarm.update", params -> {
            long groupId = group(cloud, params);
            JSONObject alarm = alarm(params);
            for (Object o : groupAlarms(cloud)) {
                JSONObject old = (JSONObject) o;
                if (old.getLongValue("groupId") == groupId && old.getLongValue("id") == alarm.getLongValue("id")) {
                    old.putAll(alarm);
                    old.put("groupId", groupId);
                    return true;
                }
            }
            throw new CloudException("TIMER_NOT_EXIST", "alarm not exist");
        });
    }

    private static JSONObject section(Cloud cloud) {
        JSONObject timers = cloud.data().getJSONObject("timers");
        if (timers == null) {
            timers = new JSONObject();
            cloud.data().put("timers", timers);
        }
        return timers;
    }

    private static JSONArray tasks(Cloud cloud) {
        JSONObject timers = section(cloud);
        if (timers.getJSONArray("tasks") == null) {
            timers.put("tasks", new JSONArray());
        }
        return timers.getJSONArray("tasks");
    }

    private static JSONArray groupAlarms(Cloud cloud) {
        JSONObject timers = section(cloud);
        if (timers.getJSONArray("groupAlarms") == null) {
            timers.put("groupAlarms", new JSONArray());
        }
        return timers.getJSONArray("groupAlarms");
    }

    /**
     * A device timer needs a device of the home, a group timer a group of the home; mesh
     * sub-devices and mesh groups need a node or group of the home's mesh.
     */
    private static void checkTarget(Cloud cloud, ApiParams params) throws CloudException {
        String devId = params.getString("devId");
        String type = params.getString("type");
        if ("device".equals(type) && cloud.getDev(devId) == null) {
            throw new CloudException("DEVICE_NOT_EXIST", "device not exist");
        }
        if ("device_group".equals(type) && (devId == null || !devId.matches("\\d+") || cloud.getGroup(Long.parseLong(devId)) == null)) {
            throw new CloudException("GROUP_NOT_EXIST", "group not exist");
        }
        if ("mesh".equals(type) || "mesh_group".equals(type)) {
            for (BlueMeshBean mesh : MeshCloud.get().getMeshes()) {
                if ("mesh".equals(type) && MeshCloud.get().getSubDev(mesh.getMeshId(), devId) != null) {
                    return;
                }
                for (BlueMeshGroupBean group : MeshCloud.get().getGroups(mesh.getMeshId())) {
                    if ("mesh_group".equals(type) && String.valueOf(group.getId()).equals(devId)) {
                        return;
                    }
                }
            }
            throw new CloudException("DEVICE_NOT_EXIST", "mesh device or group not exist");
        }
    }

    private static JSONObject task(Cloud cloud, ApiParams params, boolean create) {
        for (Object o : tasks(cloud)) {
            JSONObject task = (JSONObject) o;
            if (task.getString("devId").equals(params.getString("devId"))
                    && task.getString("type").equals(params.getString("type"))
                    && task.getString("category").equals(params.getString("category"))) {
                return task;
            }
        }
        if (!create) {
            return null;
        }
        JSONObject task = new JSONObject();
        task.put("devId", params.getString("devId"));
        task.put("type", params.getString("type"));
        task.put("category", params.getString("category"));
        task.put("status", 1);
        task.put("groups", new JSONArray());
        tasks(cloud).add(task);
        return task;
    }

    private static JSONObject timer(Cloud cloud, ApiParams params) throws CloudException {
        JSONObject task = task(cloud, params, false);
        if (task != null) {
            for (Object o : task.getJSONArray("groups")) {
                JSONObject timer = (JSONObject) o;
                if (timer.getString("timerId").equals(params.getString("timerId"))) {
                    return timer;
                }
            }
        }
        throw new CloudException("TIMER_NOT_EXIST", "timer not exist");
    }

    private static String nextTimerId(Cloud cloud) {
        long max = 0;
        for (Object o : tasks(cloud)) {
            for (Object t : ((JSONObject) o).getJSONArray("groups")) {
                String id = ((JSONObject) t).getString("timerId");
                if (id != null && id.matches("\\d+")) {
                    max = Math.max(max, Long.parseLong(id));
                }
            }
        }
        return String.valueOf(max + 1);
    }

    private static String loops(ApiParams params) throws CloudException {
        String loops = params.getString("loops");
        if (loops == null || !LOOPS.matcher(loops).matches()) {
            throw new CloudException("PARAM_ILLEGAL", "loops illegal: " + loops);
        }
        return loops;
    }

    private static JSONArray instruct(ApiParams params) throws CloudException {
        JSONArray points;
        try {
            points = JSON.parseArray(params.getString("instruct"));
        } catch (RuntimeException e) {
            points = null;
        }
        if (points == null || points.isEmpty()) {
            throw new CloudException("PARAM_ILLEGAL", "instruct illegal");
        }
        for (Object o : points) {
            JSONObject point = (JSONObject) o;
            String time = point.getString("time");
            if (time == null || !TIME.matcher(time).matches() || point.getJSONObject("dps") == null) {
                throw new CloudException("PARAM_ILLEGAL", "instruct illegal");
            }
        }
        return points;
    }

    private static long group(Cloud cloud, ApiParams params) throws CloudException {
        String groupId = params.getString("groupId");
        if (groupId == null || !groupId.matches("\\d+") || cloud.getGroup(Long.parseLong(groupId)) == null) {
            throw new CloudException("GROUP_NOT_EXIST", "group not exist");
        }
        return Long.parseLong(groupId);
    }

    private static JSONObject alarm(ApiParams params) throws CloudException {
        JSONObject alarm = JSON.parseObject(params.getString("alarm"));
        String time = alarm == null ? null : alarm.getString("time");
        if (time == null || !TIME.matcher(time).matches()) {
            throw new CloudException("PARAM_ILLEGAL", "time illegal");
        }
        String loops = alarm.getString("loops");
        if (loops == null || !LOOPS.matcher(loops).matches()) {
            throw new CloudException("PARAM_ILLEGAL", "loops illegal: " + loops);
        }
        return alarm;
    }
}
