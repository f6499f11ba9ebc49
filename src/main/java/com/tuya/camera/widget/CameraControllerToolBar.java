/*
 * Toolbar over the camera view that shows battery, temperature and humidity readings, a recording
 * timer, and playback controls (a time ruler and a play button), switching which group is visible.
 * The caller first sets playMode and the isSupport flags. showTemperature and showHumdity do
 * nothing unless playMode is 0 and the matching flag is true, while showElectric ignores both.
 * startRecordRefresh hides one group and shows the timer, and stopRecordRefresh brings a group
 * back, chosen by playMode. Ruler data, the current time and the listeners pass straight through
 * to the TimeRulerView.
 */
package com.tuya.camera.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.bean.TimePieceBean;
import com.tuya.camera.utils.DensityUtil;
import com.tuya.camera.widget.ruler.OnRulerMoveListener;
import com.tuya.camera.widget.ruler.TimeRulerView;

import java.util.List;

/**
 * 摄像机播放或者录制工具条
 */
public class CameraControllerToolBar extends FrameLayout {

    /**
     * 电量
     */
    private DrawableTextView mTvElectric;
    /**
     * [播放模式]时间滑尺
     */
    private TimeRulerView mTRvPlaybackRuler;
    /**
     * [播放模式]播放关闭按钮
     */
    private ImageView mIvPlaybackPlayer;
    /**
     * 录像时间容器
     */
    private LinearLayout mLlRecordLayout;
    /**
     * 录像时间
     */
    private TextView mTvRecordTime;
    /**
     * 温度
     */
    private DrawableTextView mDtvTemperature;
    /**
     * 湿度
     */
    private DrawableTextView mDtvHumidity;

    /**
     * Mode read by the show and record methods. 0 allows temperature and humidity and restores
     * them after recording; 1 hides the playback controls when recording starts. It stays 0 until
     * setPlayMode runs.
     */
    private int playMode;

    public CameraControllerToolBar(@NonNull Context context) {
        this(context, null);
    }

