/*
 * Device information screen. It looks up the device bean for mDevId, wraps it as a camera object,
 * and queries the device's info. Whether the query succeeds or fails, it builds rows for a spacer,
 * the owner, the IP address when one is present, the device id, the timezone and the wifi signal
 * as a percentage. The rows are then handed to updateSettingList.
 */
package com.tuya.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.camera.R;
import com.tuya.camera.adapter.item.CheckClickItem;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.adapter.item.SpaceItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.camera.camerasdk.bussiness.CameraBusiness;
import com.tuya.camera.utils.DelegateUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息（所有者，IP地址，设备ID，时区，信号强度）
 */

public class CameraInfoActivity extends BaseListActivity {
    private DeviceBean mDeviceBean;
    private CameraBusiness mHomeBusiness;
    private ISyteNoCamera iSyteNoCamera;

    public static Intent getGotoCameraInfoActivityIntent(String devid, Context activity) {
        Intent intent = new Intent(activity, CameraInfoActivity.class);
        intent.putExtra("extra_camera_uuid", devid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mDevId was resolved by BaseListActivity.onCreate just above. initList later reads the
        // returned bean for the device id and timezone rows.
        mDeviceBean = TuyaUser.getDeviceInstance().getDev(mDevId);
        iSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(mDeviceBean);
        mHomeBusiness = new CameraBusiness();
        // Both callbacks call initList, so the list is shown even when the query fails. In that
        // case only the IP row can be lost, since initList skips it when devInfoBean is null or
        // has no ip.
        mHomeBusiness.queryDevInfo(mDevId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject devInfoBean, String errorMessage) {
                initList(devInfoBean);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject devInfoBean, String errorMessage) {
                initList(devInfoBean);
            }
        });
    }

    private void initList(JSONObject devInfoBean) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        dataList.add(new SpaceItem());
        // The owner row uses LOCATE.START and every later row uses LOCATE.END. The owner comes
        // from the current user's account, not from the queried info.
        dataList.add(DelegateUtil.generateCheckClickItem("", getString(R.string.pps_owner), TuyaUser.getUserInstance().getUser().getUsername(), NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false));
        if (devInfoBean != null) {
            String ip = devInfoBean.getString("ip");
            if (!TextUtils.isEmpty(ip)) {
                dataList.add(DelegateUtil.generateCheckClickItem("", getString(R.string.ty_ip_addr), String.valueOf(ip), NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
            }
        }
        dataList.add(DelegateUtil.generateCheckClickItem("", getString(R.string.ty_device_id), mDeviceBean.getDevId(), NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        dataList.add(DelegateUtil.generateCheckClickItem("", getString(R.string.ty_panel_device_tz), mDeviceBean.getTimezoneId(), NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));

        // The signal value is turned into text and suffixed with a percent sign, so 75 becomes
        // "75%". "0%" is used only when that text is empty.
        String wifiSignal = String.valueOf(iSyteNoCamera.getWifiSignalValue());
        if (TextUtils.isEmpty(wifiSignal)) {
            wifiSignal = "0%";
        } else {
            wifiSignal = wifiSignal + "%";
        }
        dataList.add(DelegateUtil.generateCheckClickItem("", getString(R.string.ty_wifi_strength), wifiSignal, NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        // Replaces any rows already in the adapter and redraws the list.
        updateSettingList(dataList);
    }


    @Override
    public void onClick(String id) {

    }

    @Override
    public void onSwitched(String id, boolean isOpen) {

    }

    @Override
    public void onChecked(String id, boolean isChecked) {

    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ty_equipment_information);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and ends the CameraBusiness created in onCreate.
        mHomeBusiness.onDestroy();
    }
}
