/*
 * Full-screen overlay of camera controls that switches, through updateView, between a preview set
 * (mute and talk-back buttons) and a playback set (mute, play and a time ruler). Only the visible
 * set receives the shared click listener, and the hidden set's listeners are cleared. The listener
 * must therefore be set before updateView, and a later change takes effect only at the next
 * updateView. Ruler pieces and the start time are cached and pushed to the ruler only when
 * switching to playback. Mute, talk-back and play states are shown as the buttons' selected state.
 */
package com.tuya.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.bean.TimePieceBean;
import com.tuya.camera.view.ICameraScreenOperateView;
import com.tuya.camera.widget.ruler.OnRulerMoveListener;
import com.tuya.camera.widget.ruler.TimeRulerView;

import java.util.List;

public class CameraScreenOperateLayout extends RelativeLayout implements ICameraScreenOperateView {

    /**
     * Single listener for all four buttons, copied onto them only inside updateView.
     */
    private View.OnClickListener mOnClickListener;

    private ImageView mIvCameraPreviewMuteScreen;
    private ImageView mIvCameraTalkBackScreen;
    private RelativeLayout mPlaybackOperateLayout;
    private ImageView mIvCameraPlaybackMuteScreen;
    private ImageView mIvCameraPlayScreen;
    private TimeRulerView mTRVScreen;
    /**
     * Cached ruler data, set by updateRulerView and updateCurrentRulerViewScale and read only by
     * updateView(false). If never set, they are null and 0 when pushed.
     */
    private List<TimePieceBean> mTimePieceBeanList;
    private long currentDateStartTimeMillis;

    public CameraScreenOperateLayout(Context context) {
        this(context, null);
    }

    public CameraScreenOperateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraScreenOperateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initWidget(context);
    }

    @Override
    public void updateView(boolean isPreview) {
        if (isPreview) {
            mIvCameraPreviewMuteScreen.setVisibility(View.VISIBLE);
            mIvCameraTalkBackScreen.setVisibility(View.VISIBLE);

            mPlaybackOperateLayout.setVisibility(View.GONE);

            // Binding only the visible set ties the shared listener to the current mode's buttons.
            mIvCameraPlayScreen.setOnClickListener(null);
            mIvCameraPlaybackMuteScreen.setOnClickListener(null);
            mIvCameraPreviewMuteScreen.setOnClickListener(mOnClickListener);
            mIvCameraTalkBackScreen.setOnClickListener(mOnClickListener);
        } else {
            mIvCameraPreviewMuteScreen.setVisibility(View.GONE);
            mIvCameraTalkBackScreen.setVisibility(View.GONE);

            mPlaybackOperateLayout.setVisibility(VISIBLE);
            // Pushes the cached pieces and time on every switch to playback, so data cached after
            // the last switch appears only at the next one.
            mTRVScreen.setmTimerPieces(mTimePieceBeanList);
            mTRVScreen.setCurrentTimeMillis(currentDateStartTimeMillis);

            mIvCameraPlayScreen.setOnClickListener(mOnClickListener);
            mIvCameraPlaybackMuteScreen.setOnClickListener(mOnClickListener);
            mIvCameraPreviewMuteScreen.setOnClickListener(null);
            mIvCameraTalkBackScreen.setOnClickListener(null);

        }
    }

    private void initWidget(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_operater_screen, this, true);
        mIvCameraPreviewMuteScreen = (ImageView) view.findViewById(R.id.iv_camera_mute_preview_screen);
        mIvCameraTalkBackScreen = (ImageView) view.findViewById(R.id.iv_camera_speak_screen);
        mPlaybackOperateLayout = (RelativeLayout) view.findViewById(R.id.ll_playback_operate);

        mIvCameraPlaybackMuteScreen = (ImageView) view.findViewById(R.id.iv_camera_mute_playback_screen);
        mIvCameraPlayScreen = (ImageView) view.findViewById(R.id.iv_camera_play_screen);
        mTRVScreen = (TimeRulerView) view.findViewById(R.id.rv_ruler_screen);
    }

    @Override
    public void showPreviewOperate() {

    }

    @Override
    public void showPlayBackOperate() {

    }

    @Override
    public void setmOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public void setOnRuleMoveListener(OnRulerMoveListener rulerMoveListener) {
        mTRVScreen.setOnRuleMoveListener(rulerMoveListener);
    }


    /**
     * Sets the same talk-back selected state as updateSpeakStatus.
     */
    @Override
    public void setTalkBackStatusFullScreen(boolean isTalking) {
        mIvCameraTalkBackScreen.setSelected(isTalking);
    }

    @Override
    public void setMuteStatusFullScreen(boolean isMute) {
        mIvCameraPreviewMuteScreen.setSelected(isMute);
    }

    public void updateRulerView(List<TimePieceBean> pieceBeanList) {
        this.mTimePieceBeanList = pieceBeanList;
    }

    public void updateCurrentRulerViewScale(long currentDateStartTimeMillis) {
        this.currentDateStartTimeMillis = currentDateStartTimeMillis;
    }

    @Override
    public void updateMuteStatus(boolean isMute, boolean isPreview) {

        // Preview and playback each have their own mute button. isPreview picks which one gets the
        // state, and the other keeps its old state.
        if (isPreview) {
            mIvCameraPreviewMuteScreen.setSelected(isMute);
        } else {
            mIvCameraPlaybackMuteScreen.setSelected(isMute);
        }
    }

    @Override
    public void updateSpeakStatus(boolean isSpeak) {
        mIvCameraTalkBackScreen.setSelected(isSpeak);
    }

    @Override
    public void updatePlayStatus(boolean isPlay) {
        mIvCameraPlayScreen.setSelected(isPlay);
    }

}
