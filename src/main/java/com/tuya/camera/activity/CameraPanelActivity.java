/*
 * Shows a P2P camera's live view and SD-card playback, as the view side of CameraPanelPresenter.
 * It inflates the layout and turns clicks, taps, calendar picks and timeline-ruler moves into
 * presenter calls, and passes lifecycle, activity-result and configuration callbacks on to the
 * presenter. The presenter answers through the ICameraPanelView methods below, which set loading
 * states, monitor or playback mode, the portrait or full-screen layout, the info bar, the wake-up
 * panel and dialogs. onCreate has to build the calendar manager, then the presenter, then the
 * views and toolbar before any presenter work starts, and most methods here use mPresenter without
 * a null check.
 */
package com.tuya.camera.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.bean.TimePieceBean;
import com.tuya.camera.presenter.CameraPanelPresenter;
import com.tuya.camera.utils.Constants;
import com.tuya.camera.view.ICameraPanelView;
import com.tuya.camera.widget.Calendar;
import com.tuya.camera.widget.CalendarManager;
import com.tuya.camera.widget.CameraControllerToolBar;
import com.tuya.camera.widget.CameraScreenOperateLayout;
import com.tuya.camera.widget.ControlBoardLayout;
import com.tuya.camera.widget.PTZControlView;
import com.tuya.camera.widget.ToolBarTitleView;
import com.tuya.camera.widget.dialog.BaseDialog;
import com.tuya.camera.widget.dialog.NormalDialog;
import com.tuya.camera.widget.dialog.ViewConvertListener;
import com.tuya.camera.widget.dialog.ViewHolder;
import com.tuya.camera.widget.loading.LoadingView2;
import com.tuya.camera.widget.ruler.OnRulerMoveListener;
import com.tuya.smart.utils.DialogUtil;
import com.tuya.tutk.view.TutkMoniterVideoView;
import com.syteno.stencil.firmware.presenter.FirmwareUpgradeProgressView;

import java.util.List;
import java.util.Map;

import unnamed.ToastHelper;

/**
 * 面板界面：P2P摄像机的实时预览与SD卡回放
 */
public class CameraPanelActivity extends BaseCameraActivity implements View.OnClickListener, ICameraPanelView {

    /**
     * Also returned as the page name by getPageName.
     */
    private static final String TAG = "CameraPanelActivity";

    /**
     * Created in onCreate only after the isFinishing check passes, so it stays null when onCreate
     * returns early.
     */
    private CameraPanelPresenter mPresenter;
    private CalendarManager mCalendarManager;

    private ToolBarTitleView mTBtitleView;
    /**
     * addViewToLayout can replace this, so getCameraView and setVideoHeight always work on
     * whichever view was set last.
     */
    private TutkMoniterVideoView mVideoView;
    private LoadingView2 mLoadingView;
    private View mWakeUpLayout;
    private TextView mTvWakeUp;
    private TextView mTvHd;
    private ImageView mIvMute;
    private ImageView mIvFullScreen;
    private CameraControllerToolBar mCameraToolBar;
    private TextView mTvResolution;
    private TextView mTvWifiSignal;
    private ControlBoardLayout mControlBoardLayout;
    private RelativeLayout mRlfullTopBar;
    private CameraScreenOperateLayout mRlfullOperateBar;
    private GestureDetector mGestureDetector;
    /**
     * Made lazily on the first upgrade message, then reused for every later message; onDestroy
     * dismisses it if it is still showing.
     */
    private FirmwareUpgradeProgressView mUpgradeView;

    /**
     * Days flagged overdue are ignored. Otherwise the selection and title are updated first, and
     * then the presenter is asked for that day's data.
     */
    private final Calendar.OnChooseListener mOnChooseListener = new Calendar.OnChooseListener() {
        @Override
        public void onSingleChoose(int year, int month, int day, boolean overdue, int total, int state) {
            if (!overdue) {
                setCalanderManageDate(year, month, day);
                mPresenter.chooseCalenderData(year, month, day);
            }
        }
    };

