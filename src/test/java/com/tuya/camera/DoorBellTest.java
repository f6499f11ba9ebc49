/*
 * Drives the doorbell flow under Robolectric. Gateway messages and pushed notifications go in
 * through the SDK's entry points. The tests then check which activity was started, what the ring
 * screen shows, its ringtone player, notifications, a pop-up and events forwarded on the event
 * bus. setUp resets the shared cloud state and installs a 3-second system ringtone the media
 * shadow can play. Screens are opened through open so that tearDown can destroy any still alive,
 * and closed takes a finishing screen out of that list. Other helpers build gateway messages,
 * press the doorbell, advance the looper clock and read a ring screen's static player.
 */
package com.tuya.camera;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.camera.activity.CameraPanelActivity;
import com.tuya.camera.activity.DoorBellCallingActivity;
import com.tuya.camera.toco.activity.TOCOCameraPanelActivity;
import com.tuya.camera.toco.activity.TOCODoorBellCallingActivity;
import com.tuya.smart.android.device.event.DataRecieveEventModel;
import com.tuya.smart.push.manager.TuyaNotifyService;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.cloud.Cloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Doorbell: the device's gateway messages, the ring screens and what they open.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorBellTest {

    private static final Uri RINGTONE = Uri.parse("content://media/internal/audio/media/7");

    /**
     * Holds the data of each event handed to onEventMainThread. It is filled only in the test that
     * registers this instance.
     */
    private final List<String> received = new ArrayList<>();
    /**
     * Controllers of screens that are still alive. tearDown destroys whatever is left, and closed
     * removes those it has already destroyed.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() {
        // Resetting here and again in tearDown keeps device state from one test out of the next.
        Cloud.reset();
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // the phone's ringtone, 3 s long
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, RINGTONE.toString());
        // ShadowMediaPlayer plays only data sources registered with media info. MediaInfo(3000, 0)
        // means a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RINGTONE), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void tearDown() {
        // the system closes what is left, so no screen listens on into the next test
        for (ActivityController<?> screen : screens) {
            // pause, stop and destroy follow the real lifecycle order.
            screen.pause().stop().destroy();
        }
        // Matches the register call in the last test.
        TuyaSdk.getEventBus().unregister(this);
        Cloud.reset();
    }

    /**
     * The method is public and named onEventMainThread with the event type as its parameter. That
     * name and signature are how the SDK's event bus finds the subscriber method.
     */
    public void onEventMainThread(DataRecieveEventModel model) {
        received.add(model.getData());
    }

    private static JSONObject message(int protocol, long t, String data) {
        // JSONObject(true) keeps keys in insertion order. data is parsed into a nested object, so
        // for example "{\"etype\":\"doorbell\"}" is stored as an object, not as a string.
        JSONObject message = new JSONObject(true);
        message.put("protocol", protocol);
        message.put("t", t);
        message.put("data", JSONObject.parseObject(data));
        return message;
    }

    /** The doorbell button pressed t seconds after the epoch; returns what the app opened. */
    private Intent press(String devId, long t, String msgId) {
        // After the message is sent, idle runs the app's handler on the main looper.
        // getNextStartedActivity returns the next recorded start and removes it, or returns null
        // when nothing was started, so later calls see only newer starts.
        TuyaDevice.sendGatewayMessage(devId, "2.2", message(43, t, "{\"etype\":\"doorbell\",\"edata\":\"" + msgId + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static long now() {
        // Seconds, to match the t field that press and message take.
        return System.currentTimeMillis() / 1000;
    }

    private static void idle(long millis) {
        // idleFor advances the looper's clock and runs the delayed tasks that fall due, so
        // timeouts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static MediaPlayer ringtone(Class<?> screen) throws Exception {
        // The player is held in a static field named mp, so it is read with get(null).
        // setAccessible opens it if it is private.
        Field field = screen.getDeclaredField("mp");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    private static Intent opened(Notification n) {
        Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
        // The last saved intent of the notification's PendingIntent is the one the test treats as
        // the screen that is opened.
        return intents[intents.length - 1];
    }

    private <T extends android.app.Activity> ActivityController<T> open(Class<T> clazz, Intent intent) {
        // setup() runs the full lifecycle up to resumed, and the controller is kept for tearDown.
        ActivityController<T> screen = Robolectric.buildActivity(clazz, intent).setup();
        screens.add(screen);
        return screen;
    }

    /** The system closes a finishing screen. */
    private void closed(ActivityController<?> screen) {
        // The screen must already be finishing. It is taken out of the list before it is destroyed
        // so that tearDown does not destroy it a second time.
        assertTrue(screen.get().isFinishing());
        screens.remove(screen);
        screen.pause().stop().destroy();
    }

    @Test
    public void doorbellPressRingsWithNameRingtoneAndSnapshot() throws Exception {
        // nanoTime makes the message id unique, since a repeated id opens nothing, as the last
        // press in this test shows.
        String id = "ring-" + System.nanoTime();
        Intent ring = press("bell0001", now(), id);
        assertEquals(DoorBellCallingActivity.class.getName(), ring.getComponent().getClassName());
        DoorBellCallingActivity screen = open(DoorBellCallingActivity.class, ring).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Front doorbell", ((TextView) screen.findViewById(R.id.tv_doorbell_title)).getText().toString());
        MediaPlayer mp = ringtone(DoorBellCallingActivity.class);
        assertTrue(mp.isPlaying());
        // 3500 ms is past the 3000 ms ringtone, so the player is still playing only because it
        // loops.
        idle(3500);
        assertTrue(mp.isPlaying() && mp.isLooping());

        // the doorbell reports its snapshot
        File pic = new File(app.getFilesDir(), "bell.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TuyaDevice.sendGatewayMessage("bell0001", "2.2", message(4, now(), "{\"devId\":\"bell0001\",\"dps\":{\"154\":\"" + Uri.fromFile(pic) + "\"}}"));
        ImageView image = (ImageView) screen.findViewById(R.id.img_door_bell_pic);
        // Polls up to 100 rounds, each advancing the looper 50 ms and sleeping 20 ms of real time,
        // and stops as soon as a drawable is set.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertNotNull(image.getDrawable());

        // seen before, older than 20 s, or of a device not in the home: nothing opens
        assertNull(press("bell0001", now(), id));
        assertNull(press("bell0001", now() - 25, "ring-old-" + System.nanoTime()));
        assertNull(press("bell9999", now(), "ring-other-" + System.nanoTime()));
    }

    @Test
    public void answerOpensThePanelOfTheCameraAndHangUpCloses() throws Exception {
        ActivityController<DoorBellCallingActivity> bell = open(DoorBellCallingActivity.class, press("bell0001", now(), "ring-" + System.nanoTime()));
        bell.get().findViewById(R.id.img_speaker_active).performClick();
        // The half-second advance lets any delayed start of the panel run before it is read.
        idle(500);
        Intent panel = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("bell0001", panel.getStringExtra("extra_camera_uuid"));
        assertEquals("doorbell", panel.getStringExtra("extra_camera_type"));
        closed(bell);

        // The same ring screen class opens the TOCO panel when the device is toco0001.
        ActivityController<DoorBellCallingActivity> toco = open(DoorBellCallingActivity.class, press("toco0001", now(), "ring-" + System.nanoTime()));
        toco.get().findViewById(R.id.img_speaker_active).performClick();
        idle(500);
        assertEquals(TOCOCameraPanelActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        closed(toco);

        ActivityController<DoorBellCallingActivity> hangUp = open(DoorBellCallingActivity.class, press("bell0001", now(), "ring-" + System.nanoTime()));
        MediaPlayer mp = ringtone(DoorBellCallingActivity.class);
        hangUp.get().findViewById(R.id.img_speaker_cancel).performClick();
        closed(hangUp);
        // Hanging up stops the ringtone. The 15 s advance that follows shows that no later screen
        // and no notification appear, so the unanswered timeout no longer fires.
        assertFalse(mp.isPlaying());
        idle(15000);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    /** A ring of the front doorbell pushed to the app's push service; returns what the app opened. */
    private Intent pushRing() {
        // The millisecond timestamp serves both as ts and in the message id, which keeps each push
        // distinct.
        String ts = String.valueOf(System.currentTimeMillis());
        Intent push = new Intent().putExtra("body", "{\"body\":{\"custom\":\"tuya://action?a=ring&ct=Front doorbell&cc=Someone rang"
                + "&p={}&ts=" + ts + "&type=doorbell_press&msgId=push-" + ts + "&devId=bell0001\"}}");
        // The service receives the push intent through create and then one start command with
        // flags 0 and start id 1.
        Robolectric.buildService(TuyaNotifyService.class, push).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void unansweredPushRingPostsANotificationThatOpensThePanel() {
        Intent ring = pushRing();
        assertEquals(DoorBellCallingActivity.class.getName(), ring.getComponent().getClassName());
        DoorBellCallingActivity screen = open(DoorBellCallingActivity.class, ring).get();
        // After 15 s unanswered, the screen finishes and posts a notification whose id is the
        // intent's msgid extra. The default of -1 is used only if that extra is missing.
        idle(15000);

        assertTrue(screen.isFinishing());
        Notification n = shadowOf(nm).getNotification(ring.getIntExtra("msgid", -1));
        assertEquals("Front doorbell", shadowOf(n).getContentTitle().toString());
        assertEquals("Someone rang", shadowOf(n).getContentText().toString());
        assertEquals(CameraPanelActivity.class.getName(), opened(n).getComponent().getClassName());
        assertEquals("bell0001", opened(n).getStringExtra("extra_camera_uuid"));
    }

    @Test
    public void withACameraScreenShowingAPressShowsAPopUpAndWithItInTheBackgroundRings() {
        ActivityController<CameraPanelActivity> panel = open(CameraPanelActivity.class, new Intent().putExtra("extra_camera_uuid", "bell0001"));
        // While the camera panel is in the foreground, a press starts no activity and shows a
        // pop-up instead.
        assertNull(press("bell0001", now(), "ring-" + System.nanoTime()));
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals(app.getString(R.string.ipc_doorbell_active),
                ((TextView) pop.getContentView().findViewById(R.id.tv_push_msg)).getText().toString());

        // with the panel in the background, a pushed ring opens the ring screen
        panel.pause().stop();
        assertEquals(DoorBellCallingActivity.class.getName(), pushRing().getComponent().getClassName());
    }

    @Test
    public void tocoRingScreenByItsRoute() throws Exception {
        // The route name resolves to the TOCO ring screen class, and the extras give its device,
        // title, content and message id.
        Intent intent = new Intent(app, ActionRouter.getInstance().getActivityClass("toco_camera_door_bell"))
                .putExtra("devId", "toco0001").putExtra("extra_camera_type", "doorbell").putExtra("msgid", 201491555)
                .putExtra("title", "Garden camera").putExtra("content", "Someone rang");
        ActivityController<TOCODoorBellCallingActivity> answerScreen = open(TOCODoorBellCallingActivity.class, intent);
        TOCODoorBellCallingActivity answer = answerScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Garden camera", ((TextView) answer.findViewById(R.id.tv_doorbell_title)).getText().toString());
        assertTrue(ringtone(TOCODoorBellCallingActivity.class).isPlaying());
        answer.findViewById(R.id.img_speaker_active).performClick();
        idle(500);
        Intent panel = shadowOf(app).getNextStartedActivity();
        assertEquals(TOCOCameraPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("toco0001", panel.getStringExtra("extra_camera_uuid"));
        closed(answerScreen);

        // Each screen gets its own copy of the intent.
        ActivityController<TOCODoorBellCallingActivity> hangUp = open(TOCODoorBellCallingActivity.class, new Intent(intent));
        hangUp.get().findViewById(R.id.img_speaker_cancel).performClick();
        closed(hangUp);

        TOCODoorBellCallingActivity unanswered = open(TOCODoorBellCallingActivity.class, new Intent(intent)).get();
        idle(15000);
        assertTrue(unanswered.isFinishing());
        // The notification id is the msgid extra given above.
        Notification n = shadowOf(nm).getNotification(201491555);
        assertEquals("Someone rang", shadowOf(n).getContentText().toString());
        assertEquals(TOCOCameraPanelActivity.class.getName(), opened(n).getComponent().getClassName());
    }

    @Test
    public void gatewayStatusSyncAndDpReportAreSentOn() {
        TuyaSdk.getEventBus().register(this);
        long now = now();
        // The data field is a JSON string nested inside the message, so its quotes are escaped
        // twice in the Java literal.
        TuyaDevice.sendGatewayMessage("cam0001", "2.2", message(23, now, "{\"reqType\":\"sigQry\",\"data\":\"{\\\"signal\\\":\\\"75\\\"}\"}"));
        TuyaDevice.sendGatewayMessage("cam0001", "2.1", message(4, now, "{\"devId\":\"cam0001\",\"dps\":{\"103\":true}}"));
        TuyaDevice.sendGatewayMessage("cam0001", "1.1", message(4, now, "{\"devId\":\"cam0001\",\"dps\":{\"101\":false}}"));
        // below the oldest protocol the app reads: dropped
        TuyaDevice.sendGatewayMessage("cam0001", "1.0", message(4, now, "{\"devId\":\"cam0001\",\"dps\":{\"103\":false}}"));
        shadowOf(Looper.getMainLooper()).idle();

        // Only this message reaches the event bus, and its inner data arrives as the original
        // string. The dp reports at 2.1 and 1.1 update the device's dps. The 1.0 report is
        // dropped, so 103 stays true.
        assertEquals(1, received.size());
        assertEquals("{\"signal\":\"75\"}", JSONObject.parseObject(received.get(0)).getString("data"));
        assertEquals(true, Cloud.get().getDev("cam0001").getDps().get("103"));
        assertEquals(false, Cloud.get().getDev("cam0001").getDps().get("101"));
    }
}
