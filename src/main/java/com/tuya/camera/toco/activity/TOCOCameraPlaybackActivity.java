/*
 * Shows the recordings of one camera by day: a 16:9 video surface with a loading overlay, a month
 * label that opens a calendar, and a list of recorded time pieces. A CameraPlaybackPresenter built
 * from the launching intent starts on today's date. Through ICameraPlaybackView it sends back the
 * days that have recordings, the chosen day's pieces, loading states and the day label. Picking a
 * calendar day asks the presenter for that day, and tapping a list row starts playback of that
 * piece. After each non-empty list loads, the top row is clicked automatically, so playback starts
 * without a tap.
 */
package com.tuya.camera.toco.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tocoPlayer.TocoVideoView;
import com.tuya.camera.R;
import com.tuya.camera.activity.BaseCameraActivity;
import com.tuya.camera.adapter.OnItemOperateListener1;
import com.tuya.camera.camerasdk.bean.RecTimePiecesBean;
import com.tuya.camera.toco.adapter.PlaybackTimeAdapter;
import com.tuya.camera.toco.presenter.CameraPlaybackPresenter;
import com.tuya.camera.toco.view.ICameraPlaybackView;
import com.tuya.camera.utils.StatusBarCompat;
import com.tuya.camera.widget.Calendar;
import com.tuya.camera.widget.CalendarManager;
import com.tuya.camera.widget.DrawableTextView;
import com.tuya.camera.widget.ToolBarTitleView;
import com.tuya.camera.widget.loading.LoadingView2;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;
import java.util.Map;

/**
 * 回放列表界面
 */
public class TOCOCameraPlaybackActivity extends BaseCameraActivity implements View.OnClickListener, ICameraPlaybackView {

    private static final String TAG = "TOCOCameraPanelActivity";

    private boolean isDestoryed = false;

    private DrawableTextView mDtvMonth;
    private LoadingView2 mLoadingView2;

    private TocoVideoView mVideoView;


    private CameraPlaybackPresenter mPresenter;

    private ToolBarTitleView mTBtitleView;

    private CalendarManager mCalendarManager;


    private RecyclerView mRecyclerView;

    private RecyclerView.LayoutManager mLayoutManager;

    private PlaybackTimeAdapter mAdapter;

