/*
 * Base for operators that each own one data point of a device: the constructor looks up the
 * point's schema and current value, and if both are present builds a typed value holder chosen by
 * the schema type. Reads, writes and dps generation then delegate to that holder, while success
 * and failure go out as events tagged with the subclass's action and sub-action. Subclasses supply
 * only the ID and action, plus the sub-action when it is not SET_STATUS.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.operate.dp.bean.BoolDpOperateBean;
import com.tuya.camera.camerasdk.operate.dp.bean.DpOperateBean;
import com.tuya.camera.camerasdk.operate.dp.bean.EnumDpOperateBean;
import com.tuya.camera.camerasdk.operate.dp.bean.RawDpOperateBean;
import com.tuya.camera.camerasdk.operate.dp.bean.StringDpOperateBean;
import com.tuya.camera.camerasdk.operate.dp.bean.ValueDpOperateBean;
import com.tuya.camera.camerasdk.util.CameraEventSender;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

public abstract class BaseDpOperator implements IDpOperator {

    /**
     * Holder for the point's current value; it stays null when the point is unsupported, so
     * getCurValue, generateDps and updateCurValue need isSupport() to be true.
     */
    protected DpOperateBean dpOperateBean;

    private String mDevId;
    private boolean mIsSupport = true;

    public BaseDpOperator(DeviceBean deviceBean){
        mDevId = deviceBean.getDevId();
        Map<String, SchemaBean> schemaBeanMap = deviceBean.getSchemaMap();
        Map<String, Object> dps = deviceBean.getDps();
        String devId = deviceBean.getDevId();
        // getDpId() runs here, inside the super constructor before subclass fields are set, so
        // overrides must return a constant, as the static ID fields do.
        SchemaBean curSchema = schemaBeanMap.get(getDpId());
        Object dpValue = dps.get(getDpId());

        // The picture point counts as supported with a schema alone, even when the device reports
        // no current value for it; every other point needs both.
        if(this instanceof DpDoorBellPicture){
            if(curSchema == null)
            {
                mIsSupport = false;
                return;
            }
        }else if(curSchema == null || dpValue == null){
            mIsSupport = false;
            return;
        }
        mDevId = devId;
        init(devId, curSchema, dpValue);
    }

    protected abstract CameraNotifyModel.ACTION getNotifyAction();

    protected CameraNotifyModel.SUB_ACTION getNotifySubAction(){
        return CameraNotifyModel.SUB_ACTION.SET_STATUS;
    }

    protected abstract String getDpId();

    @Override
    public String getDevId() {
        return mDevId;
    }

    @Override
    public String getID() {
        return getDpId();
    }

    @Override
    public boolean isSupport() {
        return mIsSupport;
    }

    @Override
    public Object getCurValue() {
        return dpOperateBean.getCurDpValue();
    }
    @Override
    public String generateDps(Object o) {
        return dpOperateBean.getDps(o);
    }

    @Override
    public void updateCurValue(Object o) {
        dpOperateBean.setCurDpValue(o);
    }

    @Override
    public void notifySuccess() {
        CameraEventSender.sendSuccessEvent(getDevId(), getNotifyAction(), getNotifySubAction(), getCurValue());
    }

    @Override
    public void notifyFail(String code, String msg) {
        CameraEventSender.sendFailEvent(getDevId(), getNotifyAction(), getNotifySubAction(), code, msg);
    }


    private void init(String devId, SchemaBean curSchema, Object dpValue){

        String dpId = String.valueOf(getDpId());

        // A schema whose type is raw takes RawDpOperateBean before schemaType is consulted;
        // otherwise bool, enum, value and string pick the matching holder, e.g. schemaType enum
        // gives EnumDpOperateBean.
        if(curSchema != null && "raw".equals(curSchema.getType())){
            dpOperateBean = new RawDpOperateBean(devId, dpId, dpValue, curSchema);
        }else
        switch (curSchema.getSchemaType()){
            case "bool":
                dpOperateBean = new BoolDpOperateBean(devId, dpId, dpValue, curSchema);
                break;
            case "enum":
                dpOperateBean = new EnumDpOperateBean(devId, dpId, dpValue, curSchema);
                break;
            case "value":
                dpOperateBean = new ValueDpOperateBean(devId, dpId, dpValue, curSchema);
                break;
            case "string":
                dpOperateBean = new StringDpOperateBean(devId, dpId, dpValue, curSchema);
                break;

        }
    }

}