    public CameraControllerToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraControllerToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and caches its children. Every other method uses these
     * references, and the constructor guarantees this runs before any of them.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_camera_controller_tool_bar, this, true);
        mTvElectric = (DrawableTextView) findViewById(R.id.tv_electric);
        mTRvPlaybackRuler = (TimeRulerView) findViewById(R.id.hss_time);
        mIvPlaybackPlayer = (ImageView) findViewById(R.id.iv_camera_play_selector);
        mLlRecordLayout = (LinearLayout) findViewById(R.id.ll_record);
        mTvRecordTime = (TextView) findViewById(R.id.tv_record_time);
        mDtvTemperature = (DrawableTextView) findViewById(R.id.tv_temperature);
        mDtvHumidity = (DrawableTextView) findViewById(R.id.tv_humidity);
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * Shows the battery view only after isSupportElectric(true). It sets no text, so it shows
     * whatever text the view already holds, such as the last value from showElectric.
     */
    public void visiblityElectric() {
        if (mIsElectric) {
            mTvElectric.setVisibility(VISIBLE);
        }
    }

    public void showElectric(String electric, int drawable) {
        mTvElectric.setText(electric);
        // The drawable is sized from 34 and 12 dp, converted to pixels by DensityUtil.
        mTvElectric.setDrawable(2,
                getResources().getDrawable(drawable), DensityUtil.dip2px(34F), DensityUtil.dip2px(12F));
        mTvElectric.setVisibility(VISIBLE);
    }

    public void hideElectric() {
        mTvElectric.setVisibility(GONE);
    }

    /**
     * Support flags start as false, so the matching readings stay hidden until the isSupport
     * setters turn them on.
     */
    private boolean mIsElectric;
    private boolean mIsTempearture;
    private boolean mIsHumidity;

    public void isSupportElectric(boolean isElectric) {
        mIsElectric = isElectric;
    }

    public void isSupportTemperature(boolean temperature) {
        mIsTempearture = temperature;
    }

    public void isSupportHumidity(boolean humidity) {
        mIsHumidity = humidity;
    }

    public void showTemperature(String temperature) {
        // Example: with playMode 1, or before isSupportTemperature(true), the call returns early
        // and the view keeps its current visibility.
        if (playMode != 0 || !mIsTempearture) {
            return;
        }

        // A null text keeps the previous value. stopRecordRefresh relies on this to re-show the
        // last reading.
        if (temperature != null) {
            mDtvTemperature.setText(temperature);
        }

        mDtvTemperature.setVisibility(VISIBLE);
    }

    public void hideTemperature() {
        this.mDtvTemperature.setVisibility(GONE);
    }

    public void showHumdity(String humdity) {
        if (playMode != 0 || !mIsHumidity) {
            return;
        }

        if (humdity != null) {
            mDtvHumidity.setText(humdity);
        }
        mDtvHumidity.setVisibility(VISIBLE);
    }

    public void hideHumdity() {
        mDtvHumidity.setVisibility(GONE);
    }

    public void startRecordRefresh() {
        mLlRecordLayout.setVisibility(View.VISIBLE);
        // The timer restarts at 00:00:00 on each start; later values come from updateRecordTime.
        mTvRecordTime.setText("00:00:00");

        // Mode 1 hides the playback controls; any other mode hides battery, temperature and
        // humidity.
        if (playMode == 1) {
            hidePlayback();
        } else {
            hideElectric();
            hideTemperature();
            hideHumdity();
        }
    }

    public void stopRecordRefresh() {
        // In mode 0 this restores battery, temperature and humidity, each still gated by its
        // support flag. In any other mode it restores the playback ruler and button.
        if (playMode == 0) {
            mLlRecordLayout.setVisibility(View.GONE);
            visiblityElectric();
            showTemperature(null);
            showHumdity(null);
        } else {
            mLlRecordLayout.setVisibility(View.GONE);
            showPlayback();
        }
    }

    public void updateRecordTime(String time) {
        // Re-shows the timer container if it is hidden, so a time update that arrives after
        // stopRecordRefresh makes the timer visible again.
        if (mLlRecordLayout.getVisibility() != View.VISIBLE) {
            mLlRecordLayout.setVisibility(View.VISIBLE);
        }
        mTvRecordTime.setText(time);
    }

    public void showPlayback() {
        mIvPlaybackPlayer.setVisibility(View.VISIBLE);
        mTRvPlaybackRuler.setVisibility(View.VISIBLE);
    }

    public void hidePlayback() {
        mIvPlaybackPlayer.setVisibility(View.GONE);
        mTRvPlaybackRuler.setVisibility(View.GONE);
    }

    /**
     * The playing state is shown through the button's selected state.
     */
    public void updatePlayUIStatus(boolean isPlay) {
        mIvPlaybackPlayer.setSelected(isPlay);
    }

    public void setmTimerPieces(List<TimePieceBean> dataPiece) {
        mTRvPlaybackRuler.setmTimerPieces(dataPiece);
    }

    public void setCurrentTimeMillis(long timeMillis) {
        mTRvPlaybackRuler.setCurrentTimeMillis(timeMillis);
    }

    public void setOnPlaybackClickListener(OnClickListener onclickListener) {
        mIvPlaybackPlayer.setOnClickListener(onclickListener);
    }

    public void setOnRuleMoveListener(OnRulerMoveListener timeRulerMoveListener) {
        mTRvPlaybackRuler.setOnRuleMoveListener(timeRulerMoveListener);
    }

    /**
     * Hides every group, including the timer. The support flags and playMode are left unchanged,
     * so later show calls can bring views back.
     */
    public void showNoplaybackUI() {
        mLlRecordLayout.setVisibility(View.GONE);
        mTvElectric.setVisibility(GONE);
        mTRvPlaybackRuler.setVisibility(View.GONE);
        mIvPlaybackPlayer.setVisibility(View.GONE);
        mDtvTemperature.setVisibility(View.GONE);
        mDtvHumidity.setVisibility(View.GONE);
    }

}