    public static void gotoCameraPlaybackActivity(String devId, Activity activity, int requestCode){
        Intent intent = new Intent(activity, TOCOCameraPlaybackActivity.class);
        // The device id travels in the "extra_camera_uuid" extra, and the screen opens for a
        // result under the caller's request code.
        intent.putExtra("extra_camera_uuid", devId);
        ActivityUtils.startActivityForResult(activity, intent, requestCode, 0, false);
    }


    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toco_camera_playback);


        // initView must run first because it creates mCalendarManager, which initCurrentDate
        // reads. initPresenter must come before initCurrentDate and initToolbar, which both use
        // mPresenter.
        initView();
        initPresenter();
        initCurrentDate();
        initToolbar();
    }

    private void initCurrentDate(){
        // The presenter starts on today's date as formatted by the calendar manager.
        mPresenter.setCurrentDate(mCalendarManager.getTodayString());
    }


    @Override
    protected void initToolbar() {
        super.initToolbar();
        StatusBarCompat.setStatusBarColor(this, 0xFF161823);

        mTBtitleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();

        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white,null);
    }

    private void initPresenter(){
        mPresenter = new CameraPlaybackPresenter(this, getIntent(),this);
    }

    private void initView() {
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Same integer 16:9 sizing as the live panel, e.g. width 720 gives 720*9/16 = 405.
        int mPlayViewRealHeight = width * 9 / 16;

        mVideoView =  (TocoVideoView) findViewById(R.id.toco_video_view);
        mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(width, mPlayViewRealHeight));

        mLoadingView2 = (LoadingView2) findViewById(R.id.lv_video_loading);
        mLoadingView2.setLayoutParams(new RelativeLayout.LayoutParams(width, mPlayViewRealHeight));
        mLoadingView2.setRefrechListener(new LoadingView2.OnRefreshListener(){

            @Override
            public void refresh() {
            }
        });
        // The loading view's error image is hidden, so an error state shows only its message.
        mLoadingView2.setErrorImageVisibility(View.GONE);

        mDtvMonth = (DrawableTextView)findViewById(R.id.dtv_month);

        mCalendarManager = new CalendarManager(this);
        mCalendarManager.setOnChooseListener(mOnChooseListener);
        // The label starts on today's text in the calendar manager's second format, until a day is
        // picked.
        mDtvMonth.setText(mCalendarManager.getTodayString2());
        mDtvMonth.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_rec_timer);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        mAdapter = new PlaybackTimeAdapter(this, new OnItemOperateListener1() {
            @Override
            public void onClick(int where, Object data) {
                // The row's data is cast to RecTimePiecesBean and handed to the presenter to play;
                // the position argument is not used.
                mPresenter.startPlayback((RecTimePiecesBean)data);
            }
        });

        mRecyclerView.setLayoutManager(mLayoutManager);
        // Vertical list rows are separated by a custom divider drawable.
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.camera_playback_divider_item_decoration));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);
    }
    private Calendar.OnChooseListener mOnChooseListener = new Calendar.OnChooseListener() {
        @Override
        public void onSingleChoose(int year, int month, int day, boolean overdue, int total, int state) {
            Log.d(TAG, "onSingleChoosee year:" + year + " month" + month + " day " + day + " overdue " + overdue);
            if (!overdue) {
                // The selected day is stored in the calendar manager first, so setCurrentDay can
                // later read it through getSelectDayString.
                mCalendarManager.setCurrentSelectedDay(year, month, day);
                mPresenter.chooseCalenderData(year, month, day);
            }
        }
    };

    @Override
    public void updateCalender(Map<String, List<String>> daysByMonth) {
        // Turns off the calendar's query flag, then marks the days with recordings, grouped by
        // month key.
        mCalendarManager.setQuery(false);
        mCalendarManager.addUsableDaysByToCo(daysByMonth);
    }

    @Override
    public void updatePlaybackTimeList() {
        List<RecTimePiecesBean> list = mPresenter.getPlaybackDataDayCache();
        // A null or empty day cache shows the no-data label and returns before the adapter is
        // touched, so the adapter keeps its previous items.
        if(list == null || list.size() == 0){
            mRecyclerView.setVisibility(View.GONE);
            findViewById(R.id.dtv_no_data).setVisibility(View.VISIBLE);
            return;
        }else{
            findViewById(R.id.dtv_no_data).setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        mAdapter.setItems(list);
        mAdapter.notifyDataSetChanged();
        // auto-play the first piece once the list is laid out
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                View first = mRecyclerView.getLayoutManager().getChildAt(0);
                if (first != null) {
                    first.performClick();
                }
            }
        });
    }

    @Override
    public void startVideoLoading(int stringId) {
        mLoadingView2.setLoadingMsg(getResources().getString(stringId));
        mLoadingView2.setState(LoadingView2.LOADING);
    }

    @Override
    public void stopVideoLoading() {
        mLoadingView2.setVisibility(View.GONE);
    }

    @Override
    public void startErrorVideoLoading(int stringId) {
        mLoadingView2.setErrorMsg(getResources().getString(stringId));
        mLoadingView2.setState(LoadingView2.NO_DATA);
    }


    @Override
    public Surface getSurface() {
        return mVideoView.getHolder().getSurface();
    }


    @Override
    public void onClick(View v) {
        // Any click routed to this listener opens the calendar; mDtvMonth is the only view
        // registered here.
        mCalendarManager.show();
    }

    @Override
    public void setCurrentDay(String dayStr) {
        // The label is read from the calendar manager's selected day, not built from dayStr.
        mDtvMonth.setText(mCalendarManager.getSelectDayString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();

        // Teardown starts in onPause once the activity is finishing.
        if(this.isFinishing()){
            destory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Calls the presenter's onDestroy on every call and sets the flag the first time.
     */
    private void destory(){
        mPresenter.onDestroy();

        if(!isDestoryed){
            isDestoryed = true;
        }
    }
}
