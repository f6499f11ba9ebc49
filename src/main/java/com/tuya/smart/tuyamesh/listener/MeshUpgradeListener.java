package com.tuya.smart.tuyamesh.listener;

/**
 * Progress of a mesh OTA: onProgress(progress) while the package is sent, onSendSuccess() when the node took it and
 * restarts, onUpgradeSuccess() when it is back with the new firmware, onFailure(code, msg) when it failed.
 */
public interface MeshUpgradeListener {

    void onProgress(int progress);

    /**
     * The node still has to restart after this. Only onUpgradeSuccess confirms the new firmware.
     */
    void onSendSuccess();

    void onUpgradeSuccess();

    void onFailure(String errorCode, String errorMsg);
}
