package com.tuya.tutk;

/**
 * Stand-in for the TUTK wrapper's listener: the camera's answers to connect, channel, talk,
 * playback and definition commands, and each received frame.
 */
public interface OnTutkCameraListener {

    enum ORDER_DEFINITION {
        NORMAL,
        HD
    }

    void onStartChannelCallback(int avIndex);

    void connectSuccess();

    void connectFail(String errorCode, String msg);

    void onChannelOtherStatus(int errorCode);

    void onChannelStartSuccess(int curChannel);

    void onPlaybackEnterSuccess(int curChannel);

    void onPlaybackEnterFail(String errorCode, String errorMsg);

    void onPlaybackStartSuccess();

    void onPlaybackPauseFail(String errorCode, String errorMsg);

    void onPlaybackResumeSuccess();

    void onPlaybackResumeFail(String errorCode, String errorMsg);

    void onPlaybackStartFail(String errorCode, String errorMsg);

    void onPlaybackPauseSuccess();

    void onQueryPlaybackDataByMonth(byte[] bytes);

    void onQueryPlaybackDataByDay(byte[] bytes);

    void onPlaybackEnd();

    void onPlaybackMuteOperateSuccess(boolean isMute);

    void onPlaybackMuteOperateFail(boolean isMute, String errorCode, String errorMsg);

    void onDefinitionStatusCallback(boolean isQuery, ORDER_DEFINITION definition);

    void onDefinitionChangeCallback();

    void onreceiveFrameDataCallback();
}
