package com.tuya.smart.android.network.http;

/**
 * Stand-in for the cloud SDK's API response: success, or the cloud's error code and message.
 */
public class BusinessResponse {

    private boolean mSuccess;
    private String mErrorCode;
    private String mErrorMsg;
    private Object mResult;
    private String mApiName;

    public static BusinessResponse success(String apiName, Object result) {
        BusinessResponse response = new BusinessResponse();
        response.mSuccess = true;
        response.mResult = result;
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

    public Object getResult() {
        return mResult;
    }

    public String getApiName() {
        return mApiName;
    }
}
