/*
 * Turns an ActionResponse's result string into a typed value with fastjson, either as a whole or
 * from one named top-level field.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class BizResponseUtil {

    public static String getResultString(ActionResponse actionResponse) {
        return actionResponse.getResult();
    }

    public static <T> T parseResult(ActionResponse actionResponse, Class<T> clz) {
        return JSON.parseObject(getResultString(actionResponse), clz);
    }

    /**
     * Example: result {"name":"a"} with filedName "name" and String.class returns "a"; with an
     * empty filedName and String.class the raw string comes back unparsed. On any exception the
     * passed response itself is marked failed with EXCEPTION and JSON PARSE EXCEPTION, and null is
     * returned.
     */
    public static <T> T parseResultField(ActionResponse actionResponse, Class<T> clz, String filedName) {
        T result;
        try {
            if (TextUtils.isEmpty(filedName)) {
                if (clz == String.class) {
                    result = (T) getResultString(actionResponse);
                } else {
                    result = parseResult(actionResponse, clz);
                }
            } else {
                JSONObject jsonObject = parseResult(actionResponse, JSONObject.class);
                result = jsonObject == null ? null : jsonObject.getObject(filedName, clz);
            }
        } catch (Exception e) {
            e.printStackTrace();
            actionResponse.setSuccess(false);
            actionResponse.setErrorCode("EXCEPTION");
            actionResponse.setErrorMsg("JSON PARSE EXCEPTION");
            result = null;
        }
        return result;
    }
}
