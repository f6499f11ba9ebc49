/*
 * Feeds push messages to the app's services in the form each channel delivers them, then checks
 * for a posted notification, a started screen or a pop-up. A message is a URI whose host names the
 * module and whose query carries a (action), ct (title), cc (text), p (JSON extras), link, ts,
 * type, msgId and devId. Umeng messages arrive inside a JSON body and FCM messages as an intent
 * extra. PushUtil.parseMessage and the duplicate check behind NotifyRender.msgRecords are also
 * tested directly. The cloud is reset before and after each test so the home's devices and data
 * start the same.
 */
package com.tuya.push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syteno.stencil.R;
import com.syteno.stencil.activity.AboutActivity;
import com.syteno.stencil.activity.MessageCenterActivity;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.tuya.fcmpush.service.FcmMessageService;
import com.tuya.smart.push.manager.TuyaNotifyService;
import com.tuya.smart.sdk.cloud.Cloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.NotifyRender;
import unnamed.PushBean;
import unnamed.PushUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Received pushes: parsed, then posted as a notification, shown as a pop-up or opened.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() {
        Cloud.reset();
        app = RuntimeEnvironment.getApplication();
        // All notification checks go through this manager's shadow.
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        Cloud.reset();
    }

    /** As Umeng hands a message to the app's push service. */
    private static void umeng(String message) {
        // Quotes in the message are escaped so it nests as the string value of body.custom; for
        // example p={"url":...} is sent as p={\"url\":...}.
        Intent intent = new Intent().putExtra("body", "{\"body\":{\"custom\":\"" + message.replace("\"", "\\\"") + "\"}}");
        // create() then startCommand runs the service's handling of the intent; idling the main
        // looper finishes what it posted.
        Robolectric.buildService(TuyaNotifyService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As FCM hands a message to the app's messaging service. */
    private static void fcm(String message) {
        // The message travels as the plain "message" extra of a MESSAGING_EVENT intent.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message", message);
        Robolectric.buildService(FcmMessageService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification only() {
        // Requiring exactly one notification also catches a push posted twice.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        return shadowOf(nm).getAllNotifications().get(0);
    }

    /** The screen the notification opens (last of its task stack). */
    private static Intent opened(Notification n) {
        // The pending intent keeps the intents it starts in order; the last is the screen the user
        // lands on, the earlier ones sit behind it.
        Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    @Test
    public void browserPushPostsANotificationThatOpensThePage() {
        // ct becomes the title, cc the text, and the url in p becomes the "Uri" extra of the
        // browser screen.
        umeng("tuya://browser?a=open&ct=Sale&cc=Open the shop&p={\"url\":\"https://shop.example/a\"}");
        Notification n = only();
        assertEquals("Sale", shadowOf(n).getContentTitle().toString());
        assertEquals("Open the shop", shadowOf(n).getContentText().toString());
        assertEquals("push", n.getChannelId());
        Intent intent = opened(n);
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://shop.example/a", intent.getStringExtra("Uri"));
    }

    @Test
    public void messagePushOpensItsLinkAndSystemPushOpensAbout() {
        // The link decodes to a messageCenter URI with devId plug0001, and the opened screen
        // carries that devId.
        fcm("tuya://message?a=open&ct=Plug&cc=Plug went offline&p={\"media\":0}"
                + "&link=stencil%3A%2F%2FmessageCenter%3FdevId%3Dplug0001&ts=1");
        Intent intent = opened(only());
        assertEquals(MessageCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("plug0001", intent.getStringExtra("devId"));
        // Clears the first notification so only() sees just the second.
        nm.cancelAll();

        fcm("tuya://system?a=open&ct=Update&cc=A new version is out");
        Notification n = only();
        assertEquals("A new version is out", shadowOf(n).getContentText().toString());
        assertEquals(AboutActivity.class.getName(), opened(n).getComponent().getClassName());
        // A system push is posted under id 201492001.
        assertSame(n, shadowOf(nm).getNotification(201492001));
    }

    @Test
    public void actionPushOpensItsScreenOnceAndStaleOrForeignOnesNothing() {
        String now = String.valueOf(System.currentTimeMillis());
        // A fresh action push for a device in the home starts the message center directly and
        // posts no notification.
        umeng("tuya://action?a=ring&ct=Bell&cc=Motion&p={}&ts=" + now + "&type=ipc_motion&msgId=act-1&devId=bell0001");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // the same push id again within 20 s
        umeng("tuya://action?a=ring&ct=Bell&cc=Motion&p={}&ts=" + now + "&type=ipc_motion&msgId=act-1&devId=bell0001");
        // getNextStartedActivity removes each start it returns, so null means the repeated push
        // started nothing new.
        assertNull(shadowOf(app).getNextStartedActivity());
        // older than 20 s, or of a device not in the home
        String old = String.valueOf(System.currentTimeMillis() - 21000);
        umeng("tuya://action?a=ring&ct=Bell&cc=Motion&p={}&ts=" + old + "&type=ipc_motion&msgId=act-2&devId=bell0001");
        umeng("tuya://action?a=ring&ct=Bell&cc=Motion&p={}&ts=" + now + "&type=ipc_motion&msgId=act-3&devId=other");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushWithoutModuleOrNotOfTheAppIsDropped() {
        // One message has no module, the other a scheme that is not the app's; both must post
        // nothing and start nothing.
        umeng("tuya://?a=open&ct=Nothing&cc=here");
        fcm("https://example.com/?a=open&ct=Nothing");
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withAScreenInFrontAPopUpShowsAndHidesByItself() {
        // A resumed screen is in front, so the push is shown as a pop-up instead of a
        // notification.
        Activity front = Robolectric.buildActivity(AboutActivity.class).setup().get();
        fcm("tuya://message?a=open&ct=Plug&cc=Plug went offline&p={\"media\":0}");
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("Plug", ((TextView) pop.getContentView().findViewById(R.id.tv_push_title)).getText().toString());
        assertEquals("Plug went offline", ((TextView) pop.getContentView().findViewById(R.id.tv_push_msg)).getText().toString());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // Two seconds on the main looper are enough for the pop-up to hide itself.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(pop.isShowing());
        // Finishes the front screen so it is no longer in front when later tests run.
        front.finish();
    }

    @Test
    public void parseMessageReadsEachKey() {
        PushBean bean = PushUtil.parseMessage("tuya://action?a=ring&ct=T&cc=C&p={\"media\":13,\"url\":\"u\"}"
                + "&link=x%3A%2F%2Fcamera%3FdevId%3Dcam0001%26y%3D1&ts=12&type=doorbell_press&msgId=m9");
        assertEquals("action", bean.getModule());
        assertEquals("ring", bean.getAction());
        assertEquals("T", bean.getCategory());
        assertEquals("C", bean.getChannel());
        // The p JSON becomes the extras map, with media kept as the integer 13.
        assertEquals(13, bean.getExtras().get("media"));
        assertEquals("cam0001", bean.getDevId());
        // ts stays a string, "12".
        assertEquals("12", bean.getTimestamp());
        assertEquals("doorbell_press", bean.getType());
        assertEquals("m9", bean.getMsgId());
        // an explicit devId wins when it comes after the link
        assertEquals("bell0001", PushUtil.parseMessage("tuya://action?link=x%3A%2F%2Fc%3FdevId%3Dcam0001&devId=bell0001").getDevId());
        // A scheme other than the app's gives no bean at all; a module without a query gives a
        // bean with no action.
        assertNull(PushUtil.parseMessage("http://action?a=ring"));
        assertNull(PushUtil.parseMessage("tuya://system").getAction());
    }

    @Test
    public void dedupWindowIsTwentySeconds() {
        // The list of records kept by NotifyRender, used here directly.
        List<Map<String, String>> records = NotifyRender.msgRecords;
        long now = System.currentTimeMillis();
        // The method returns true only for an id already recorded and records new ones: w-1,
        // though 21 s old, and w-2, 5 s old, are both first seen and recorded.
        assertFalse(PushUtil.checkAndRecordMessage(records, "w-1", String.valueOf(now - 21000)));
        assertFalse(PushUtil.checkAndRecordMessage(records, "w-2", String.valueOf(now - 5000)));
        // w-1 is still in the list, so it counts as a duplicate; records are dropped only by
        // clearExpiredMessages.
        assertTrue(PushUtil.checkAndRecordMessage(records, "w-1", String.valueOf(now)));
        // Clearing drops the 21-second-old w-1 and keeps the 5-second-old w-2; w-1 then counts as
        // new again and w-2 as a duplicate.
        PushUtil.clearExpiredMessages();
        assertFalse(PushUtil.checkAndRecordMessage(records, "w-1", String.valueOf(now)));
        assertTrue(PushUtil.checkAndRecordMessage(records, "w-2", String.valueOf(now)));
    }
}
