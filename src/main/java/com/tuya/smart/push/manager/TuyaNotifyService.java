package com.tuya.smart.push.manager;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.app.StencilApp;
import com.tuya.smart.android.common.utils.L;
import com.umeng.message.UmengMessageService;

import unnamed.NotifyDispatcher;
import unnamed.PushUtil;

/**
 * Umeng's push service of the app: each received Umeng message carries the app's push (tuya://...)
 * as its custom content, which is parsed and shown.
 */
public class TuyaNotifyService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        L.d("TuyaNotifyService", "message: " + body);
        // A missing extra stops here. The Umeng message's own "body" object carries the custom
        // content.
        JSONObject message = body == null ? null : JSON.parseObject(body);
        // A message without a "body" object is dropped without a notification.
        JSONObject content = message == null ? null : message.getJSONObject("body");
        if (content != null) {
            // Uses the application context rather than the service's.
            new NotifyDispatcher(StencilApp.context).dispatch(PushUtil.parseMessage(content.getString("custom")));
        }
    }
}
