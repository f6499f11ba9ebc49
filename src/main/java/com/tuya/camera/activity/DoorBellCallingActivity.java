/*
 * Shows a full-screen incoming-doorbell screen over the lock screen, rings the default phone
 * ringtone and lets the user open the camera panel or dismiss the call. onCreate requests storage
 * read permission, binds views from the device bean found by the devId extra, and builds a
 * DoorBellPresenter that later calls back loadPicture or errorPictureStatue. It then creates a
 * stopped MediaPlayer. Each onResume restarts the ring through mRunnable and schedules a 15-second
 * timeout that posts a notification and closes the screen. A pause while finishing runs destory,
 * which releases the player and pending handler work once.
 */
package com.tuya.camera.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.tuya.camera.R;
import com.tuya.camera.presenter.DoorBellPresenter;
import com.tuya.camera.toco.activity.TOCOCameraPanelActivity;
import com.tuya.camera.utils.CameraConstant;
import com.tuya.camera.utils.Constants;
import com.tuya.camera.view.IDoorBellView;
import com.tuya.camera.widget.DrawableTextView;
import com.tuya.camera.widget.loading.LoadingView2;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.StencilApp;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.global.PicassoManager;

import java.io.IOException;

import unnamed.ActionRouter;
import unnamed.ToastHelper;

public class DoorBellCallingActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, View.OnClickListener, IDoorBellView {
    private static final String TAG = "DoorBellCallingActivity";
    /**
     * Milliseconds before an unanswered call becomes a notification: 15000 ms is 15 s.
     */
    private static final int TIME_OUT=15000;
    public static final String EXTRA_CAMERA_TYPE = "extra_camera_type";
    public static final String INTENT_TITLE="title";
    public static final String INTENT_CONTENT="content";
    public static final String INTENT_DEVID="devId";
    public static final String INTENT_MSGID="msgid";
    public static final String INTENT_IMAGE_URL="imageURL";

    private static final int EXTERNAL_STORAGE_READ_CODE = 10;
    private String mDevId;

    /**
     * Static, so it is shared by every instance of this activity; startAlarm, the completion
     * listener and destory all read this field.
     */
    private static MediaPlayer mp = null;
    private Uri uri;
    private TextView mTvDoorbellTitle;
    private DrawableTextView mIvCancel;
    private DrawableTextView mIvPositive;

    /**
     * Holds both the ring runnable and the timeout; destory sets it to null, so nothing may be
     * posted to it after that.
     */
    private Handler mHandler=new Handler();
    private LoadingView2 mloadingView;
    private ImageView mDoorbellImage;
    private DoorBellPresenter mPresenter;
    /**
     * Makes destory release the player and handler only on its first run, even if onPause sees
     * isFinishing more than once.
     */
    private boolean isDestoryed=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//请求无标题模式
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //当前窗口充满全屏
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //在窗口的解锁键盘下面显示
        setContentView(R.layout.activity_doorbell_calling);

