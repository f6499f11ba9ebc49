/*
 * Shows the cloud storage page for one device, as the storage list when the service is running and
 * as the purchase page otherwise; the running flag comes in through the intent.
 */
package com.tuya.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tuya.camera.R;

/**
 * 云存储页面：服务运行中时为云存储列表，否则为购买页
 */
public class CameraCloudActivity extends BaseCameraActivity {

    public static final String EXTRA_CLOUD_RUNNING = "extra_cloud_running";

    /**
     * The device id goes under the literal key "extra_camera_uuid", next to the running flag that
     * onCreate reads back.
     */
    public static void gotoCameraCloudActivity(Activity activity, String devId, boolean running) {
        Intent intent = new Intent(activity, CameraCloudActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra(EXTRA_CLOUD_RUNNING, running);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_cloud);
        // If the extra is missing this falls back to false, so the purchase page is shown.
        boolean running = getIntent().getBooleanExtra(EXTRA_CLOUD_RUNNING, false);
        initToolbar();
        setTitle(running ? R.string.ipc_cloud_list_title : R.string.ipc_cloud_buy_title);
        setDisplayHomeAsUpEnabled();
        ((TextView) findViewById(R.id.tv_cloud_tip)).setText(running ? R.string.ipc_cloud_list_title : R.string.ipc_cloud_buy_tip);
    }
}
