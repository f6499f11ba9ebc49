/*
 * Routes action names from ActionParams to one of two targets. initPush, afterLoginBind and
 * unRegister go to the PushHelper singleton and set up, refresh or release the push channel. The
 * remaining names go to a PushAction analytics object that this provider owns. Arguments come
 * either from getContext() or from named extras, which are cast to the expected types. Unmatched
 * names are logged and ignored.
 */
package com.tuya.push.pushmanager;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;

import java.util.Map;

import unnamed.ActionParams;
import unnamed.ActionProvider;
import unnamed.PushAction;
import unnamed.PushHelper;

public class PushProvider extends ActionProvider {
    /**
     * One PushAction per provider instance, shared by every analytics case below.
     */
    private PushAction analytics = new PushAction();

    @Override
    public String getKey() {
        return "PushProvider";
    }

    @Override
    public void invokeAction(ActionParams actionParams) {
        L.d("PushProvider", actionParams.getActionName());
        switch (actionParams.getActionName()) {
            case "initPush":
                PushHelper.getInstance().initPushChannel();
                break;
            case "afterLoginBind":
                PushHelper.getInstance().refreshChannel();
                break;
            case "unRegister":
                PushHelper.getInstance().releasePushChannel();
                break;
            case "initUmeng":
                analytics.initUmeng();
                break;
            case "onPause":
                analytics.onPause(actionParams.getContext());
                break;
            case "onAppStart":
                analytics.onAppStart(actionParams.getContext());
                break;
            case "resume":
                // Unlike onPause and onAppStart, "resume" takes its Context from the "context"
                // extra rather than from getContext().
                Context context = (Context) actionParams.getExtra("context");
                analytics.onResume(context);
                break;
            case "onPageStart":
                String pageName = (String) actionParams.getExtra("pageName");
                analytics.onPageStart(pageName);
                break;
            case "onPageEnd":
                // The cases of a switch share one scope, and pageName is already declared above,
                // so this case needs a second name.
                String pageName2 = (String) actionParams.getExtra("pageName");
                analytics.onPageEnd(pageName2);
                break;
            case "exit":
                analytics.onExit(actionParams.getContext());
                break;
            case "event_context":
                analytics.trackEvent(actionParams.getContext(), (String) actionParams.getExtra("event"));
                break;
            case "event_context_param":
                // The "param" extra is cast to a raw Map, so its key and value types are not
                // checked here.
                analytics.trackEventParam(actionParams.getContext(), (String) actionParams.getExtra("event"), (Map) actionParams.getExtra("param"));
                break;
            case "event_context_param_value":
                // The cast to int unboxes the "value" extra. A missing extra throws
                // NullPointerException and a non-Integer throws ClassCastException.
                analytics.trackEventValue(actionParams.getContext(), (String) actionParams.getExtra("event"), (Map) actionParams.getExtra("param"), (int) actionParams.getExtra("value"));
                break;
            case "error_throwable":
                analytics.reportThrowable(actionParams.getContext(), (Throwable) actionParams.getExtra("throwable"));
                break;
            case "error_string":
                analytics.reportError(actionParams.getContext(), (String) actionParams.getExtra("error"));
                break;
        }
    }
}
