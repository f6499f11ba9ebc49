/*
 * Builds a connect operator and a preview operator for one device and finds either by its
 * identifier string, returning null when none matches.
 */
package com.tuya.camera.camerasdk.operate.p2p;

import com.tuya.camera.camerasdk.operate.CamOperatorManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera 操作接口
 */
public class P2PCamOperatorManager extends CamOperatorManager{
    private List<IP2POperator> mP2POperatorList = new ArrayList<>();

    public P2PCamOperatorManager(DeviceBean deviceBean) {
        super();
        mP2POperatorList.add(new P2PConnect(deviceBean));
        mP2POperatorList.add(new P2PPreview(deviceBean));
    }


    @Override
    protected IP2POperator findOperatorByID(String ID) {
        IP2POperator ip2POperator = null;
        for (IP2POperator p2POperator : mP2POperatorList){
            // Operators are matched by their class-name ID, first match in list order wins; a null
            // ID matches nothing because equals is called on the stored ID.
            if (p2POperator.getID().equals(ID)){
                ip2POperator = p2POperator;
                break;
            }
        }

        return ip2POperator;
    }
}
