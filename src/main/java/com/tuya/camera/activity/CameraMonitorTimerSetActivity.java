/*
 * Lets the user pick the start and end of the motion-monitoring time window for one camera and
 * send it to the device. initData builds the time-piece function object from the device bean and
 * from any preset "start|end" string. The list rows route clicks through onClick into that object,
 * which answers by posting a start- or end-time message to the SafeHandler. handleMessage then
 * opens a picker dialog that is built on first use, and the dialog's button writes the chosen
 * 24-hour time back and redraws the list. Saving sends the values, and the device's reply arrives
 * as a notify event that shows a toast and closes the screen on success.
 */
package com.tuya.camera.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.func.FuncBaseMotionMonitorTimePiece;
import com.tuya.camera.func.ICameraFunc;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DialogHelper;
import unnamed.TimeFormatHelper;
import unnamed.ToastHelper;

/**
 * Handler.Callback receives the tap messages posted by the time-piece function, and
 * CameraNotifyEvent receives the device's reply to a save.
 */
public class CameraMonitorTimerSetActivity extends BaseListActivity implements Handler.Callback, CameraNotifyEvent {

    private static final String EXTRA_PIECE = "EXTRA_PIECE";

    /**
     * Builds the launch intent. The piece is added only when it is non-empty, so initData then
     * gets null and leaves the function's times unset; a piece looks like "08:00|18:30".
     */
    public static Intent getCameraMonitorTimerSetActivityIntent(String devId,
                                                                String timePiece,
                                                                Context activity) {
        Intent intent = new Intent(activity, CameraMonitorTimerSetActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        if (!TextUtils.isEmpty(timePiece)) {
            intent.putExtra(EXTRA_PIECE, timePiece);
        }
        return intent;
    }

    /**
     * Holds the times being edited and sends them to the device. It is created in initData, so it
     * is null until onCreate has run.
     */
    FuncBaseMotionMonitorTimePiece mFunc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because initView and initList both read mFunc.
        initData();
        initView();
        initList();
        // Paired with the unregister in onDestroy, so notify events stop reaching this screen once
        // it is destroyed.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_camera_time_setting;
    }

    private void initData() {
        DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(mDevId);
        ISyteNoCamera camera = SyteNoCameraFactory.generateSyteNoCamera(deviceBean);
        // The two message codes are handed over so the function can report which end of the window
        // was tapped.
        mFunc = new FuncBaseMotionMonitorTimePiece(camera, MSG_START_TIME_CLICK, MSG_END_TIME_CLICK);
        String timePiece = getIntent().getStringExtra(EXTRA_PIECE);
        if (!TextUtils.isEmpty(timePiece)) {
            // split takes a regex, so the bar is escaped. Any string that does not split into
            // exactly two parts, such as "08:00" or "a|b|c", is ignored.
            String[] times = timePiece.split("\\|");
            if (times.length == 2) {
                mFunc.setStartTime(times[0]);
                mFunc.setEndTime(times[1]);
            }
        }
        // Created after mFunc, and onClick passes it into the function as the reply target.
        mSafeHandler = new SafeHandler(this, this);
    }

