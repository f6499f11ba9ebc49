package com.tuya.fcmpush.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syteno.stencil.app.StencilApp;
import com.tuya.smart.android.common.utils.L;

import unnamed.NotifyDispatcher;
import unnamed.PushUtil;

/**
 * FCM's message service of the app: each received message carries the app's push (tuya://...)
 * in its "message" data, which is parsed and shown.
 */
public class FcmMessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The value is null when the message carries no "message" key. It is passed on as it is.
        String message = remoteMessage.getData().get("message");
        L.d("FcmMessageService", "message: " + message);
        // Dispatch uses the app's context, not the service's.
        new NotifyDispatcher(StencilApp.context).dispatch(PushUtil.parseMessage(message));
    }
}
