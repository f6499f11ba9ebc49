/*
 * Shows the live view of one camera as a video surface with a loading overlay, a control board, an
 * info strip and, in landscape, two animated full-screen bars. It implements ICameraPanelView, so
 * a CameraPanelPresenter built from the launching intent can drive loading states, record time,
 * Wi-Fi signal and the orientation layouts. Taps, calendar picks, retries, lifecycle calls,
 * configuration changes and activity results all go to that presenter. Teardown runs from onPause
 * once the activity is finishing and again from onDestroy. Public callbacks report I-frame,
 * playback-over and abnormal-play events through CameraEventSender, keyed by the presenter's
 * device id.
 */
package com.tuya.camera.toco.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tocoPlayer.TocoVideoView;
import com.tuya.camera.R;
import com.tuya.camera.activity.BaseCameraActivity;
import com.tuya.camera.activity.CameraSettingActivity;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.util.CameraEventSender;
import com.tuya.camera.camerasdk.util.Constants;
import com.tuya.camera.toco.presenter.CameraPanelPresenter;
import com.tuya.camera.toco.presenter.ControlBoardPresenter;
import com.tuya.camera.toco.view.ICameraPanelView;
import com.tuya.camera.toco.widget.CameraPanelTipLayout;
import com.tuya.camera.toco.widget.ControlBoardLayout;
import com.tuya.camera.utils.CameraConstant;
import com.tuya.camera.utils.StatusBarCompat;
import com.tuya.camera.widget.Calendar;
import com.tuya.camera.widget.CalendarManager;
import com.tuya.camera.widget.CameraScreenOperateLayout;
import com.tuya.camera.widget.ToolBarTitleView;
import com.tuya.camera.widget.loading.LoadingView2;
import com.tuya.smart.android.common.utils.L;

/**
 * 面板界面
 *
 */

public class TOCOCameraPanelActivity extends BaseCameraActivity implements View.OnClickListener, ICameraPanelView {

    private static final String TAG = "TOCOCameraPanelActivity";

    private ImageView mIvFullScreen;

    private LoadingView2 mLoadingView1;

    private TextView mTvWifiSignal;

    /**
     * Set the first time destory() calls CameraConstant.finishCamera(), so that call runs at most
     * once even though destory() can run from both onPause and onDestroy; the presenter's
     * onDestroy is not gated by it.
     */
    private boolean isDestoryed = false;


    /**
     * The two full-screen bars are visible only in the landscape layout, while the control board
     * and info strip are visible only in portrait.
     */
    private RelativeLayout mRlfullTopBar;
    private CameraScreenOperateLayout mRlfullOperateBar;
    private ControlBoardLayout mControlBoardLayout;
    private CameraPanelTipLayout mRlVideoInfo;

    private TocoVideoView mVideoView;
    private GestureDetector mGestureDetector;

    private CameraPanelPresenter mPresenter;

    private ToolBarTitleView mTBtitleView;
    private CalendarManager mCalendarManager;
    /**
     * 触摸mVideoView事件，主要是，触摸mVideoView时，是否需要弹出或者隐藏操作面板
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes every event, so the view keeps getting the rest of the
            // gesture after ACTION_DOWN, which the detector needs to confirm a single tap.
            mGestureDetector.onTouchEvent(event);
            return true;
        }
    };


    /**
     * A retry from the loading view's error state asks the presenter to reload.
     */
    private LoadingView2.OnRefreshListener mOnLoadingRefreashListener = new LoadingView2.OnRefreshListener() {
        @Override
        public void refresh() {
            mPresenter.refresh();
        }
    };


