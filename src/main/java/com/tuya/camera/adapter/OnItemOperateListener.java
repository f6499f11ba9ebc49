/*
 * Callbacks from setting rows, each naming the row by a string key.
 */
package com.tuya.camera.adapter;

public interface OnItemOperateListener {
    void onProgressChanged(String key, int progress);
    void onSwitched(String key, boolean isOn);
    void onClick(String key);
    void onChecked(String key, boolean isChecked);

}
