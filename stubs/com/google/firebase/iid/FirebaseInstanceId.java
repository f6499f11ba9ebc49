package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id: the app instance's token, made once and kept. No network
 * is used.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String mToken;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        // Never null here, unlike Firebase, whose token may be null until it is ready.
        if (mToken == null) {
            mToken = "fcm:" + UUID.randomUUID().toString().replace("-", "");
        }
        return mToken;
    }
}
