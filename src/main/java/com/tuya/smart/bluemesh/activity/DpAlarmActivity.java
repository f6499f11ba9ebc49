/*
 * Builds the intent that MeshAlarmActivity.onCreate reads back: an id, the switchable dps
 * serialized as JSON, the task name and a group id. The overridden createPresenter then supplies
 * the Wi-Fi presenter, while the screen itself is inherited unchanged.
 */
package com.tuya.smart.bluemesh.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseAlarmPresenter;
import unnamed.DpAlarmPresenter;

/**
 * The timers of a Wi-Fi device, or the alarms of a cloud group, as the home opens them: the alarm
 * list with the Wi-Fi presenter, task "schedule"; a timer sets the device's switch.
 */
public class DpAlarmActivity extends MeshAlarmActivity {

    public static void start(Context context, DeviceBean deviceBean) {
        // A device's own id fills the id extras, and group id 0 marks that there is no group.
        context.startActivity(intent(context, deviceBean, deviceBean.getDevId(), 0));
    }

    /**
     * A group's timers set the switch of its devices, as its first device names it.
     */
    public static void start(Context context, GroupBean groupBean) {
        // The group must list at least one device id, since get(0) throws on an empty list.
        DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(groupBean.getDevIds().get(0));
        // The group's numeric id, as a string, takes the place of the device id.
        context.startActivity(intent(context, deviceBean, String.valueOf(groupBean.getId()), groupBean.getId()));
    }

    private static Intent intent(Context context, DeviceBean deviceBean, String devId, long groupId) {
        List<AlarmDpBean> dps = new ArrayList<>();
        for (SchemaBean schema : deviceBean.getSchemaMap().values()) {
            // Only boolean dps become timer dps; dps of other types are left out.
            if ("bool".equals(schema.getSchemaType())) {
                AlarmDpBean alarmDp = new AlarmDpBean();
                alarmDp.setDpId(schema.getId());
                alarmDp.setDpName(schema.getCode());
                // Keys and labels pair by index, true with on and false with off, which is how
                // describeDps turns a stored timer value into a label.
                alarmDp.setRangeKeys(Arrays.<Object>asList(true, false));
                alarmDp.setRangeValues(Arrays.asList(context.getString(R.string.panel_dp_on), context.getString(R.string.panel_dp_off)));
                dps.add(alarmDp);
            }
        }
        Intent intent = new Intent(context, DpAlarmActivity.class);
        // The same id goes into both the gateway and the device extras.
        intent.putExtra("extra_gwid", devId);
        intent.putExtra("extra_devid", devId);
        intent.putExtra("extra_dp", JSON.toJSONString(dps));
        intent.putExtra("extra_task_name", context.getString(R.string.panel_alarm_task));
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        return intent;
    }

    @Override
    protected BaseAlarmPresenter createPresenter(String devId, String taskName, long groupId, List<AlarmDpBean> alarmDpBeans) {
        return new DpAlarmPresenter(this, this, devId, taskName, groupId, alarmDpBeans);
    }
}
