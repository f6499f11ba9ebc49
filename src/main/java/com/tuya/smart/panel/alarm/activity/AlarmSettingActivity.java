/*
 * Edits one timer from the launching intent: the wrapper bean (a new empty one when absent), a
 * repeat mode and an optional toolbar colour. On save it hands the presenter made by
 * initPresenter() the picked time, the repeat days and a dp map. onCreate reads the wrapper before
 * it calls initPresenter() and initViews(), so a subclass overriding initPresenter() can already
 * use mAlarmTimerWrapperBean. initViews() fills mDays and mDpSpinners in the order of the
 * wrapper's dp list, and save() reads them back by the same index.
 */
package com.tuya.smart.panel.alarm.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlarmPresenterBase;

/**
 * Adds or edits one timer ("GWTIMER": the timer, null for a new one, and the dps it can set):
 * its time, its repeat days and the value of each dp. "extra_repeat_mode" 0 shows the repeat
 * days; any other mode hides them and the timer runs once.
 */
public class AlarmSettingActivity extends BaseActivity implements IAddAlarmView {

    /**
     * Set by initPresenter(), which subclasses override to swap the model; onDestroy() calls it
     * without a null check, so it must be set by then.
     */
    protected AlarmPresenterBase mAddAlarmPresenter;
    protected AlarmTimerWrapperBean mAlarmTimerWrapperBean;

    private TimePicker mTimePicker;
    /**
     * Seven day boxes in the order of R.array.alarm_week_days, one per character position of the
     * timer's loops string.
     */
    private final List<CheckBox> mDays = new ArrayList<>();
    /**
     * One spinner per entry of the wrapper's dp list, same order; save() pairs spinner i with dp
     * i.
     */
    private final List<Spinner> mDpSpinners = new ArrayList<>();
    /**
     * The edited timer's dp values parsed from its JSON value, keyed by dp id, or empty for a new
     * timer.
     */
    private JSONObject mDps;
    /**
     * 0 shows the repeat days; any other value hides them and makes save() send all seven days
     * unset.
     */
    private int mRepeatMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_setting);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        mAlarmTimerWrapperBean = getIntent().getParcelableExtra("GWTIMER");
        // A missing extra still gets a wrapper, so later calls on it need no null checks; its
        // timer is then null, which selects the add title.
        if (mAlarmTimerWrapperBean == null) {
            mAlarmTimerWrapperBean = new AlarmTimerWrapperBean();
        }
        mRepeatMode = getIntent().getIntExtra("extra_repeat_mode", 0);
        // 0 is the default, so a colour of 0 is treated as no colour and the toolbar keeps its own
        // background.
        int titleColor = getIntent().getIntExtra("extra_title_background_color", 0);
        if (titleColor != 0 && mToolBar != null) {
            mToolBar.setBackground(new ColorDrawable(titleColor));
        }
        AlarmTimerBean timer = mAlarmTimerWrapperBean.getAlarmTimerBean();
        setTitle(timer == null ? R.string.alarm_add_title : R.string.alarm_edit_title);
        // The presenter is built before the views, so it exists before the save button can be
        // tapped.
        initPresenter();
        initViews(timer);
    }

    protected void initPresenter() {
        mAddAlarmPresenter = new AlarmPresenterBase(this, this, mAlarmTimerWrapperBean, getIntent().getStringExtra("extro_task_name"));
    }

    private void initViews(AlarmTimerBean timer) {
        mTimePicker = (TimePicker) findViewById(R.id.alarm_time_picker);
        mTimePicker.setIs24HourView(true);
        if (timer != null && timer.getTime() != null) {
            // Expects "hour:minute"; for example "07:30" gives hour 7 and minute 30.
            String[] time = timer.getTime().split(":");
            mTimePicker.setHour(Integer.parseInt(time[0]));
            mTimePicker.setMinute(Integer.parseInt(time[1]));
        }

        LinearLayout daysView = (LinearLayout) findViewById(R.id.alarm_repeat_days);
        String[] dayNames = getResources().getStringArray(R.array.alarm_week_days);
        String loops = timer == null ? null : timer.getLoops();
        for (int i = 0; i < 7; i++) {
            CheckBox day = new CheckBox(this);
            day.setText(dayNames[i]);
            // A box is checked only when loops has exactly seven characters and that position is
            // '1': "1000001" checks the first and last day, and a string of any other length
            // leaves all unchecked.
            day.setChecked(loops != null && loops.length() == 7 && loops.charAt(i) == '1');
            daysView.addView(day);
            mDays.add(day);
        }
        if (mRepeatMode != 0) {
            // The boxes are still created while hidden, so mDays always has seven entries for
            // save().
            setViewGone(daysView);
        }

        LinearLayout dpList = (LinearLayout) findViewById(R.id.alarm_dp_list);
        mDps = timer == null || timer.getValue() == null ? new JSONObject() : JSON.parseObject(timer.getValue());
        for (AlarmDpBean dpBean : mAlarmTimerWrapperBean.getDpList()) {
            TextView name = new TextView(this);
            name.setText(dpBean.getDpName());
            dpList.addView(name);
            Spinner spinner = new Spinner(this, Spinner.MODE_DROPDOWN);
            spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dpBean.getRangeValues()));
            // A negative result from indexOfKey for the stored value falls back to the dp's own
            // getSelected() position.
            int index = dpBean.indexOfKey(mDps.get(dpBean.getDpId()));
            spinner.setSelection(index >= 0 ? index : dpBean.getSelected());
            dpList.addView(spinner);
            mDpSpinners.add(spinner);
        }

        findViewById(R.id.alarm_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        boolean[] days = new boolean[7];
        for (int i = 0; i < 7; i++) {
            // Repeat mode other than 0 forces every day false, whatever the hidden boxes hold.
            days[i] = mRepeatMode == 0 && mDays.get(i).isChecked();
        }
        // the dps of the edited timer that the screen does not show are kept
        Map<String, Object> dps = new LinkedHashMap<>(mDps);
        List<AlarmDpBean> dpBeans = mAlarmTimerWrapperBean.getDpList();
        for (int i = 0; i < dpBeans.size(); i++) {
            int position = mDpSpinners.get(i).getSelectedItemPosition();
            // A position of -1 (nothing selected) or beyond the range keys skips the dp, so its
            // old value from mDps, if any, stays.
            if (position >= 0 && position < dpBeans.get(i).getRangeKeys().size()) {
                dps.put(dpBeans.get(i).getDpId(), dpBeans.get(i).getRangeKeys().get(position));
            }
        }
        // Time and days are turned into strings by the presenter's static helpers before saveAlarm
        // gets them.
        mAddAlarmPresenter.saveAlarm(AlarmPresenterBase.formatTime(mTimePicker.getHour(), mTimePicker.getMinute()),
                AlarmPresenterBase.formatLoops(days), dps);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity is torn down.
        mAddAlarmPresenter.onDestroy();
        super.onDestroy();
    }
}
