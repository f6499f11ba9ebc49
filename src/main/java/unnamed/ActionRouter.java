/*
 * Routes calls by provider name to registered ActionProvider instances and looks up activity
 * classes by path, all through one process-wide registry. The call methods each fetch the provider
 * for the params' provider name and then differ: invokeSync parses the provider's synchronous
 * response into the requested type, invokeAsync parses inside the provider's listener and
 * dispatches to onSuccess or onFailure, invokeAction fires and forgets, and getProviderInstance
 * defers to the provider. A missing provider yields null from the synchronous paths and an
 * ERROR_PROVIDER_NOT_FOUND failure for an async listener.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.router.ActionBusiness;
import com.tuya.smart.router.RouterApp;

public class ActionRouter {

    /**
     * Holder is initialized lazily on first use of getInstance or getRegistry. The registry line
     * comes first, so a registerProvider call made from inside initRoute during router
     * construction already finds the registry built; with the two lines swapped it would still be
     * null at that moment.
     */
    private static class Holder {
        static ProviderRegistry registry = new ProviderRegistry();
        static ActionRouter router = new ActionRouter();
    }

    public Class<? extends Activity> getActivityClass(String url) {
        return getRegistry().getActivityRouter().getActivityClass(url);
    }

    private static ProviderRegistry getRegistry() {
        return Holder.registry;
    }


    public static ActionRouter getInstance() {
        return Holder.router;
    }

    private ActionRouter() {
        RouterApp.getInstance().initRoute(this);
    }

    public void registerProvider(ActionProvider provider) {
        getRegistry().registerProvider(provider);
    }

    /**
     * 同步接口
     *
     * @param actionParams 参数
     * @param tClass       返回对象的类型
     * @param <T>          返回类型
     * @return 返回结果
     */
    public <T> T invokeSync(ActionParams actionParams, Class<T> tClass) {
        T t = null;
        ActionProvider provider = getRegistry().getProvider(actionParams.getProviderName());
        if (provider != null) {
            try {
                ActionResponse response = provider.invokeActionWithResult(actionParams);
                // A null field name means the whole result is parsed into tClass. Any exception,
                // including parse failures, is printed and the method returns null, the same as
                // when no provider matches.
                t = BizResponseUtil.parseResultField(response, tClass, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    /**
     * 异步接口，通过回调返回结果
     *
     * @param actionParams 参数
     * @param tClass       回调的返回对象类型
     * @param actionResult 返回结果
     * @param <T>          返回类型
     */
    public <T> void invokeAsync(ActionParams actionParams, final Class<T> tClass, final ActionBusiness.ActionResultListener<T> actionResult) {
        ActionProvider provider = getRegistry().getProvider(actionParams.getProviderName());
        if (provider != null) {
            try {
                provider.invokeActionWithResult(actionParams, new ActionBusiness.ActionResponseListener() {
                    @Override
                    public void onResponse(final ActionResponse actionResponse) {
                        final T t = BizResponseUtil.parseResultField(actionResponse, tClass, null);
                        if (actionResult != null) {
                            if (actionResponse.isSuccess()) {
                                // t is parsed before success is checked, so parse failure flips
                                // the response to failed and routes it to onFailure.
                                actionResult.onSuccess(actionResponse, t, actionParams.getActionName());
                            } else {
                                actionResult.onFailure(actionResponse, t, actionParams.getActionName());
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Exceptions from the provider call become an ERROR_EXCEPTION failure with no
                // parsed value; the listener is optional throughout.
                ActionResponse actionResponse = new ActionResponse(actionParams);
                actionResponse.setErrorCode("ERROR_EXCEPTION");
                actionResponse.setErrorMsg("action exception");
                if (actionResult != null) {
                    actionResult.onFailure(actionResponse, null, actionParams.getActionName());
                }
            }
        } else {
            notifyProviderNotFound(actionParams, actionResult);
        }
    }

    private <T> void notifyProviderNotFound(ActionParams params, ActionBusiness.ActionResultListener<T> actionResult) {
        ActionResponse actionResponse = new ActionResponse(params);
        actionResponse.setErrorCode("ERROR_PROVIDER_NOT_FOUND");
        actionResponse.setErrorMsg("provider not found");
        if (actionResult != null) {
            actionResult.onFailure(actionResponse, null, params.getActionName());
        }
    }

    /**
     * 发送action，不关心结果
     */
    public void invokeAction(ActionParams actionParams) {
        ActionProvider provider = getRegistry().getProvider(actionParams.getProviderName());
        if (provider != null) {
            provider.invokeAction(actionParams);
        } else {
            // With a null listener this only builds the error response, so fire-and-forget callers
            // get no signal for an unknown provider.
            notifyProviderNotFound(actionParams, null);
        }
    }

    /**
     * 获取provider的实例对象，具体由provider实现
     */
    public Object getProviderInstance(ActionParams params) {

        ActionProvider provider = getRegistry().getProvider(params.getProviderName());
        return provider != null ? provider.getInstance(params) : null;
    }


}
