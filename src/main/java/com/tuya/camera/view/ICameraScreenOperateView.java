/*
 * Contract for the control overlay drawn over the video, which switches between preview and
 * playback controls and reflects talk, mute and play state. The isFull flags select the
 * full-screen or the half-screen look, and a single listener set by the caller receives all
 * clicks.
 */
package com.tuya.camera.view;

import android.view.View;

public interface ICameraScreenOperateView {

    void setMuteStatusFullScreen(boolean isFull);

    void setTalkBackStatusFullScreen(boolean isFull);

    void showPlayBackOperate();

    void showPreviewOperate();

    void updateSpeakStatus(boolean isSpeaking);

    void updateMuteStatus(boolean isMute, boolean isFull);

    void setmOnClickListener(View.OnClickListener onClickListener);

    void updatePlayStatus(boolean playing);

    void setVisibility(int visibility);

    void updateView(boolean isFull);
}
