package com.tuya.smart.android.user.bean;

/**
 * Stand-in for the cloud SDK's user bean: the logged-in user of the home data file.
 */
public class User {

    public String uid;
    public String username;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
