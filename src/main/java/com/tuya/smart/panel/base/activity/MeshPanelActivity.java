/*
 * Mesh panel for one sub-device, or for a group when the group id extra is above 0.
 * refreshDeviceInfo() pulls a WritableMap from the presenter and builds one row per schema entry:
 * a Switch for bool, a SeekBar for value, plain text otherwise. Each user change goes through
 * sendDp() as a one-dp JSON command to the presenter. Reports come back through updateDps(), which
 * sets the views kept in mDpViews while mUpdating stops their listeners from sending them back.
 * Bool dps are also collected in mAlarmDps, sent as JSON to the timer screen.
 */
package com.tuya.smart.panel.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.panel.base.view.IPanelView;
import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BasePanelPresenter;
import unnamed.MeshDevicePanelPresenter;
import unnamed.MeshGroupPanelPresenter;

/**
 * The panel of a mesh sub-device, or of a mesh group (extra_group_id > 0) shown through one of its
 * sub-devices. It stands in for the panel renderer: it shows the device info its presenter hands
 * out (schema, dps, online state), sends each change the user makes, and opens the "more" menu and
 * the timers.
 */
public class MeshPanelActivity extends BaseActivity implements IPanelView {

    public static final String EXTRA_MESH_ID = "extra_mesh_id";
    public static final String EXTRA_DEV_ID = "extra_dev_id";
    public static final String EXTRA_GROUP_ID = "extra_group_id";

    /**
     * Either the group or the device presenter, picked once in onCreate.
     */
    private BasePanelPresenter mPresenter;
    private TextView mOnlineView;
    private LinearLayout mDpList;
    /**
     * Dp id to the view made for it; rebuilt on each refresh and read by updateDps().
     */
    private final Map<String, View> mDpViews = new HashMap<>();
    /**
     * Only bool dps, each with keys true and false matched to the on and off labels, in schema
     * order.
     */
    private final List<AlarmDpBean> mAlarmDps = new ArrayList<>();
    /**
     * True only while updateDps() sets views, so their change listeners do not send commands.
     */
    private boolean mUpdating;

    public static void gotoMeshPanelActivity(Context context, String meshId, String devId) {
        // Group id 0 opens the device panel, because onCreate needs a group id above 0 for the
        // group presenter.
        gotoMeshGroupPanelActivity(context, meshId, devId, 0);
    }

    public static void gotoMeshGroupPanelActivity(Context context, String meshId, String devId, long groupId) {
        Intent intent = new Intent(context, MeshPanelActivity.class);
        intent.putExtra(EXTRA_MESH_ID, meshId);
        intent.putExtra(EXTRA_DEV_ID, devId);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        ActivityUtils.startActivity(context, intent, 0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mesh_panel);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        mOnlineView = (TextView) findViewById(R.id.panel_online);
        mDpList = (LinearLayout) findViewById(R.id.panel_dp_list);

        String meshId = getIntent().getStringExtra(EXTRA_MESH_ID);
        String devId = getIntent().getStringExtra(EXTRA_DEV_ID);
        // A missing extra reads as 0, and 0 or less gives the device presenter.
        long groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, 0);
        mPresenter = groupId > 0 ? new MeshGroupPanelPresenter(this, meshId, devId, groupId)
                : new MeshDevicePanelPresenter(this, meshId, devId);

