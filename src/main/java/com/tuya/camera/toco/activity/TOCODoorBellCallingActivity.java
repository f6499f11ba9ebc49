/*
 * Shows a full-screen doorbell call screen over the lock screen, rings the system default ringtone
 * and closes itself after 15 seconds. onCreate requests storage read permission, sets the title
 * from the device bean and builds the player in a stopped state. It then posts the play runnable
 * and a timeout. onResume, which follows onCreate, clears those posts and reposts play plus a
 * timeout that also posts a notification before closing. Answering opens the camera panel after
 * 500 ms, and once the activity is finishing, onPause releases the player and the handler.
 */
package com.tuya.camera.toco.activity;

import android.Manifest;
import android.app.Notification;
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
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.utils.CameraConstant;
import com.tuya.camera.utils.Constants;
import com.tuya.camera.widget.DrawableTextView;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.StencilApp;
import com.syteno.stencil.base.activity.BaseActivity;

import java.io.IOException;

import unnamed.ToastHelper;
import unnamed.ActionRouter;

public class TOCODoorBellCallingActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, View.OnClickListener {

    /**
     * Static, so every instance of this activity shares one player; each createMediaPlayer call
     * replaces it.
     */
    private static MediaPlayer mp = null;
    private static final String TAG = "DoorBellCallingActivity";
    private Uri uri;
    private TextView mTvDoorbellTitle;
    private TextView mTvSubTitle;
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_CONTENT = "content";
    public static final String INTENT_DEVID = "devId";
    public static final String INTENT_MSGID = "msgid";
    public static final String EXTRA_CAMERA_TYPE = "extra_camera_type";

    //铃声播放处理，是否退出时间lastActivity  15秒
    private static final int TIME_OUT = 15000;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage read answer.
     */
    private static final int EXTERNAL_STORAGE_READ_CODE = 10;
    private DrawableTextView mIvCancel;
    private DrawableTextView mIvPositive;
    private String mDevId;
    /**
     * Makes destory run its release steps once, even if onPause runs again while finishing.
     */
    private boolean isDestoryed = false;

    /**
     * Built while the activity is constructed on the main thread, so posted runnables run there.
     */
    private Handler mHandler = new Handler();

