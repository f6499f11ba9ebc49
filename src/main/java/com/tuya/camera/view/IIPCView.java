/*
 * Minimal video screen contract whose single call starts playback from the given url.
 */
package com.tuya.camera.view;

public interface IIPCView {
    void startVideo(String url);
}
