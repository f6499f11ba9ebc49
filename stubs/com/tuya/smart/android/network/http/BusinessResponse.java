package com.tuya.smart.android.network.http;

/**
 * Stand-in for the cloud SDK's API response: success, or the cloud's error code and message.
 */
public class BusinessResponse {

    private boolean mSuccess;
    private String mErrorCode;
    private String mErrorMsg;
    private String mApiName;

    public static BusinessResponse success(String apiName) {
        BusinessResponse response = new BusinessResponse();
        response.mSuccess = true;
        response.mApiName = apiName;
        return response;
    }

    public static BusinessResponse failure(String apiName, String code, String msg) {
        BusinessResponse response = new BusinessResponse();
        response.mErrorCode = code;
        response.mErrorMsg = msg;
        response.mApiName = apiName;
        return response;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public String getApiName() {
        return mApiName;
    }
}
