/*
 * Extends Domain with one extra string URL field, set and read through plain accessors.
 */
package com.tuya.camera.camerasdk.bean;

import com.tuya.smart.android.user.bean.Domain;

public class DomainExBean extends Domain {

    private String pxApiUrl;

    public String getPxApiUrl() {
        return pxApiUrl;
    }

    public void setPxApiUrl(String pxApiUrl) {
        this.pxApiUrl = pxApiUrl;
    }
}
