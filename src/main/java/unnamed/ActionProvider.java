package unnamed;

import android.app.Activity;
import android.util.Log;

import com.tuya.smart.router.ActionBusiness;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for a named provider. The invoke methods default to doing nothing or returning null;
 * the one with a listener hands it the synchronous result.
 */
public abstract class ActionProvider {

    Map<String, Class<? extends Activity>> activityHashMap;

    public ActionProvider() {
        activityHashMap = new HashMap<>();
        // Called from the base constructor, so subclass fields are not yet initialized when an
        // override runs.
        loadActivityRouter();
    }

    //子类需要实现了此方法，调用addActivityRouter 添加路由表
    public void loadActivityRouter() {
    }

    protected Map<String, Class<? extends Activity>> getActivityRouter() {
        return activityHashMap;
    }

    protected void addActivityRouter(String path, Class<? extends Activity> activityClass) {
        activityHashMap.put(path, activityClass);
    }

    /**
     * implementation provider key name
     */
    public abstract String getKey();

    /**
     * 发送响应的action，不关心结果
     */
    public void invokeAction(ActionParams actionParams) {
        Log.d(actionParams.getProviderName() , actionParams.getActionName());
    }

    /**
     * 需要回调结果的接口
     */
    public void invokeActionWithResult(ActionParams actionParams, ActionBusiness.ActionResponseListener responseListener) {
        responseListener.onResponse(invokeActionWithResult(actionParams));
    }

    /**
     * 同步返回结果
     */
    public ActionResponse invokeActionWithResult(ActionParams actionParams) {
        return null;
    }

    public Object getInstance(ActionParams actionParams) {
        return null;
    }


}
