package com.tuya.smart.android.user.bean;

/**
 * Stand-in for the cloud SDK's bean of the user's region endpoints.
 */
public class Domain {

    private String mobileApiUrl;
    private String regionCode;

    public String getMobileApiUrl() {
        return mobileApiUrl;
    }

    public void setMobileApiUrl(String mobileApiUrl) {
        this.mobileApiUrl = mobileApiUrl;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
