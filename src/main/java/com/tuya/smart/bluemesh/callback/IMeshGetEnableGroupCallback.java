package com.tuya.smart.bluemesh.callback;

/**
 * The answer to "which local group id is free": a() with the id, b() with why there is none.
 */
public interface IMeshGetEnableGroupCallback {

    void a(String localId);

    void b(String message);
}
