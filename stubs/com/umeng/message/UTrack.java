package com.umeng.message;

/**
 * Stand-in for Umeng push's alias tracker: only its callback type is used.
 */
public class UTrack {

    public interface ICallBack {
        void onMessage(boolean success, String message);
    }
}
