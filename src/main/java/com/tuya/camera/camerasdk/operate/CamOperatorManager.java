/*
 * Routes a success or failure result to the operator whose ID matches, leaving subclasses to
 * supply the lookup through findOperatorByID.
 */
package com.tuya.camera.camerasdk.operate;

/**
 * 操作管理基类
 */
public abstract class CamOperatorManager {

    /**
     * Returns false and notifies nobody when no operator has this ID; notifyFailByID behaves the
     * same way.
     */
    public boolean notifySuccByID(String id){
        ICameraOperator iCameraOperator = findOperatorByID(id);
        if(iCameraOperator == null)
            return false;

        iCameraOperator.notifySuccess();
        return true;
    }
    public boolean notifyFailByID(String id, String code, String msg){
        ICameraOperator iCameraOperator = findOperatorByID(id);
        if(iCameraOperator == null)
            return false;
        iCameraOperator.notifyFail(code, msg);
        return true;
    }


    protected abstract ICameraOperator findOperatorByID(String id);



}
