package com.syteno.stencil.utils;

import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.http.BusinessResponse;

/**
 * Builds the handler messages that models send to their presenters.
 */
public class MessageUtil {

    public static Message getMessage(int what, Object obj) {
        // Taken from the system's message pool rather than built new.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    public static Message getMessage(int what, int arg1) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        return msg;
    }

    public static Message getMessage(int what, int arg1, Object obj) {
        // obj is set first, then arg1, so the message carries both.
        Message msg = getMessage(what, obj);
        msg.arg1 = arg1;
        return msg;
    }

    /**
     * A failure: obj is a Result with the error code and message.
     */
    public static Message getCallFailMessage(int what, String errorCode, String error) {
        // obj is the Result and arg1 stays 0.
        return getMessage(what, new Result(errorCode, error));
    }

    /**
     * A failure that also carries an object, as the Result's obj.
     */
    public static Message getCallFailMessage(int what, String errorCode, String error, Object obj) {
        Result result = new Result(errorCode, error);
        result.setObj(obj);
        return getMessage(what, result);
    }

    public static Message getCallFailMessage(int what, BusinessResponse response) {
        // Only the response's error code and message are kept.
        return getCallFailMessage(what, response.getErrorCode(), response.getErrorMsg());
    }
}