    private void initView() {
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The -1 code shows the no-data message and -2 shows the wrong-order message. Any
                // other result shows nothing here, and success is reported later through
                // onEventMainThread.
                switch (mFunc.executeDps()) {
                    case -1:
                        ToastHelper.showToast(CameraMonitorTimerSetActivity.this, R.string.ipc_motion_time_no_data);
                        break;
                    case -2:
                        ToastHelper.showToast(CameraMonitorTimerSetActivity.this, R.string.ipc_motion_time_order_wrong);
                        break;
                }
            }
        });
    }

    /**
     * 初始化选择器
     */
    private void initDialog() {
        LinearLayout timeChooseView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_widget_time_choose, null);
        TextView cancelBtn = (TextView) timeChooseView.findViewById(R.id.dialog_action_sheet_cancel);
        mTimeChooseDialog = DialogHelper.createDialog(this, timeChooseView, R.style.Theme_BottomDialog);

        mHourNumberPickerOpen = (NumberPicker) timeChooseView.findViewById(R.id.np_hour);
        mMinuteNumberPickerOpen = (NumberPicker) timeChooseView.findViewById(R.id.np_minute);
        //0 为AM    1为PM
        mNumberPickerOpenMeridiem = (NumberPicker) timeChooseView.findViewById(R.id.np_meridiem);
        mNumberPickerOpenMeridiem.setMaxValue(1);
        mNumberPickerOpenMeridiem.setMinValue(0);
        mNumberPickerOpenMeridiem.setValue(0);
        mNumberPickerOpenMeridiem.disableInput();
        mNumberPickerOpenMeridiem.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                if (value == 0) {
                    return getString(R.string.timer_am);
                } else {
                    return getString(R.string.timer_pm);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the pickers to a 24-hour value via getHour and stores it under the row
                // being edited. It then rebuilds the list so the row shows the new time.
                mFunc.updateTime(mCurEditId, getHour(), getMinute());
                initList();
                mTimeChooseDialog.dismiss();
            }
        });

        // The hour range follows the system's 12/24-hour setting and is fixed when the dialog is
        // first built.
        if (TimeFormatHelper.is12HourMode(this)) {
            updateTimeMode(TIME_MODE.MODE_12);
        } else {
            updateTimeMode(TIME_MODE.MODE_24);
        }
    }

    /**
     * Message codes the function posts for start and end taps; handleMessage switches on them.
     */
    private static final int MSG_START_TIME_CLICK = 1024;
    private static final int MSG_END_TIME_CLICK = 1025;

    private Dialog mTimeChooseDialog;
    /**
     * Stays 24-hour until initDialog applies the system setting. setNumberPicker and getHour both
     * branch on it.
     */
    private TIME_MODE mTimeMode = TIME_MODE.MODE_24;
    private SafeHandler mSafeHandler;
    private NumberPicker mHourNumberPickerOpen;
    private NumberPicker mMinuteNumberPickerOpen;
    private NumberPicker mNumberPickerOpenMeridiem;
    private static final int MAX_HOUR_12 = 12;
    private static final int MIN_HOUR_12 = 1;
    private static final int MAX_HOUR_24 = 23;
    private static final int MIN_HOUR_24 = 0;
    private static final int MAX_MINUTE = 59;
    private static final int MIN_MINUTE = 0;

    /**
     * Default picker position. The hour 8 lies inside both the 1–12 and the 0–23 ranges.
     */
    private static final int NORMAL_HOUR = 8;
    private static final int NORMAL_MINUTE = 0;


    enum TIME_MODE {
        MODE_12, MODE_24
    }

    /**
     * Resets the hour range for the mode and puts both pickers back to 08:00. setNumberPicker
     * overwrites these values whenever a time is shown.
     */
    public void updateTimeMode(TIME_MODE mode) {
        mTimeMode = mode;
        if (mTimeMode == TIME_MODE.MODE_24) {
            mHourNumberPickerOpen.setMaxValue(MAX_HOUR_24);
            mHourNumberPickerOpen.setMinValue(MIN_HOUR_24);
        } else {
            mHourNumberPickerOpen.setMaxValue(MAX_HOUR_12);
            mHourNumberPickerOpen.setMinValue(MIN_HOUR_12);
        }
        mHourNumberPickerOpen.setValue(NORMAL_HOUR);
        mHourNumberPickerOpen.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Zero-pads the value, so 5 shows as 05.
                return String.format("%02d", value);
            }
        });

        mMinuteNumberPickerOpen.setMinValue(MIN_MINUTE);
        mMinuteNumberPickerOpen.setMaxValue(MAX_MINUTE);
        mMinuteNumberPickerOpen.setValue(NORMAL_MINUTE);
        mMinuteNumberPickerOpen.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
    }

    /**
     * Expects a 24-hour "HH:mm" string; input without a colon or with non-digits throws. In
     * 12-hour mode it maps the hour and sets the meridiem: "14:05" gives 02 PM, "00:30" gives 12
     * AM and "12:10" gives 12 PM. In 24-hour mode the meridiem picker is hidden and the hour is
     * used as is.
     */
    private void setNumberPicker(String time) {
        String[] values = time.split(":");
        mMinuteNumberPickerOpen.setValue(Integer.valueOf(values[1]));
        int value = Integer.valueOf(values[0]);
        if (mTimeMode == TIME_MODE.MODE_12) {
            mNumberPickerOpenMeridiem.setVisibility(View.VISIBLE);
            if (value >= 12) {
                if (value == 12) {
                    value = 12;
                } else {
                    value = value - 12;
                }
                mNumberPickerOpenMeridiem.setValue(1);
            } else {
                if (value == 0) {
                    value = 12;
                }
                mNumberPickerOpenMeridiem.setValue(0);
            }
        } else {
            mNumberPickerOpenMeridiem.setVisibility(View.GONE);
        }
        mHourNumberPickerOpen.setValue(value);
    }

    /**
     * Reverses setNumberPicker's mapping to an hour from 0 to 23. For example, 3 PM gives 15, 12
     * PM stays 12, 12 AM gives 0, and other AM hours are unchanged; in 24-hour mode the picker
     * value is returned directly.
     */
    public int getHour() {
        int hour = mHourNumberPickerOpen.getValue();

        if (mTimeMode == TIME_MODE.MODE_12) {
            if (mNumberPickerOpenMeridiem.getValue() == 1) {
                if (hour == 12) {
                    hour = 12;
                } else {
                    hour = hour + 12;
                }
            } else if (hour == 12) {
                hour = 0;
            }
        }
        return hour;
    }

    public int getMinute() {
        return mMinuteNumberPickerOpen.getValue();
    }

    private void initList() {
        // Rebuilds the rows from the function's current state. It runs at start and after each
        // edit.
        updateSettingList(mFunc.getDisplayableItemClassType(this));
    }

    /**
     * Id of the row whose time is being edited. It is set on click and again from the handler
     * message, and the dialog button reads it when it applies the time.
     */
    private String mCurEditId = "";

    @Override
    public void onClick(String id) {
        mCurEditId = id;
        // The function works out which time was tapped and answers by posting a message to
        // mSafeHandler.
        mFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mSafeHandler);
    }

    @Override
    public void onSwitched(String id, boolean isOpen) {

    }

    @Override
    public void onChecked(String id, boolean isChecked) {

    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_motion_settings);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_TIME_CLICK:
                // msg.obj must be the row id as a String, or the cast throws.
                mCurEditId = (String) msg.obj;
                showTimeChoose(mFunc.getShowStartTime());
                break;

            case MSG_END_TIME_CLICK:
                mCurEditId = (String) msg.obj;
                showTimeChoose(mFunc.getEndTime());
                break;
        }
        // Returning false means the Handler's own handleMessage is also called.
        return false;
    }

    public static String getNowDateStr() {
        // Uses the 24-hour pattern so that setNumberPicker can parse the result; the default
        // locale applies.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        Date newDate = new Date();
        return df.format(newDate);
    }

    private void showTimeChoose(String initTime) {
        // The dialog is built on first use and reused after that.
        if (mTimeChooseDialog == null) {
            initDialog();
        }
        // An empty time falls back to the current clock time.
        if (TextUtils.isEmpty(initTime)) {
            setNumberPicker(getNowDateStr());
        } else {
            setNumberPicker(initTime);
        }
        mTimeChooseDialog.show();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // Only the time-piece reply for motion monitoring is handled; all other notify events are
        // ignored.
        if (model.getAction() == CameraNotifyModel.ACTION.MOTION_MONITOR && model.getSubAction() == CameraNotifyModel.SUB_ACTION.TIME_PIECE) {
            if (model.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                ToastHelper.showToast(this, R.string.success);
                // The screen closes only after the device confirms. A failure leaves it open with
                // the edited values in place.
                finish();
            } else {
                ToastHelper.showToast(this, R.string.fail);
            }
        }
    }
}
