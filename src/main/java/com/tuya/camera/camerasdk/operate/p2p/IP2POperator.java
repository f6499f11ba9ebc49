package com.tuya.camera.camerasdk.operate.p2p;

import com.tuya.camera.camerasdk.operate.ICameraOperator;

/**
 * P2P能力接口
 */
public interface IP2POperator extends ICameraOperator {

}
