/*
 * Routes action names to Umeng calls. invokeAction logs the name and then switches on it. Push
 * set-up, login and logout go to UmengPushManager, app start goes to PushAgent, and session, page,
 * event and error reporting go to MobclickAgent. getKey returns a fixed name. Extras are read by
 * fixed keys and cast to the types the Umeng methods take.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Map;

/**
 * Umeng push and analytics behind the action names PushAction sends: push set-up and the alias
 * binding go to UmengPushManager, the rest to Umeng analytics. Extras as PushAction puts them.
 */
public class UmengPushProvider extends ActionProvider {

    @Override
    public String getKey() {
        return "UmengPushProvider";
    }

    @Override
    public void invokeAction(ActionParams actionParams) {
        L.d("UmengPushProvider", actionParams.getActionName());
        Context context = actionParams.getContext();
        // A name that matches no case does nothing, while a null name throws NullPointerException,
        // since a Java switch on a null String throws.
        switch (actionParams.getActionName()) {
            case "initUmeng":
                UmengPushManager.getInstance().initUmeng2();
                break;
            case "register":
                UmengPushManager.getInstance().onLogin();
                break;
            case "unregister":
                UmengPushManager.getInstance().unregister();
                break;
            case "onAppStart":
                PushAgent.getInstance(context).onAppStart();
                break;
            case "resume":
                MobclickAgent.onResume(context);
                break;
            case "onPause":
                MobclickAgent.onPause(context);
                break;
            case "onPageStart":
                // The cast throws ClassCastException if the extra is not a String; a missing extra
                // is passed on as null.
                MobclickAgent.onPageStart((String) actionParams.getExtra("pageName"));
                break;
            case "onPageEnd":
                MobclickAgent.onPageEnd((String) actionParams.getExtra("pageName"));
                break;
            case "exit":
                MobclickAgent.onKillProcess(context);
                break;
            case "event_context":
                MobclickAgent.onEvent(context, (String) actionParams.getExtra("event"));
                break;
            case "event_context_param":
                // The param map is an unchecked cast, so the types of its entries are not verified
                // here.
                MobclickAgent.onEvent(context, (String) actionParams.getExtra("event"),
                        (Map<String, String>) actionParams.getExtra("param"));
                break;
            case "event_context_param_value":
                // The value extra must be an Integer; any other type makes the cast throw.
                MobclickAgent.onEventValue(context, (String) actionParams.getExtra("event"),
                        (Map<String, String>) actionParams.getExtra("param"), (Integer) actionParams.getExtra("value"));
                break;
            case "error_throwable":
                MobclickAgent.reportError(context, (Throwable) actionParams.getExtra("throwable"));
                break;
            case "error_string":
                MobclickAgent.reportError(context, (String) actionParams.getExtra("error"));
                break;
        }
    }
}
