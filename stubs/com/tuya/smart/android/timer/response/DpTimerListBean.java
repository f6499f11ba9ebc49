package com.tuya.smart.android.timer.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cloud SDK's answer of one timer task: the task (category), its switch and its
 * timers, each with its id, repeat days, switch and points.
 */
public class DpTimerListBean {

    private String category;
    private int status;
    private List<Group> groups = new ArrayList<>();

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public static class Group {

        private String timerId;
        private String loops;
        private int status;
        private List<DpTimerPointBean> timers = new ArrayList<>();

        public String getTimerId() {
            return timerId;
        }

        public void setTimerId(String timerId) {
            this.timerId = timerId;
        }

        public String getLoops() {
            return loops;
        }

        public void setLoops(String loops) {
            this.loops = loops;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<DpTimerPointBean> getTimers() {
            return timers;
        }

        public void setTimers(List<DpTimerPointBean> timers) {
            this.timers = timers;
        }
    }
}
