/*
 * Thin facade over the router's action mechanism. Each method wraps one request in ActionParams
 * that names a provider ("UmengPushProvider" or "FcmPushProvider") and an action string, attaches
 * its arguments as extras and passes it to sendAction. Most methods forward lifecycle, page, event
 * and error reports to the Umeng provider; the last four register or unregister a channel, and
 * PushHelper decides which one.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.router.ActionBusiness;

import java.util.Map;

/**
 * 获取推送服务
 *
 */
public class PushAction extends ActionBusiness {
    public void initUmeng(){
        // Carries no extras; only the provider and action names are sent.
        ActionParams actionParams = new ActionParams("UmengPushProvider", "initUmeng");
        sendAction(actionParams);
    }

    public void onAppStart(Context ctx){
        ActionParams actionParams = new ActionParams("UmengPushProvider", "onAppStart");
        // The action string, not the method name, identifies the request, and several differ:
        // onResume sends "resume" and onExit sends "exit".
        actionParams.putExtra("context",ctx);
        sendAction(actionParams);
    }

    public void onResume(Context ctx){
        ActionParams actionParams = new ActionParams("UmengPushProvider", "resume");
        actionParams.putExtra("context",ctx);
        sendAction(actionParams);
    }

    public void onPageStart(String name){
        // Page calls attach only the name, under "pageName", with no context.
        ActionParams actionParams = new ActionParams("UmengPushProvider", "onPageStart");
        actionParams.putExtra("pageName",name);
        sendAction(actionParams);
    }

    public void onPause(Context ctx){
        ActionParams actionParams = new ActionParams("UmengPushProvider", "onPause");
        actionParams.putExtra("context",ctx);
        sendAction(actionParams);
    }

    public void onPageEnd(String name){
        ActionParams actionParams = new ActionParams("UmengPushProvider", "onPageEnd");
        actionParams.putExtra("pageName",name);
        sendAction(actionParams);
    }

    public void onExit(Context ctx){
        ActionParams actionParams = new ActionParams("UmengPushProvider", "exit");
        actionParams.putExtra("context",ctx);
        sendAction(actionParams);
    }

    public void trackEvent(Context ctx,String event){
        // The three event calls differ only in action and extras: "event_context" carries context
        // and event, "_param" adds the "param" map, and "_param_value" also adds an int "value".
        ActionParams actionParams = new ActionParams("UmengPushProvider", "event_context");
        actionParams.putExtra("context",ctx);
        actionParams.putExtra("event",event);
        sendAction(actionParams);
    }

    public void trackEventParam(Context ctx, String event, Map<String, String> param){
        ActionParams actionParams = new ActionParams("UmengPushProvider", "event_context_param");
        actionParams.putExtra("context",ctx);
        actionParams.putExtra("event",event);
        actionParams.putExtra("param",param);
        sendAction(actionParams);
    }

    public void trackEventValue(Context ctx, String event, Map<String, String> param, int value){
        ActionParams actionParams = new ActionParams("UmengPushProvider", "event_context_param_value");
        actionParams.putExtra("context",ctx);
        actionParams.putExtra("event",event);
        actionParams.putExtra("param",param);
        actionParams.putExtra("value",value);
        sendAction(actionParams);
    }

    public void reportThrowable(Context ctx, Throwable error){
        // Errors go either as a Throwable under "throwable" or as a String under "error", each
        // with the context.
        ActionParams actionParams = new ActionParams("UmengPushProvider", "error_throwable");
        actionParams.putExtra("throwable",error);
        actionParams.putExtra("context",ctx);
        sendAction(actionParams);
    }

    public void reportError(Context ctx,String error){
        ActionParams actionParams = new ActionParams("UmengPushProvider", "error_string");
        actionParams.putExtra("error",error);
        actionParams.putExtra("context",ctx);
        sendAction(actionParams);
    }


    public void unregisterUmeng(){
        ActionParams actionParams = new ActionParams("UmengPushProvider", "unregister");
        sendAction(actionParams);
    }

    public void registerUmeng(){
        // PushHelper sends "initUmeng" when it picks the domestic channel, but reaches this
        // "register" action only through refreshChannel.
        ActionParams actionParams = new ActionParams("UmengPushProvider", "register");
        sendAction(actionParams);
    }

    public void unregisterFcm(){
        // The FCM provider receives only register and unregister from this class, with no init
        // action.
        ActionParams actionParams = new ActionParams("FcmPushProvider", "unregister");
        sendAction(actionParams);
    }

    public void registerFcm(){
        ActionParams actionParams = new ActionParams("FcmPushProvider", "register");
        sendAction(actionParams);
    }
}
