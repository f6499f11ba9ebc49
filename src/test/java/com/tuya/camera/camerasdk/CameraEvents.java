package com.tuya.camera.camerasdk;

import android.os.Looper;

import com.tuya.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: collects the camera events of the SDK bus, and lets the camera's pool thread and
 * the main looper run until both are quiet.
 */
public class CameraEvents implements CameraNotifyEvent {

    public final List<CameraNotifyModel> events = new ArrayList<>();

    public CameraEvents() {
        // The instance registers as it is built. unregister must run in tearDown, or later tests
        // keep adding to a dead list.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // Events arrive on the main thread, so the list fills only while the main looper runs.
        events.add(model);
    }

    public void unregister() {
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Waits for the pool's queued work, then runs the main looper, a few rounds.
     */
    public static void settle() throws InterruptedException {
        // Pool work can post to the main looper, and main-looper work can queue more pool work, so
        // a single round may stop too early.
        for (int i = 0; i < 5; i++) {
            final CountDownLatch latch = new CountDownLatch(1);
            UPThreadPoolManager.getInstance().execute(latch::countDown);
            // A timeout here is ignored; the round goes on after 5 s.
            latch.await(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The last event of this action and sub-action.
     */
    public CameraNotifyModel last(CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction) {
        // Later matches overwrite earlier ones, so the newest event is returned.
        CameraNotifyModel found = null;
        for (CameraNotifyModel model : events) {
            if (model.getAction() == action && model.getSubAction() == subAction) {
                found = model;
            }
        }
        assertNotNull("no event " + action + "/" + subAction + " in " + events, found);
        return found;
    }

    public boolean has(CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction) {
        for (CameraNotifyModel model : events) {
            if (model.getAction() == action && model.getSubAction() == subAction) {
                return true;
            }
        }
        return false;
    }
}
