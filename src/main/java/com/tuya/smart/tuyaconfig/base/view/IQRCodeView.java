package com.tuya.smart.tuyaconfig.base.view;

import android.graphics.Bitmap;

/**
 * The QR-code pairing page.
 */
public interface IQRCodeView {

    /**
     * This receives the QR image that the page displays.
     */
    void ShowQRCode(Bitmap bitmap);
}
