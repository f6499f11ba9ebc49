/*
 * Doorbell picture screen contract: load an image from a path, or report a failed url with an
 * integer type.
 */
package com.tuya.camera.view;

public interface IDoorBellView {
    void loadPicture(String path);
    void errorPictureStatue(String url,int type);
}