    /**
     * One listener is shared by the portrait toolbar ruler and the full-screen ruler. Only passing
     * the end time and finishing a move do anything: the first shows a toast, the second seeks
     * playback to the chosen piece.
     */
    private final OnRulerMoveListener mOnRulerMoveListener = new OnRulerMoveListener() {
        @Override
        public void onMoveExceedStartTime() {
        }

        @Override
        public void onMoveExceedEndTime() {
            toast(R.string.ipc_video_end);
        }

        @Override
        public void onDragRuler(boolean autoRefresh, long curTime) {
        }

        @Override
        public void onRulerMoving(long distanceTime) {
        }

        @Override
        public void onRulerMoveFinish(long curTime, TimePieceBean bean) {
            mPresenter.backVideoSeek2(bean);
        }

        @Override
        public void onActionUp() {
        }

        @Override
        public void onMaxScale() {
        }

        @Override
        public void onMinScale() {
        }
    };

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 没有设备id时BaseCameraActivity已关闭摄像机页面
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_camera_panel);

        // ControlBoardPresenter的构造读取日历，必须先于initPanel创建
        mCalendarManager = new CalendarManager(this);
        mCalendarManager.setOnChooseListener(mOnChooseListener);
        // Paging the calendar passes the year, the month and the direction (isPre) to the
        // presenter's cache.
        mCalendarManager.setOnMonthChangeListener(new Calendar.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month, boolean isPre) {
                mPresenter.updateCache(year, month, isPre);
            }
        });

        // The presenter must exist before initView and initToolbar, because the toolbar reads the
        // device name from it and the listeners call into it.
        mPresenter = new CameraPanelPresenter(this, mDevId, this);
        // The camera type is set right after construction, before any of the presenter calls
        // below.
        mPresenter.mCameraType = getIntent().getStringExtra(CameraPanelPresenter.EXTRA_CAMERA_TYPE);

        initView();
        initToolbar();

        // This receives the view that initView found, so initView must run first.
        mPresenter.generateCameraView(mVideoView);
        mPresenter.initPanel();
        mPresenter.checkDeviceOnline();
        mPresenter.checkCameraVersion();

        // Support for the electric display is set on the toolbar before displayElectricView runs.
        mCameraToolBar.isSupportElectric(mPresenter.isSupportElectric());
        mPresenter.displayElectricView();
        mPresenter.displayTemperatureAndHumdity();
    }

    private void initView() {
        // Only a confirmed single tap reaches the presenter. Scroll and fling events are not
        // handled here.
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mPresenter.videoViewClick();
                return false;
            }
        });
        mVideoView = (TutkMoniterVideoView) findViewById(R.id.tutk_video_view);
        // Returning true claims every touch on the video view, so the detector gets the whole
        // sequence from the down event on, which it needs to confirm a tap.
        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });

        mLoadingView = (LoadingView2) findViewById(R.id.lv_video_loading);
        // The retry action of the loading view makes the presenter try again.
        mLoadingView.setRefrechListener(new LoadingView2.OnRefreshListener() {
            @Override
            public void refresh() {
                mPresenter.doRetry();
            }
        });

        mWakeUpLayout = findViewById(R.id.ll_wake_up);
        mTvWakeUp = (TextView) findViewById(R.id.tv_wake_up);
        // This activity is the click listener for these views, and onClick tells them apart by id.
        findViewById(R.id.btn_wake_up).setOnClickListener(this);

        mTvHd = (TextView) findViewById(R.id.tv_camera_hd);
        mTvHd.setOnClickListener(this);
        mIvMute = (ImageView) findViewById(R.id.iv_camera_mute);
        mIvMute.setOnClickListener(this);
        mIvFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        mIvFullScreen.setOnClickListener(this);

        mCameraToolBar = (CameraControllerToolBar) findViewById(R.id.rl_video_info);
        // Playback clicks from the toolbar, for example the play selector, also land in onClick.
        mCameraToolBar.setOnPlaybackClickListener(this);
        mCameraToolBar.setOnRuleMoveListener(mOnRulerMoveListener);
        mTvResolution = (TextView) findViewById(R.id.tv_resolution);
        mTvWifiSignal = (TextView) findViewById(R.id.tv_wifi_signal);

        mControlBoardLayout = (ControlBoardLayout) findViewById(R.id.contorller_panel);

        mRlfullTopBar = (RelativeLayout) findViewById(R.id.rl_camera_full_top_bar);
        findViewById(R.id.iv_camera_back).setOnClickListener(this);
        mRlfullOperateBar = (CameraScreenOperateLayout) findViewById(R.id.camera_screen_operate_layout);
        // Clicks from the full-screen operate bar fall into the last else branch of onClick.
        mRlfullOperateBar.setmOnClickListener(this);
        mRlfullOperateBar.setOnRuleMoveListener(mOnRulerMoveListener);
        // The bar starts in its preview layout. shift2MoniterMode and shift2PlayBackMode switch it
        // later.
        mRlfullOperateBar.updateView(true);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The default title is cleared, so only the custom title view shows text.
        setTitle("");
        mTBtitleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();
        // The left and right arrows move the playback query one day back or one day forward.
        mTBtitleView.setOnLeftArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.playbackDataInqueryBypreDay();
            }
        });
        mTBtitleView.setOnRightArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.playbackDataInqueryNextDay();
            }
        });

        setDisplayHomeAsUpEnabled();
        // Settings opens with REQUEST_CAMERA_SETTING, and its result comes back through
        // onActivityResult to the presenter.
        setMenu(R.menu.toolbar_camera, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                CameraSettingActivity.gotoCameraSettingActivity(mPresenter.getDevId(), mPresenter.getDeviceName(),
                        mPresenter.getProductId(), CameraPanelActivity.this, CameraPanelPresenter.REQUEST_CAMERA_SETTING);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_full_screen) {
            // These two branches only request an orientation and change no views themselves.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (id == R.id.iv_camera_back) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (id == R.id.tv_camera_hd) {
            mPresenter.monitorQualityShift();
        } else if (id == R.id.iv_camera_mute) {
            mPresenter.muteClick();
        } else if (id == R.id.iv_camera_play_selector) {
            mPresenter.backVideoPlayClick();
        } else if (id == R.id.btn_wake_up) {
            // The text changes before the request goes out. enableWirlessAwakeSucc and
            // enableWirlessAwakeFail later hide the panel or show the failure text.
            mTvWakeUp.setText(R.string.ipc_status_awake);
            mPresenter.enableWirelessWake();
        } else {
            // 全屏操作栏：触摸期间不自动隐藏
            mPresenter.removeHideOperateAction();
            // Both mute buttons of the full-screen bar, one for preview and one for playback, do
            // the same as the portrait mute button.
            if (id == R.id.iv_camera_mute_preview_screen || id == R.id.iv_camera_mute_playback_screen) {
                mPresenter.muteClick();
            } else if (id == R.id.iv_camera_speak_screen) {
                // Talkback starts only when requestPermission returns true for RECORD_AUDIO, using
                // request code 11.
                if (Constants.requestPermission(this, Manifest.permission.RECORD_AUDIO, 11, R.string.pps_open_recording)) {
                    mPresenter.talkBackClick();
                }
            } else if (id == R.id.iv_camera_play_screen) {
                mPresenter.backVideoPlayClick();
            }
            // Runs after whichever action was taken, including ids that matched no branch.
            mPresenter.hideOperateAction();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        // The check covers the case where onCreate returned early.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // The upgrade dialog is dismissed before super.onDestroy, and only if it is still showing.
        if (mUpgradeView != null && mUpgradeView.isShow()) {
            mUpgradeView.hideDialog();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter, including the one from the settings screen.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public SurfaceView getCameraView() {
        return mVideoView;
    }

    @Override
    public void addViewToLayout(TutkMoniterVideoView videoView) {
        ((ViewGroup) findViewById(R.id.rl_camera_video)).addView(videoView, 0);
        mVideoView = videoView;
    }

    @Override
    public CalendarManager getCalendManager() {
        return mCalendarManager;
    }

    //------------------loading-----------------------------

    @Override
    public void startVideoLoading(int state, String msg) {
        // The state comes from the presenter as is, and the message is set before the state.
        mLoadingView.setLoadingMsg(msg);
        mLoadingView.setState(state);
    }

    @Override
    public void stopVideoLoading(int state, String msg) {
        // Both arguments are ignored here, and the state is always STOP_LOADING.
        mLoadingView.setState(LoadingView2.STOP_LOADING);
    }

    @Override
    public void showNoPreviewUI(String msg) {
        mLoadingView.setErrorMsg(msg);
        // The error message is set before switching to the no-data state.
        mLoadingView.setState(LoadingView2.NO_DATA);
    }

    @Override
    public void showNoplaybackUI(String msg, boolean isGoToSettingsVisable) {
        mLoadingView.setErrorMsg(msg);
        mLoadingView.setState(LoadingView2.NO_DATA);
        // On top of the shared no-data state, the toolbar switches to its no-playback look.
        mCameraToolBar.showNoplaybackUI();
    }

    @Override
    public void showPreviewUI() {
        mCameraToolBar.hidePlayback();
        mCameraToolBar.visiblityElectric();
        // Temperature and humidity are shown again with a null value.
        mCameraToolBar.showTemperature(null);
        mCameraToolBar.showHumdity(null);
    }

    @Override
    public void showPlaybackUI() {
        mCameraToolBar.hideElectric();
        mCameraToolBar.hideTemperature();
        mCameraToolBar.hideHumdity();
        mCameraToolBar.showPlayback();
    }

    @Override
    public void noDeviceOnline() {
        // Being offline reuses the no-preview state with the offline text.
        showNoPreviewUI(getString(R.string.equipment_offline));
    }

    @Override
    public void deviceOnline() {
        mLoadingView.setState(LoadingView2.GONE);
    }

    @Override
    public void startLoading() {
        // These use the base class's own loading indicator, not the video loading view.
        showLoading();
    }

    @Override
    public void stopLoading() {
        hideLoading();
    }

    //------------------wireless wake-----------------------------

    @Override
    public void showWirelessWake() {
        // The panel always opens with the awake text, which can replace an earlier failure
        // message.
        mTvWakeUp.setText(R.string.ipc_status_awake);
        mWakeUpLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWakeUpLayout() {
        mWakeUpLayout.setVisibility(View.GONE);
    }

    @Override
    public void enableWirlessAwakeSucc() {
        mWakeUpLayout.setVisibility(View.GONE);
        // After a successful wake-up the panel is hidden and the presenter connects again.
        mPresenter.connect();
    }

    @Override
    public void enableWirlessAwakeFail() {
        mTvWakeUp.setText(R.string.ipc_wake_up_fail);
        mWakeUpLayout.setVisibility(View.VISIBLE);
    }

    //------------------mode-----------------------------

    @Override
    public void shift2MoniterMode() {
        // The presenter's mode is set first, so displayElectricView at the end runs with the new
        // mode already in place.
        mPresenter.setPlayMode(CameraPanelPresenter.MODE_MONITOR);
        mCameraToolBar.setPlayMode(CameraPanelPresenter.MODE_MONITOR);
        mControlBoardLayout.shift2MoniterMode();
        mRlfullOperateBar.updateView(true);
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();
        mPresenter.displayElectricView();
    }

    @Override
    public void shift2PlayBackMode() {
        mPresenter.setPlayMode(CameraPanelPresenter.MODE_BACK_DATA);
        mCameraToolBar.setPlayMode(CameraPanelPresenter.MODE_BACK_DATA);
        mControlBoardLayout.shift2PlayBackMode();
        // With false the full-screen bar switches to its playback layout, and the title view shows
        // the date arrows.
        mRlfullOperateBar.updateView(false);
        mTBtitleView.setTitleView(mPresenter.getPlaybackTitleView());
        mTBtitleView.showAllView();
        mPresenter.displayElectricView();
    }

    @Override
    public void setCalanderManageDate(int year, int month, int day) {
        mCalendarManager.setCurrentSelectedDay(year, month, day);
        // The title text for the chosen date comes from the presenter.
        mTBtitleView.setTitleView(mPresenter.setPlaybackTitleViewByCalander(year, month, day));
    }

    @Override
    public void showCalander() {
        mCalendarManager.show();
        int year = mCalendarManager.getSelectedYear();
        int month = mCalendarManager.getSelectedMonth();
        // A selected year of -3 is replaced with today. Calendar.MONTH counts from zero, so March
        // gives 2 and is sent as 3.
        if (year == -3) {
            java.util.Calendar today = java.util.Calendar.getInstance();
            year = today.get(java.util.Calendar.YEAR);
            month = today.get(java.util.Calendar.MONTH) + 1;
        }
        // The query flag is set before the request and cleared again in updateCalender when the
        // data arrives.
        mCalendarManager.setQuery(true);
        mPresenter.showBackDataCalender(year, month);
    }

    @Override
    public void updateCalender(Map<String, List<String>> datas) {
        mCalendarManager.setQuery(false);
        // The map from the presenter is handed on as is to mark usable days.
        mCalendarManager.addUsableDaysByToCo(datas);
    }

    @Override
    public void updateRulerView(List<TimePieceBean> timeDatas) {
        // Both rulers get the same pieces, so the portrait timeline and the full-screen timeline
        // show the same recordings.
        mCameraToolBar.setmTimerPieces(timeDatas);
        mRlfullOperateBar.updateRulerView(timeDatas);
    }

    @Override
    public void updateCurrentRulerViewScale(long timeStamp) {
        // The current time also goes to both rulers.
        mCameraToolBar.setCurrentTimeMillis(timeStamp);
        mRlfullOperateBar.updateCurrentRulerViewScale(timeStamp);
    }

    //------------------info bar-----------------------------

    @Override
    public void startRecordRefresh() {
        mCameraToolBar.startRecordRefresh();
    }

    @Override
    public void stopRecordRefresh() {
        mCameraToolBar.stopRecordRefresh();
    }

    @Override
    public void updateRecordTime(String time) {
        mCameraToolBar.updateRecordTime(time);
    }

    @Override
    public void updateResolutionFactor(String f) {
        mTvResolution.setText(f);
        mTvResolution.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateWifiSignal(String value) {
        // A null value keeps the previous text, but the view is still made visible.
        if (value != null) {
            mTvWifiSignal.setText(getString(R.string.ipc_panel_netstatus_signal) + "  " + value);
        }
        mTvWifiSignal.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateTemperatureSignal(String value) {
        // The first reading also marks temperature as supported, so the toolbar can show it.
        mCameraToolBar.isSupportTemperature(true);
        mCameraToolBar.showTemperature(value);
    }

    @Override
    public void updateHumiditySignal(String value) {
        mCameraToolBar.isSupportHumidity(true);
        mCameraToolBar.showHumdity(value);
    }

    @Override
    public void showElectricView(String text, int drawableRes) {
        mCameraToolBar.showElectric(text, drawableRes);
    }

    @Override
    public void hideElectricView() {
        mCameraToolBar.hideElectric();
    }

    @Override
    public void hideCameraControlToolBar() {
        mCameraToolBar.setVisibility(View.GONE);
    }

    //------------------buttons-----------------------------

    @Override
    public void setBtPlayStatus(int status) {
        // Each bar only receives whether the status equals BT_STATUS_SELECTED.
        mCameraToolBar.updatePlayUIStatus(status == BT_STATUS_SELECTED);
        mRlfullOperateBar.updatePlayStatus(status == BT_STATUS_SELECTED);
    }

    @Override
    public void setBtTalkbackStatus(int status) {
        mRlfullOperateBar.updateSpeakStatus(status == BT_STATUS_SELECTED);
        // A talkback change also refreshes the preview state of the control board.
        mControlBoardLayout.updatePreviewUIstatus();
    }

    @Override
    public void setBtMuteStatus(int mode, boolean isMonitoring) {
        // mode 1 静音，2 非静音
        mIvMute.setSelected(mode == 1);
        // The full-screen bar also gets isMonitoring along with the mute flag.
        mRlfullOperateBar.updateMuteStatus(mode == 1, isMonitoring);
    }

    @Override
    public void setBtSnapStatus(int status) {
        // The status value is ignored, and both panel states are refreshed.
        updateControlPanelUI();
    }

    @Override
    public void setBtDataStatus(int status) {
        // The status is ignored here as well, and the same full refresh runs.
        updateControlPanelUI();
    }

    @Override
    public void updateMonitorQualityBt(boolean isHigh) {
        // The label and the selected state follow the same flag.
        mTvHd.setText(isHigh ? R.string.ipc_panel_hd : R.string.ipc_panel_sd);
        mTvHd.setSelected(isHigh);
    }

    @Override
    public void initControlPanel() {
        // The control board gets this activity and the device id to set up its own presenter.
        mControlBoardLayout.initControlBoardPresenter(this, this, mPresenter.getDevId());
    }

    @Override
    public void updateControlPanelUI() {
        mControlBoardLayout.updatePreviewUIstatus();
        mControlBoardLayout.updatePlayBackUIstatus();
    }

    //------------------full screen-----------------------------

    @Override
    public void screenViewShift(boolean isPortrait, boolean isBackPlaying) {
        // The mode is read from the presenter, so a mode switch has to happen before this call for
        // the full-screen bar to get the right layout.
        int preview = mPresenter.getPlayMode() == CameraPanelPresenter.MODE_MONITOR ? View.VISIBLE : View.GONE;
        if (isPortrait) {
            // In portrait the fullscreen flag is cleared and the action bar, info row, control
            // board, full-screen button and mute button come back.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_video_info).setVisibility(View.VISIBLE);
            mControlBoardLayout.setVisibility(View.VISIBLE);
            mIvFullScreen.setVisibility(View.VISIBLE);
            mIvMute.setVisibility(View.VISIBLE);
            // 200 dp turned into pixels; with a density of 3 this gives 600 px.
            setVideoHeight((int) (200 * getResources().getDisplayMetrics().density));
            mRlfullTopBar.setVisibility(View.GONE);
            mRlfullOperateBar.setVisibility(View.GONE);
        } else {
            // In landscape the fullscreen flag is added, the portrait chrome is hidden and the
            // video fills the space.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_video_info).setVisibility(View.GONE);
            mControlBoardLayout.setVisibility(View.GONE);
            mIvFullScreen.setVisibility(View.GONE);
            mIvMute.setVisibility(View.GONE);
            // MATCH_PARENT is passed to setVideoHeight to mean fill the remaining space.
            setVideoHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
            // The bar is rebuilt for preview or playback before it is shown.
            mRlfullOperateBar.updateView(preview == View.VISIBLE);
            mRlfullTopBar.setVisibility(View.VISIBLE);
            mRlfullOperateBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With MATCH_PARENT the container gets height 0 and weight 1, so it takes all the free space
     * of its LinearLayout parent. Any other value gives wrap_content with weight 0, and the three
     * children get that pixel height, for example 600.
     */
    private void setVideoHeight(int height) {
        View container = findViewById(R.id.rl_camera_video);
        // The cast requires the container's parent to be a LinearLayout.
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        containerParams.height = height == RelativeLayout.LayoutParams.MATCH_PARENT ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT;
        containerParams.weight = height == RelativeLayout.LayoutParams.MATCH_PARENT ? 1 : 0;
        container.setLayoutParams(containerParams);
        // The video, loading and wake-up views always share the same height, so the overlays cover
        // the video exactly.
        for (View view : new View[]{mVideoView, mLoadingView, mWakeUpLayout}) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    @Override
    public void screenToolBarShow(boolean isShow) {
        if (isShow) {
            // When shown, the top bar slides down into place and the operate bar slides up.
            playAni(mRlfullTopBar, R.anim.c_push_down_in, View.VISIBLE);
            playAni(mRlfullOperateBar, R.anim.c_push_up_in, View.VISIBLE);
        } else {
            playAni(mRlfullTopBar, R.anim.c_push_up_out, View.GONE);
            playAni(mRlfullOperateBar, R.anim.c_push_down_out, View.GONE);
        }
    }

    /**
     * For VISIBLE the view is made visible first so the enter animation can be seen. For GONE the
     * view is only hidden when the exit animation ends.
     */
    private void playAni(final View view, int aniId, final int visibility) {
        Animation animation = AnimationUtils.loadAnimation(this, aniId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (visibility == View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        view.startAnimation(animation);
    }

    @Override
    public boolean isScreenOperatorVisible() {
        // Only the top bar is checked, because screenToolBarShow always toggles both bars
        // together.
        return mRlfullTopBar.getVisibility() == View.VISIBLE;
    }

    //------------------dialogs-----------------------------

    @Override
    public void showPTZDialog() {
        // Pressing a direction starts moving the camera, and lifting the finger stops it. The
        // dialog also closes on an outside touch.
        new NormalDialog().setmViewConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, BaseDialog dialog) {
                holder.setOnPTZListener(R.id.ptz_control_view, new PTZControlView.OnPTZTouchLisenter() {
                    @Override
                    public void onRight() {
                        mPresenter.startCameraMove(CameraPanelPresenter.CameraDirection.RIGHT);
                    }

                    @Override
                    public void onDown() {
                        mPresenter.startCameraMove(CameraPanelPresenter.CameraDirection.DOWN);
                    }

                    @Override
                    public void onLeft() {
                        mPresenter.startCameraMove(CameraPanelPresenter.CameraDirection.LEFT);
                    }

                    @Override
                    public void onUp() {
                        mPresenter.startCameraMove(CameraPanelPresenter.CameraDirection.UP);
                    }

                    @Override
                    public void onTouchEventUp() {
                        mPresenter.stopCameraMove();
                    }
                });
            }
        }).setLayoutId(R.layout.dialog_camera_ptz).setOutCancel(true).show(getSupportFragmentManager(), "ptz");
    }

    @Override
    public void versionCheckSuccCallback(String version, String desc, int type) {
        // Version and description are joined with a newline. Only the positive button starts the
        // upgrade.
        DialogUtil.simpleConfirmDialog(this, getString(R.string.firmware_has_upgrade_title),
                getString(R.string.new_version_title, version) + "\n" + desc,
                getString(R.string.firmware_upgrade_now), getString(R.string.cancel), "",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mPresenter.firmwareUpgrade();
                        }
                    }
                }).show();
    }

    /**
     * 2082 升级开始，2085 进度，2086 或进度100 升级完成
     */
    @Override
    public void showFirmUpgradeDialog(int what, int percent) {
        // The dialog is created once, shown if it is not already showing, and then updated.
        if (mUpgradeView == null) {
            mUpgradeView = new FirmwareUpgradeProgressView(this);
        }
        if (!mUpgradeView.isShow()) {
            mUpgradeView.showDialog();
        }
        // 100 or more counts as done even when the message is not 2086. Negative values are shown
        // as 0, and for example 45 moves the bar to 45.
        if (what == 2086 || percent >= 100) {
            mUpgradeView.showSuccessView();
        } else {
            mUpgradeView.showProgress(Math.max(percent, 0));
        }
    }

    //------------------navigation-----------------------------

    @Override
    public void gotoActivity(Class<?> cla) {
        // The device id goes with every screen opened this way.
        startActivity(new Intent(this, cla).putExtra(CameraPanelPresenter.EXTRA_CAMERA_UUID, mDevId));
    }

    @Override
    public void gotoCloudListActivity() {
        // true opens the storage list, and false in gotoBuildCloudActivity opens the purchase
        // page.
        CameraCloudActivity.gotoCameraCloudActivity(this, mDevId, true);
    }

    @Override
    public void gotoBuildCloudActivity() {
        CameraCloudActivity.gotoCameraCloudActivity(this, mDevId, false);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void updateTitle() {
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
    }

    @Override
    public void toast(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void toast(int msg) {
        ToastHelper.showToast(this, msg);
    }
}
