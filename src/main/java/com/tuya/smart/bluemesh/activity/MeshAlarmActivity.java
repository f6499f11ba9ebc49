/*
 * Reads its ids, task name and timer dps from the intent, then gets a presenter from
 * createPresenter, which a subclass may override. The presenter calls updateAlarmList through
 * IAlarmListView whenever the list changes. Each row's switch, click and long press go back to the
 * presenter, so the activity keeps no timer state beyond the rows it last drew. describeLoops and
 * describeDps are static, so other screens can format a timer the same way.
 */
package com.tuya.smart.bluemesh.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BaseAlarmPresenter;
import unnamed.MeshAlarmPresenter2;

/**
 * The timers of one task of a mesh device or group (EXTRA_GROUP_ID), as the mesh panels open it:
 * switch one, tap to edit, long-press to remove, add a new one. "extra_dp" holds the dps a timer
 * can set (a JSON list of AlarmDpBean). A subclass gives the list another presenter (createPresenter).
 */
public class MeshAlarmActivity extends BaseActivity implements IAlarmListView {

    public static final String EXTRA_WIFI_ONLINE = "extra_wifi_online";
    public static final String EXTRA_GROUP_ID = "extra_group_id";

    /**
     * Set at the end of onCreate, then used by every listener and lifecycle call after it.
     */
    private BaseAlarmPresenter mPresenter;
    private LinearLayout mAlarmList;
    private TextView mEmptyView;
    private int mTitleColor;
    private boolean mStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mesh_alarm);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.alarm_list_title);
        // 0 means no colour: the toolbar keeps its style, and getTitleColorSegment reports 0.
        mTitleColor = getIntent().getIntExtra("extra_title_background_color", 0);
        if (mTitleColor != 0 && mToolBar != null) {
            mToolBar.setBackground(new ColorDrawable(mTitleColor));
        }
        mAlarmList = (LinearLayout) findViewById(R.id.alarm_list);
        mEmptyView = (TextView) findViewById(R.id.alarm_empty);
        // The flag comes only from a panel whose device has a bluetooth module; absent means online.
        if (!getIntent().getBooleanExtra(EXTRA_WIFI_ONLINE, true)) {
            setViewVisible(findViewById(R.id.alarm_offline_tip));
        }
        findViewById(R.id.alarm_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null timer asks the presenter for a new one.
                mPresenter.gotoAlarmSetting(null);
            }
        });

        String devId = getIntent().getStringExtra("extra_devid");
        String taskName = getIntent().getStringExtra("extra_task_name");
        // Without the extra the group id is 0, as it is for a single device.
        long groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, 0);
        // Runs last, after every view the presenter might update already exists.
        mPresenter = createPresenter(devId, taskName, groupId, parseDps(getIntent().getStringExtra("extra_dp")));
    }

    protected BaseAlarmPresenter createPresenter(String devId, String taskName, long groupId, List<AlarmDpBean> alarmDpBeans) {
        return new MeshAlarmPresenter2(this, this, devId, taskName, groupId, alarmDpBeans);
    }

    static List<AlarmDpBean> parseDps(String dps) {
        // A null or empty extra gives an empty list without parsing.
        if (TextUtils.isEmpty(dps)) {
            return new ArrayList<>();
        }
        return JSON.parseArray(dps, AlarmDpBean.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is loaded by the presenter on start; coming back from the setting screen reloads it.
        if (mStarted) {
            mPresenter.loadData();
        }
        mStarted = true;
    }

    @Override
    public int getTitleColorSegment() {
        return mTitleColor;
    }

    @Override
    public void updateAlarmList(List<AlarmTimerBean> alarmTimerBeans) {
        // Each call rebuilds every row from scratch, and an empty list shows the empty text
        // instead.
        mAlarmList.removeAllViews();
        mEmptyView.setVisibility(alarmTimerBeans.isEmpty() ? View.VISIBLE : View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final AlarmTimerBean bean : alarmTimerBeans) {
            View item = inflater.inflate(R.layout.item_alarm_timer, mAlarmList, false);
            ((TextView) item.findViewById(R.id.alarm_time)).setText(bean.getTime());
            ((TextView) item.findViewById(R.id.alarm_repeat)).setText(describeLoops(this, bean.getLoops()));
            ((TextView) item.findViewById(R.id.alarm_dps)).setText(describeDps(mPresenter.getAlarmDpBeans(), bean.getValue()));
            Switch switchView = (Switch) item.findViewById(R.id.alarm_switch);
            // Status 1 shows on; any other value shows off.
            switchView.setChecked(bean.getStatus() == 1);
            // The listener is attached after setChecked, so drawing the initial state never calls
            // switchAlarm.
            switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mPresenter.switchAlarm(bean, isChecked);
                }
            });
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.gotoAlarmSetting(bean);
                }
            });
            item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DialogUtil.b(MeshAlarmActivity.this, getString(R.string.alarm_remove_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the confirm button removes the timer; other buttons just close
                            // the dialog.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mPresenter.removeAlarm(bean);
                            }
                        }
                    });
                    // Returning true consumes the long press, so the row's click does not fire as
                    // well.
                    return true;
                }
            });
            mAlarmList.addView(item);
        }
    }

    /**
     * "0000000" runs once, "1111111" every day; otherwise the days, Sunday first.
     */
    public static String describeLoops(Context context, String loops) {
        // A null pattern counts as once.
        if (loops == null || "0000000".equals(loops)) {
            return context.getString(R.string.alarm_once);
        }
        if ("1111111".equals(loops)) {
            return context.getString(R.string.alarm_every_day);
        }
        String[] days = context.getResources().getStringArray(R.array.alarm_week_days);
        StringBuilder text = new StringBuilder();
        // Only the first seven characters count, and a '1' at position i adds the i-th day name,
        // so "0100010" lists the second and sixth names, separated by spaces.
        for (int i = 0; i < loops.length() && i < 7; i++) {
            if (loops.charAt(i) == '1') {
                text.append(text.length() == 0 ? "" : " ").append(days[i]);
            }
        }
        return text.toString();
    }

    /**
     * Each dp as "name: label" when the panel named it and its value, else "id: value".
     */
    public static String describeDps(List<AlarmDpBean> dpBeans, String value) {
        StringBuilder text = new StringBuilder();
        // The value is a JSON object of dp id to value; a null or empty value gives an empty
        // string.
        JSONObject dps = TextUtils.isEmpty(value) ? new JSONObject() : JSON.parseObject(value);
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            String name = entry.getKey();
            String label = String.valueOf(entry.getValue());
            // Each dp starts from its raw id and value, and a bean with the same id supplies the
            // name and, through the key's index, the label. With keys [true, false] and labels
            // [on, off], {"1": true} for dp "switch_1" becomes "switch_1: on", while an unknown dp
            // stays as "7: 42".
            for (AlarmDpBean dpBean : dpBeans) {
                if (entry.getKey().equals(dpBean.getDpId())) {
                    name = dpBean.getDpName();
                    int index = dpBean.indexOfKey(entry.getValue());
                    // The bounds check keeps the raw value when the key is not listed or has no
                    // label at its index.
                    if (index >= 0 && index < dpBean.getRangeValues().size()) {
                        label = dpBean.getRangeValues().get(index);
                    }
                }
            }
            text.append(text.length() == 0 ? "" : ", ").append(name).append(": ").append(label);
        }
        return text.toString();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity itself is torn down.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