        findViewById(R.id.panel_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.gotoMoreActivity();
            }
        });
        findViewById(R.id.panel_alarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the bool dps from the last refresh; if no refresh filled the list, that
                // JSON is "[]".
                mPresenter.gotoAlarmActivity(JSON.toJSONString(mAlarmDps), getString(R.string.panel_alarm_task), 0,
                        getResources().getColor(R.color.toolbar_color));
            }
        });
        // First fill; later reloads come from the presenter through the IPanelView calls.
        refreshDeviceInfo();
    }

    @Override
    public void refreshDeviceInfo() {
        WritableMap devInfo = (WritableMap) mPresenter.getDevInfo();
        // With no info yet the screen is left as it is, empty on the first call.
        if (devInfo == null) {
            return;
        }
        setTitle(mPresenter.getTitle());
        setOnline(devInfo.getBoolean("isOnline"));
        // The list, the view map and the alarm dps are cleared together so they describe the same
        // schema.
        mDpList.removeAllViews();
        mDpViews.clear();
        mAlarmDps.clear();
        WritableArray schema = devInfo.getArray("schema");
        // Dps keyed by id; a schema id with no reported value passes null to addDpRow().
        Map<String, Object> dps = devInfo.getMap("dps").toHashMap();
        for (int i = 0; i < schema.size(); i++) {
            addDpRow(schema.getMap(i), dps.get(schema.getMap(i).getString("id")));
        }
    }

    private void addDpRow(WritableMap schema, Object value) {
        final String dpId = schema.getString("id");
        TextView name = new TextView(this);
        name.setText(schema.getString("code"));
        mDpList.addView(name);
        if ("bool".equals(schema.getString("type"))) {
            Switch switchView = new Switch(this);
            // A null or non-Boolean value leaves the switch off.
            switchView.setChecked(Boolean.TRUE.equals(value));
            switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // This also fires for setChecked() from updateDps(), which sendDp() drops
                    // while mUpdating is set.
                    sendDp(dpId, isChecked);
                }
            });
            mDpList.addView(switchView);
            mDpViews.put(dpId, switchView);
            AlarmDpBean alarmDp = new AlarmDpBean();
            alarmDp.setDpId(dpId);
            alarmDp.setDpName(schema.getString("code"));
            // Keys are listed in the order of the labels, so "on" maps to true and "off" to false.
            alarmDp.setRangeKeys(Arrays.<Object>asList(true, false));
            alarmDp.setRangeValues(Arrays.asList(getString(R.string.panel_dp_on), getString(R.string.panel_dp_off)));
            mAlarmDps.add(alarmDp);
        } else if ("value".equals(schema.getString("type"))) {
            JSONObject property = JSON.parseObject(schema.getString("property"));
            // A SeekBar starts at 0, so the range is shifted by min: min 10 and max 100 give a bar
            // of 0..90, and value 25 shows as progress 15.
            final int min = property.getIntValue("min");
            SeekBar seekBar = new SeekBar(this);
            seekBar.setMax(property.getIntValue("max") - min);
            // A value that is not a number puts the bar at 0, which stands for min.
            seekBar.setProgress(value instanceof Number ? ((Number) value).intValue() - min : 0);
            // The tag keeps min so updateDps() can shift reported values the same way.
            seekBar.setTag(min);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Only sent when the touch ends, not while dragging: progress 15 with min 10
                    // sends 25.
                    sendDp(dpId, seekBar.getProgress() + min);
                }
            });
            mDpList.addView(seekBar);
            mDpViews.put(dpId, seekBar);
        } else {
            TextView valueView = new TextView(this);
            valueView.setText(String.valueOf(value));
            mDpList.addView(valueView);
            mDpViews.put(dpId, valueView);
        }
    }

    private void sendDp(String dpId, Object value) {
        // Drops the changes updateDps() makes to the views itself.
        if (mUpdating) {
            return;
        }
        JSONObject command = new JSONObject();
        // One dp per command, for example {"1":true}.
        command.put(dpId, value);
        mPresenter.send(command.toJSONString(), new IControlCallback() {
            @Override
            public void onError(String code, String error) {
                // Errors are shown as a toast; success does nothing and the view keeps the value
                // the user set.
                showToast(error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public void updateDps(String dps) {
        // Only dps present in the report are touched; ids with no view give null and are skipped.
        JSONObject values = JSON.parseObject(dps);
        mUpdating = true;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            View view = mDpViews.get(entry.getKey());
            // Switch must be tested before TextView, because a Switch is itself a TextView and
            // would otherwise get text set.
            if (view instanceof Switch) {
                ((Switch) view).setChecked(Boolean.TRUE.equals(entry.getValue()));
            } else if (view instanceof SeekBar && entry.getValue() instanceof Number) {
                ((SeekBar) view).setProgress(((Number) entry.getValue()).intValue() - (Integer) view.getTag());
            } else if (view instanceof TextView) {
                ((TextView) view).setText(String.valueOf(entry.getValue()));
            }
        }
        // Cleared after the loop so later user changes are sent again.
        mUpdating = false;
    }

    @Override
    public void setOnline(boolean online) {
        // Only the label changes; the dp views stay usable while offline.
        mOnlineView.setText(online ? R.string.panel_online : R.string.panel_offline);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity is torn down.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
