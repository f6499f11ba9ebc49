package com.tuya.smart.bluemesh.callback;

/**
 * The answer to "which local group id is free": onSuccess() with the id, onError() with why there is none.
 */
public interface IMeshGetEnableGroupCallback {

    /**
     * The id is passed as a string, as MeshGroupListActivity takes it for creating a new group.
     */
    void onSuccess(String localId);

    void onError(String message);
}