    private Calendar.OnChooseListener mOnChooseListener = new Calendar.OnChooseListener() {
        @Override
        public void onSingleChoose(int year, int month, int day, boolean overdue, int total, int state) {
            Log.d(TAG, "onSingleChoosee year:" + year + " month" + month + " day " + day + " overdue " + overdue);
            // Overdue days are dropped here, so the presenter is asked only for days that are not
            // overdue.
            if (!overdue) {
                mPresenter.chooseCalenderData(year, month, day);
            }
        }

    };


    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first because it fills the views that the presenter's view callbacks
        // touch. initPresenter must come before initToolbar and initControllerPanel, which read
        // the device name and id from mPresenter.
        setContentView(R.layout.activity_toco_camera_panel);

        initView();
        initPresenter();
        initToolbar();
        initControllerPanel();
    }

    private void initView() {
        findViewById(R.id.iv_camera_back).setOnClickListener(this);
        mGestureDetector =  new GestureDetector(this, new OnPlayViewGestureListener());
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Integer 16:9 height from the display width, e.g. width 1080 gives 1080*9/16 = 9720/16 =
        // 607.
        int mPlayViewRealHeight = width * 9 / 16;
        mVideoView = (TocoVideoView) findViewById(R.id.toco_video_view);
        // Fresh RelativeLayout params carry no layout rules, so the view sits at the parent's
        // top-left at this exact size.
        mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(width, mPlayViewRealHeight));
        mVideoView.setOnTouchListener(mOnTouchListener);

        mLoadingView1 = (LoadingView2) findViewById(R.id.lv_video_loading);
        // The loading view gets the same box so it covers the video exactly.
        mLoadingView1.setLayoutParams(new RelativeLayout.LayoutParams(width, mPlayViewRealHeight));

        mControlBoardLayout = (ControlBoardLayout) findViewById(R.id.contorller_panel);

        mIvFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        mIvFullScreen.setOnClickListener(this);

        mRlVideoInfo = (CameraPanelTipLayout) findViewById(R.id.rl_video_info);

        mTvWifiSignal = (TextView) findViewById(R.id.tv_wifi_signal);

        mLoadingView1.setRefrechListener(mOnLoadingRefreashListener);

        mRlfullTopBar = (RelativeLayout) findViewById(R.id.rl_camera_full_top_bar);
        mRlfullOperateBar = (CameraScreenOperateLayout) findViewById(R.id.camera_screen_operate_layout);
        mRlfullOperateBar.setmOnClickListener(this);
        mRlfullOperateBar.updateView(true);

    }


    @Override
    protected void initToolbar() {
        super.initToolbar();

        // Opaque ARGB colour for the status bar, matching the dark panel.
        StatusBarCompat.setStatusBarColor(this, 0xFF161823);
        mTBtitleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();

        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white,null);
        setMenu(R.menu.toolbar_camera, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Settings opens for a result under REQUEST_CAMERA_SETTING; the result comes back
                // through onActivityResult, which forwards it to the presenter.
                CameraSettingActivity.gotoCameraSettingActivity(mPresenter.getDevId(),mPresenter.getDeviceName(),mPresenter.getProductId(),TOCOCameraPanelActivity.this, CameraPanelPresenter.REQUEST_CAMERA_SETTING);
                return true;
            }
        });


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void screenToolBarShow(boolean isShow){
        if(isShow){
            // Showing slides the top bar down and the operate bar up; hiding reverses this. The
            // new visibility is applied only when each animation ends (see playAni).
            playAni(mRlfullTopBar, R.anim.c_push_down_in, View.VISIBLE);
            playAni(mRlfullOperateBar, R.anim.c_push_up_in, View.VISIBLE);
        }else{
            playAni(mRlfullTopBar, R.anim.c_push_up_out, View.GONE);
            playAni(mRlfullOperateBar, R.anim.c_push_down_out, View.GONE);
        }
    }

    @Override
    public boolean isScreenOperatorVisible(){
        // The top bar stands for both bars, since screenToolBarShow and the orientation methods
        // always change them together.
        return mRlfullTopBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // The full-screen button forces landscape and the full-screen back button forces portrait;
        // the presenter then sees the change through onConfigurationChanged.
        if(R.id.iv_full_screen== v.getId()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }else if(R.id.iv_camera_back== v.getId()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }else if(R.id.iv_camera_speak_screen == v.getId()){
            // The full-screen speak button asks for RECORD_AUDIO under the control board's audio
            // request code.
            if (Constants.requestPermission(this, Manifest.permission.RECORD_AUDIO, ControlBoardPresenter.EXTERNAL_AUDIO_REQ_CODE, R.string.pps_open_recording)) {
            }
        }
    }

    @Override
    public void landscapeScreen() {

        //设置全屏
        ( (ViewGroup) findViewById(android.R.id.content)).
                getChildAt(0).setFitsSystemWindows(false);
        // Together with the line above, this lets the content draw under the status bar and hides
        // that bar, so the video can take the whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Hides the app bar and the portrait-only widgets so that only the video and the
        // full-screen bars remain.
        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);

        mControlBoardLayout.setVisibility(View.GONE);
        mRlVideoInfo.setVisibility(View.GONE);
        mIvFullScreen.setVisibility(View.GONE);

        // The existing params are reused and stretched to MATCH_PARENT with no top margin, so the
        // video fills the screen.
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)mVideoView.getLayoutParams();
        layoutparams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutparams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutparams.topMargin = 0;
        mVideoView.setLayoutParams(layoutparams);

        mRlfullTopBar.setVisibility(View.VISIBLE);
        mRlfullOperateBar.setVisibility(View.VISIBLE);
        // Runs after the new size is set so the presenter can adapt playback to the resized
        // surface.
        mPresenter.onChangeSurface();
    }

    @Override
    public void initSystemBarColor() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void protraitScreen() {

        // Undoes landscapeScreen: clears full-screen mode and brings back the app bar and portrait
        // widgets.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);

        mRlVideoInfo.setVisibility(View.VISIBLE);
        mControlBoardLayout.setVisibility(View.VISIBLE);
        mIvFullScreen.setVisibility(View.VISIBLE);

        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        // Recomputes the 16:9 box from the now-portrait display width; new params replace the
        // MATCH_PARENT size set in landscape.
        int width = wm.getDefaultDisplay().getWidth();
        int mPlayViewRealHeight = width * 9 / 16;
        mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(width, mPlayViewRealHeight));

        mPresenter.onChangeSurface();

        // The full-screen bars are hidden at once, with no animation, unlike
        // screenToolBarShow(false).
        mRlfullTopBar.setVisibility(View.GONE);
        mRlfullOperateBar.setVisibility(View.GONE);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void updateTitle() {
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
    }


    private void initPresenter(){
        mCalendarManager = new CalendarManager(this);
        mCalendarManager.setOnChooseListener(mOnChooseListener);

        // The presenter gets this activity both as context and as its ICameraPanelView, along with
        // the launching intent.
        mPresenter = new CameraPanelPresenter(this, getIntent(),this);
    }

    @Override
    public void updateWifiSignal(String value) {
        // Shows the localized signal label, two spaces, then the value, and makes the line
        // visible.
        mTvWifiSignal.setText(getString(R.string.ipc_panel_netstatus_signal) + "  " + value);
        mTvWifiSignal.setVisibility(View.VISIBLE);
    }

    private void initControllerPanel() {
        // The control board builds its own presenter for the same device id.
        mControlBoardLayout.initControlBoardPresenter(this,this,mPresenter.getDevId());
    }


    @Override
    public Surface getSurface() {
        // The presenter takes the video view's surface for rendering.
        return mVideoView.getHolder().getSurface();
    }


    @Override
    public void showElectricView(final String tip, int electricLevel) {
        mRlVideoInfo.showElectric(tip, electricLevel);
    }

    @Override
    public void visiblityElectricView(boolean isPlayback) {
        mRlVideoInfo.visiblityElectric(false);
    }

    @Override
    public void visiblityTimerRuler(boolean visiblie) {
        mRlVideoInfo.visiblityTimerRuler(visiblie);
    }

    @Override
    public void startVideoLoading(int stringId) {
        mLoadingView1.setLoadingMsg(getResources().getString(stringId));
        // stopVideoLoading hides the loading view outright instead of changing its state.
        mLoadingView1.setState(LoadingView2.LOADING);
    }

    @Override
    public void stopVideoLoading() {
        mLoadingView1.setVisibility(View.GONE);
    }

    @Override
    public void startErrorVideoLoading(int stringId) {
        mLoadingView1.setErrorMsg(getResources().getString(stringId));
        // Shows the error message with the NO_DATA state; a retry from there goes to
        // mOnLoadingRefreashListener.
        mLoadingView1.setState(LoadingView2.NO_DATA);
    }


    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();

        // Starting teardown as soon as the activity is known to be finishing; onDestroy calls
        // destory() again, and the flag keeps finishCamera to one call.
        if(isFinishing()){
            destory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        L.d(TAG, "onRestart -----------");
        mPresenter.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void stopRecordRefresh() {
        mRlVideoInfo.stopRecordRefresh();
    }

    @Override
    public void updateRecordTime(String time) {
        mRlVideoInfo.updateRecordTime(time);
    }

    @Override
    public void startRecordRefresh() {
        mRlVideoInfo.startRecordRefresh();
    }

    /**
     * True from the moment an animation starts drawing until it ends; while true, playAni skips
     * new animations, so that view keeps its current visibility.
     */
    private boolean isAnimation = false;

    private void playAni(final View view, int aniId, final int visibility) {

        Animation showDownAni = AnimationUtils.loadAnimation(this, aniId);
        showDownAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only after the animation ends, so a hiding bar is seen
                // sliding out before it becomes GONE.
                view.setVisibility(visibility);
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        if (!isAnimation && view != null) {
            view.startAnimation(showDownAni);
        }
    }

    /**
     * Only a confirmed single tap, not one that is part of a double tap, reaches the presenter;
     * the false return has no effect because the touch listener already consumes the event.
     */
    class OnPlayViewGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            mPresenter.videoViewClick();
            return false;
        }
    }


    /**
     * Calls the presenter's onDestroy on every call, but finishes the camera only the first time.
     */
    private void destory(){

        mPresenter.onDestroy();

        if(!isDestoryed){
            CameraConstant.finishCamera();
            isDestoryed = true;

        }
    }

    /**
     * Called when the first I-frame arrives: the presenter is notified and an IFRAME/START success
     * event is sent.
     */
    public void gotIFrameCallback(){
        mPresenter.getIFrameCallback();
        L.d(TAG, "gotIFrameCallback ");

        CameraEventSender.sendSuccessEvent(mPresenter.getDevId(),CameraNotifyModel.ACTION.IFRAME, CameraNotifyModel.SUB_ACTION.START);
    }

    /**
     * Sends a PLAYBACK_DATA/OVER success event when recorded playback ends.
     */
    public void recPlayOverCallback(){
        L.d(TAG, "recPlayOverCallback ");
        CameraEventSender.sendSuccessEvent(mPresenter.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.OVER);
    }
    public void playAbnormalCallback(){
        L.d(TAG, "playAbnormalCallback ");
        // On abnormal play, preview stops and only the P2P link is dropped before CONNECT/OVER is
        // reported.
        mPresenter.stopPreview();
        mPresenter.disconnectOnlyP2P();
        CameraEventSender.sendSuccessEvent(mPresenter.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER);
    }

    @Override
    public void gotoTOCOCameraPlaybackActivity(){
        // Opens the playback list for a result under REQUEST_CAMERA_PLAYBACK.
        TOCOCameraPlaybackActivity.gotoCameraPlaybackActivity(mPresenter.getDevId(),this,CameraPanelPresenter.REQUEST_CAMERA_PLAYBACK);
    }


    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy(), while the presenter and views are still in
        // place.
        destory();
        super.onDestroy();
    }
}
