/*
 * A single-method callback that passes an int type to its listener.
 */
package com.tuya.camera.adapter.listener;

public interface IPanelControlAdapterListener {
    void setTalkBackStatus(int type);

}