    /**
     * Skips playback once the activity is finishing, so a late post cannot restart the ringtone
     * during teardown.
     */
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            //正常执行播放操作
            try {
                if (!isFinishing()) {
                    startAlarm();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // 锁屏时显示并保持屏幕常亮
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_toco_doorbell_calling);

        // initUri must run before the play runnable, because startAlarm does nothing until both
        // uri and mp are set.
        initPermission();
        initView();
        initUri();
        // Runs after onCreate returns; onResume removes this post and the timeout below before
        // reposting its own.
        mHandler.post(mRunnable);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        }, TIME_OUT);
    }


    private void initPermission() {
        Constants.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, EXTERNAL_STORAGE_READ_CODE,
                R.string.ipc_doorbell_file_authority);
    }

    /**
     * With no default ringtone the URI is null, no player is made and the screen stays silent.
     */
    private void initUri() {
        uri = getSystemDefultRingtoneUri();
        if (uri != null) {
            createMediaPlayer();
        }
    }

    /**
     * Back presses and both timeouts end the call screen the same way, by finishing.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ringing stops whenever the screen leaves the foreground; the player is kept unless
        // finishing, so onResume can prepare it again from the stopped state.
        if (mp != null) {
            mp.stop();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isFinishing()) {
            destory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Clears every pending runnable, including the ones from onCreate, so only one play and
        // one timeout are pending per resume.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(mRunnable);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendNotification();
                onBackPressed();
            }
        }, TIME_OUT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case EXTERNAL_STORAGE_READ_CODE: {
                // A granted answer needs no action; an empty result (request cancelled) or a
                // denial shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                ToastHelper.showToast(this, getString(R.string.ipc_doorbell_file_authority));
                break;
            }
            default:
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
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void initSystemBarColor() {

    }

    private void initView() {
        // An unknown devId gives a null DeviceBean; the title is then left as it is.
        mDevId = getIntent().getStringExtra(INTENT_DEVID);
        Log.d(TAG, "deviId ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + mDevId);
        DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(mDevId);
        Log.d(TAG, "deviId ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + deviceBean);
        mTvDoorbellTitle = (TextView) findViewById(R.id.tv_doorbell_title);
        if (deviceBean != null) {
            mTvDoorbellTitle.setText(deviceBean.getName());
        }
        // Both buttons route to onClick, which tells them apart by view id.
        mIvCancel = (DrawableTextView) findViewById(R.id.img_speaker_cancel);
        mIvCancel.setOnClickListener(this);

        mIvPositive = (DrawableTextView) findViewById(R.id.img_speaker_active);
        mIvPositive.setOnClickListener(this);
    }

    /**
     * 创建一个播放音频的MediaPlayer
     */
    private void createMediaPlayer() {
        // Reads the default ringtone URI again instead of using the uri field. MediaPlayer.create
        // returns a prepared player, or null when the source cannot be opened.
        if (getSystemDefultRingtoneUri() != null) {
            mp = MediaPlayer.create(this, getSystemDefultRingtoneUri());
            if (mp != null) {
                // Stopped like after a pause, so that startAlarm prepares and starts it.
                mp.stop();
                mp.setOnPreparedListener(this);
                // 设置音频播放完毕的监听器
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
            // Declining closes the screen; the player is released in onPause because the activity
            // is finishing.
            finishActivity();
        } else if (R.id.img_speaker_active == v.getId()) {
            if (!CameraConstant.isAttachActivity()) {
                CameraConstant.finishCamera();
            }
            // After a 500 ms delay, starts the activity registered under "toco_camera_panel" in a
            // new task, passing the device id as extra_camera_uuid and forwarding the camera type
            // extra.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(TOCODoorBellCallingActivity.this,
                            ActionRouter.getInstance().getActivityClass("toco_camera_panel"));
                    intent.putExtra("extra_camera_uuid", mDevId);
                    intent.putExtra(EXTRA_CAMERA_TYPE, getIntent().getStringExtra(EXTRA_CAMERA_TYPE));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finishActivity();
                }
            }, 500);
        }
    }

    /**
     * 启动播放
     *
     * @throws IllegalStateException
     * @throws IOException
     */
    private void startAlarm() throws IllegalStateException, IOException {
        // Without a URI or a player there is nothing to play, so repeated posts are harmless.
        if (uri != null && mp != null) {

            // prepareAsync is only legal from the initialized or stopped state, so a playing
            // player is stopped first.
            if (mp != null && mp.isPlaying()) {
                mp.stop();
            }
            try {
                // Preparation finishes in the background and onPrepared starts playback.
                mp.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != null) {
            mp.start();
        }
    }

    /**
     * 返回系统默认铃声
     */
    private Uri getSystemDefultRingtoneUri() {
        // Returns null when the device has no default ringtone set.
        return RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
    }

    public void sendNotification() {
        StencilApp app = (StencilApp) getApplicationContext();
        // Reuses the launch intent, so title, content and msgid stay on it; it is retargeted to
        // the panel.
        Intent intent = getIntent();
        intent.putExtra("extra_camera_uuid", mDevId);
        // Targets TOCOCameraPanelActivity directly, while the answer button resolves the panel
        // through ActionRouter.
        intent.setClass(this, TOCOCameraPanelActivity.class);

        if (getIntent() != null) {

            String title = getIntent().getStringExtra(INTENT_TITLE);
            String content = getIntent().getStringExtra(INTENT_CONTENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                    getApplicationContext(), StencilApp.PUSH_CHANNEL_ID)
                    .setSmallIcon(app.getPushIconResId())
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(false)
                    .setPriority(Notification.PRIORITY_MAX);

            // Builds a back stack from the parent chain of the activity registered under "match",
            // then adds the panel intent, so Back from the panel goes to that parent.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(ActionRouter.getInstance().getActivityClass("match"));
            stackBuilder.addNextIntent(intent);
            // Uses msgid (0 when absent) as the request code; FLAG_CANCEL_CURRENT replaces an
            // earlier PendingIntent with the same code, so the new extras apply.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(intent.getIntExtra(INTENT_MSGID, 0)
                    , PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // use content intent to override pendingInting
            mBuilder.setContentIntent(resultPendingIntent);
            // The notification id is also msgid, so a second timeout with the same msgid replaces
            // the earlier notification instead of adding one.
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // mId allows you to update the notification later on.
            nm.notify(intent.getIntExtra(INTENT_MSGID, 0), mBuilder.build());
        }

    }

    private void destory() {
        if (!isDestoryed) {
            if (mp != null) {
                // The completion listener is cleared before stopping, so it cannot restart the
                // player during release.
                mp.setOnCompletionListener(null);
                mp.stop();
                mp.release();
                mp = null;
            }
            // Drops pending timeouts so that neither onBackPressed nor sendNotification runs after
            // teardown.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            isDestoryed = true;
        }

    }

}
