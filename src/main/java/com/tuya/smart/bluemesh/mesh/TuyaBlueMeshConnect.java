/*
 * Eagerly created singleton that owns one BlueMeshConnector. Every public method forwards directly
 * to that connector, so connection state lives in the connector and is shared by all callers of
 * getInstance.
 */
package com.tuya.smart.bluemesh.mesh;

import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.bluemesh.mesh.connect.ITuyaBlueMeshConnect;
import com.tuya.smart.sdk.bean.BlueMeshBean;

import unnamed.BlueMeshBean2;
import unnamed.BlueMeshConnector;

public class TuyaBlueMeshConnect implements ITuyaBlueMeshConnect {

    public interface ITuyaBlueMeshConnectCallback {
        void onSuccess(BlueMeshBean2 blueMeshBean);

        void onError(String code, String error);
    }

    /**
     * Built at class load, so every caller gets the same connector.
     */
    private final static TuyaBlueMeshConnect instance = new TuyaBlueMeshConnect();

    public static TuyaBlueMeshConnect getInstance() {
        return instance;
    }

    private final BlueMeshConnector connector;

    private TuyaBlueMeshConnect() {
        connector = new BlueMeshConnector();
    }

    /**
     * The callback is passed through unchanged. Success and error arrive as the connector reports
     * them.
     */
    public void connect(BlueMeshBean blueMeshBean, ITuyaBlueMeshConnectCallback callback) {
        connector.connect(blueMeshBean, callback);
    }

    public void release() {
        connector.release();
    }

    public void pause() {
        connector.pause();
    }

    public void resume() {
        connector.resume();
    }

    public String getMeshId() {
        return connector.getMeshId();
    }

    /**
     * Returns the connector's result as is. The control callback goes to the connector too.
     */
    public boolean publishDps(String meshId, String id, String rawDps, IControlCallback callback) {
        return connector.publishDps(meshId, id, rawDps, callback);
    }
}
