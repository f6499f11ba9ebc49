/*
 * Operator for data point "109", reported as SDCARD with sub-action REQUEST_STORAGE. Its
 * notifySuccess replaces the inherited handling: it splits the current value into three space
 * figures and adds the current status of data point "110". The result is sent as a
 * CameraSDInfoBean success event, and a malformed value is reported through notifyFail instead.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.bean.CameraSDInfoBean;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.util.CameraEventSender;
import com.tuya.smart.android.device.TuyaSmartDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#SDCARD
 * @see CameraNotifyModel.SUB_ACTION#REQUEST_STORAGE
 */
public class DpSDStorage extends BaseDpOperator {
    public static final String ID = "109";

    public DpSDStorage(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SDCARD;
    }

    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.REQUEST_STORAGE;
    }

    @Override
    public void notifySuccess() {
        // The base notifySuccess is not called, so the only success event is the one
        // parseSdcardStorage sends with the parsed bean. A null current value becomes the text
        // "null", which then fails the three-part check.
        parseSdcardStorage(String.valueOf(getCurValue()));

    }

    /**
     * 数据为:TotalSpace|VideoSpace|FreeSpace
     */
    private void parseSdcardStorage(String data) {
        // The pipe is escaped because split takes a regex. For "100|40|60" the result is
        // ["100","40","60"]. Trailing empty strings are dropped, so "100|40|" gives only two
        // parts.
        String[] param = data.split("\\|");
        // Any count other than three, such as "null" or "1|2|3|4", fails with code "11011" and
        // stops, so no success event goes out for that value.
        if (param.length != 3) {
            notifyFail("11011", "parse data error.");
            return;
        }

        CameraSDInfoBean infoBean = new CameraSDInfoBean();
        infoBean.setTotalSpace(param[0]);
        infoBean.setVideoSpace(param[1]);
        infoBean.setFreeSpace(param[2]);
        // The card's status is the SD status data point's current value.
        infoBean.setStatus(String.valueOf(TuyaSmartDevice.getInstance().getDp(getDevId(), DpSDStatus.ID)));

        // The event carries this operator's SDCARD action and REQUEST_STORAGE sub-action.
        // Listeners get the three spaces as the unparsed strings, plus the status text. A null
        // status comes through as "null".
        CameraEventSender.sendSuccessEvent(getDevId(), getNotifyAction(), getNotifySubAction(), infoBean);
    }
}