        // The presenter is given this activity as its view and may call loadPicture or
        // errorPictureStatue, which use the views bound in initView, so initView runs before
        // initPresenter.
        initPermission();
        initView();
        initPresenter();
        initUri();

    }

    private void initPermission() {
        Constants.requestPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                EXTERNAL_STORAGE_READ_CODE,
                R.string.ipc_doorbell_file_authority);
    }
    /**
     * The player is only created when a default ringtone is set; with none, uri stays null and
     * startAlarm returns early, so the call is silent.
     */
    private void initUri() {
        uri = getSystemDefultRingtoneUri();
        if(uri!=null){
            createMediaPlayer();
        }
    }

    private void initPresenter() {
        mPresenter=new DoorBellPresenter(this,getIntent(),this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    protected void onPause() {
        // Ringing stops whenever the screen leaves the foreground; the next onResume prepares and
        // starts it again, and the player is only released when the activity is finishing.
        super.onPause();
        if(mp!=null){
            mp.stop();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(isFinishing()){
            destory();
        }
    }




    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//防止休眠
        // Clearing first keeps a repeated resume from stacking a second timeout, so each resume
        // restarts the 15 s countdown from zero.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(mRunnable);
        // After TIME_OUT the unanswered call is turned into a notification, and onBackPressed
        // finishes the screen so that onPause then releases the player.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendNotification();
                onBackPressed();
            }
        }, TIME_OUT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case EXTERNAL_STORAGE_READ_CODE:
                // Only a denial is reported, with the same explanation string used for the
                // request; a grant needs no action.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    ToastHelper.showToast(this, getString(R.string.ipc_doorbell_file_authority));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isUseCustomTheme() {
        return true;
    }

    @Override
    public void initSystemBarColor() {
        // The system bar color is intentionally left unchanged.
    }

    private void initView() {
        // mDevId is also passed on as the extra_camera_uuid extra when the panel is opened or a
        // notification is built.
        mDevId = getIntent().getStringExtra(INTENT_DEVID);
        Log.d(TAG, "deviId ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + mDevId);
        // A devId that is missing or unknown gives a null bean; the title is then left unset.
        DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(mDevId);
        Log.d(TAG, "deviId ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + deviceBean);
        mTvDoorbellTitle = (TextView) findViewById(R.id.tv_doorbell_title);
        if (deviceBean != null) {
            mTvDoorbellTitle.setText(deviceBean.getName());
        }
        mIvCancel=(DrawableTextView)findViewById(R.id.img_speaker_cancel);
        mIvCancel.setOnClickListener(this);
        mIvPositive=(DrawableTextView)findViewById(R.id.img_speaker_active);
        mIvPositive.setOnClickListener(this);

        mloadingView=(LoadingView2)findViewById(R.id.img_loading);
        mDoorbellImage=(ImageView)findViewById(R.id.img_door_bell_pic);
        mloadingView.setLoadingMsg(getResources().getString(R.string.ipc_doorbell_pic_load_txt));
        // A device whose uiName equals this literal gets no snapshot area: loading is stopped and
        // the area is made INVISIBLE, which keeps its layout space. Any other device shows the
        // area with a spinner until loadPicture or errorPictureStatue changes its state.
        if(deviceBean != null && "TOSEECamera".equals(deviceBean.getUiName())) {
            mloadingView.setState(LoadingView2.STOP_LOADING);
            findViewById(R.id.rl_door_bell_pic).setVisibility(View.INVISIBLE);
        }else {
            findViewById(R.id.rl_door_bell_pic).setVisibility(View.VISIBLE);
            mloadingView.setState(LoadingView2.LOADING);
        }
    }

    /**
     * MediaPlayer.create returns an already prepared player, or null when it cannot open the URI;
     * on null no ringtone plays.
     */
    private void createMediaPlayer() {
        if (getSystemDefultRingtoneUri() != null) {
            mp = MediaPlayer.create(this, getSystemDefultRingtoneUri());
            if(mp!=null) {
                // Stopped like after a pause, so that startAlarm prepares and starts it.
                mp.stop();
                mp.setOnPreparedListener(this);
                // After the first playthrough the ringtone is restarted and looping is switched
                // on, so it repeats until stopped.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (mp != null) {
                            mp.start();
                            mp.setLooping(true);
                        }
                    }
                });
            }
        }
    }



    @Override
    public void onClick(View v) {
        if (R.id.img_speaker_cancel == v.getId()) {
            finishActivity();
        } else if (R.id.img_speaker_active == v.getId()) {

            if (!CameraConstant.isAttachActivity()) {
                CameraConstant.finishCamera();
            }

            // After a 500 ms delay, the panel class is picked by the ActionRouter key that matches
            // the presenter's isToco result. The device id and the incoming camera type extra are
            // passed unchanged, and the panel starts in a new task before this screen finishes.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    if(mPresenter.isToco()) {
                        intent.setClass(DoorBellCallingActivity.this, ActionRouter.getInstance().getActivityClass("toco_camera_panel"));
                    }else {
                        intent.setClass(DoorBellCallingActivity.this, ActionRouter.getInstance().getActivityClass("camera_panel"));
                    }
                    intent.putExtra("extra_camera_uuid", mDevId);
                    intent.putExtra(EXTRA_CAMERA_TYPE, getIntent().getStringExtra(EXTRA_CAMERA_TYPE));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finishActivity();
                }
            },500);
        }
    }


    @Override
    public void loadPicture(String path) {
        PicassoManager.getInstance().load(path).into(mDoorbellImage, new Callback() {
            @Override
            public void onSuccess() {
                mloadingView.setState(LoadingView2.GONE);
            }

            @Override
            public void onError() {
                mloadingView.setErrorMsg(getResources().getString(R.string.ipc_doorbell_pic_load_fail_txt));
                mloadingView.setState(LoadingView2.NO_DATA);
            }
        });
    }

    @Override
    public void errorPictureStatue(String errorMsg,int state) {
        mloadingView.setErrorMsg(errorMsg);
        mloadingView.setState(LoadingView2.NO_DATA);
    }



    /**
     * Posted from onResume; the isFinishing check keeps a closing screen from starting the ring.
     */
    Runnable mRunnable= new Runnable() {
        @Override
        public void run() {
            try {
                if(!DoorBellCallingActivity.this.isFinishing()) {
                    startAlarm();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };




    /**
     * The player is kept in the stopped state by createMediaPlayer and onPause, so prepareAsync is
     * legal here and onPrepared starts playback. If the player is in another state, the
     * IllegalStateException is logged and no sound plays.
     */
    private void startAlarm() throws IllegalStateException, IOException {

        if (uri == null || mp == null)
            return;
        if (mp != null && mp.isPlaying()) {
            mp.stop();
        }
        try {
            mp.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != null) {
            mp.start();
        }
    }

    private Uri getSystemDefultRingtoneUri() {
        // Returns the user's default phone ringtone from system settings, or null when none is
        // set.
        return RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
    }




    /**
     * Reuses this activity's own launch intent, retargeted to the panel class, so the title,
     * content and msgid extras travel with it. The parent stack of the activity routed as "match"
     * is added, so going back from the panel lands there.
     */
    public void sendNotification() {
        StencilApp app=(StencilApp)getApplicationContext();
        Intent intent =getIntent();
        intent.putExtra("extra_camera_uuid", mDevId);
        if(mPresenter.isToco()){
           intent.setClass(this, TOCOCameraPanelActivity.class);
        }else{
            intent.setClass(this, CameraPanelActivity.class);
        }

        if(getIntent()!=null) {
            String title=getIntent().getStringExtra(INTENT_TITLE);
            String content=getIntent().getStringExtra(INTENT_CONTENT);
            android.support.v4.app.NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), StencilApp.PUSH_CHANNEL_ID)
                    .setSmallIcon(app.getPushIconResId())
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(false)
                    .setPriority(NotificationCompat.PRIORITY_MAX);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(ActionRouter.getInstance().getActivityClass("match"));
            stackBuilder.addNextIntent(intent);
            // msgid, default 0, is both the request code and the notification id.
            // FLAG_CANCEL_CURRENT lets a later call with the same id replace the earlier one: two
            // rings with msgid 7 share one notification slot, and every call without msgid shares
            // slot 0.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            intent.getIntExtra("msgid",0),
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    );
            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(intent.getIntExtra("msgid",0), mBuilder.build());
        }
    }
    private void destory(){
        // The presenter is told to tear down on every call, while the player and handler are
        // released only once.
        mPresenter.onDestroy();
        if(!isDestoryed){
            if (mp != null) {
                mp.setOnCompletionListener(null);
                mp.stop();
                mp.release();
                mp = null;
            }
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
            isDestoryed=true;
        }

    }
    @Override
    protected String getPageName() {
        return TAG;
    }
}
