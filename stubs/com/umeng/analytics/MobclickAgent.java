package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng analytics: each call is kept in the agent's log, in the order made, as the
 * SDK queues them to report later. No network is used.
 */
public class MobclickAgent {

    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());

    public static void onResume(Context context) {
        LOG.add("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        LOG.add("pause:" + context.getClass().getSimpleName());
    }

    public static void onPageStart(String pageName) {
        LOG.add("pageStart:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        LOG.add("pageEnd:" + pageName);
    }

    public static void onKillProcess(Context context) {
        LOG.add("kill");
    }

    public static void onEvent(Context context, String eventId) {
        LOG.add("event:" + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        LOG.add("event:" + eventId + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        LOG.add("event:" + eventId + map + "=" + value);
    }

    public static void reportError(Context context, Throwable error) {
        LOG.add("error:" + error);
    }

    public static void reportError(Context context, String error) {
        LOG.add("error:" + error);
    }

    /**
     * What was reported so far.
     */
    public static List<String> getLog() {
        return LOG;
    }
}
