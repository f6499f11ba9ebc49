/*
 * Starts the shared-member screen, passing a list that holds only this device's id under the
 * screen's device-id extra.
 */
package com.syteno.stencil.extra;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.personal.base.activity.share.SelectSharedMemberAddActivity;

import java.util.ArrayList;

/**
 * Opens the screen that shares one device ("dev") with another account.
 */
public class DevShareEditExtra {

    public static void gotoDevShareEditActivity(Context context, String devId, String type) {
        // The screen takes a list of ids, so the one device is wrapped in a list.
        ArrayList<String> devIds = new ArrayList<>();
        devIds.add(devId);
        Intent intent = new Intent(context, SelectSharedMemberAddActivity.class);
        intent.putStringArrayListExtra(SelectSharedMemberAddActivity.INTENT_DEVIDS, devIds);
        context.startActivity(intent);
    }
}
