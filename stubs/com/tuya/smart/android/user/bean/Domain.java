package com.tuya.smart.android.user.bean;

/**
 * Stand-in for the cloud SDK's bean of the user's region endpoints.
 */
public class Domain {
}
