/*
 * Result record for a routed action: it copies the action and provider names from the params, then
 * carries success, an error code and message, a result string and a timestamp. The two factories
 * build successful responses stamped with the current time.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class ActionResponse {

    private String actionName;

    private String providerName;

    private String errorCode;

    private String errorMsg;

    /**
     * Boxed and unset until setSuccess is called; isSuccess reports false on a
     * response that never had it set, such as the error responses built in ActionRouter.
     */
    private Boolean success;

    private String result;

    /**
     * Epoch milliseconds when filled in by a factory; stays zero on responses built directly with
     * the constructor.
     */
    private long timestamp;


    public ActionResponse(ActionParams actionParams) {
        this.actionName = actionParams.getActionName();
        this.providerName = actionParams.getProviderName();
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return Boolean.TRUE.equals(success);
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Strings go through fromString unchanged, while anything else is serialized with fastjson. So
     * an Integer 5 and the String "5" both end up as result "5", and a map holding a=1 becomes
     * {"a":1}.
     */
    public static ActionResponse fromObject(Object result, ActionParams actionParams) {
        ActionResponse response;
        if (result instanceof String) {
            response = fromString((String) result, actionParams);
        } else {
            response = new ActionResponse(actionParams);
            response.setSuccess(true);
            response.setTimestamp(System.currentTimeMillis());
            response.setResult(JSONObject.toJSONString(result));
        }
        return response;
    }

    public static ActionResponse fromString(String result, ActionParams actionParams) {
        ActionResponse response = new ActionResponse(actionParams);
        response.setSuccess(true);
        response.setTimestamp(System.currentTimeMillis());
        response.setResult(result);
        return response;
    }

}
