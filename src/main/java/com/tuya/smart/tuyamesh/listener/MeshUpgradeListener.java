package com.tuya.smart.tuyamesh.listener;

/**
 * Progress of a mesh OTA: a(progress) while the package is sent, a() when the node took it and
 * restarts, b() when it is back with the new firmware, a(code, msg) when it failed.
 */
public interface MeshUpgradeListener {

    void a(int progress);

    void a();

    void b();

    void a(String errorCode, String errorMsg);
}
