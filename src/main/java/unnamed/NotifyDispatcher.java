/*
 * Routes a parsed PushBean to a notification builder. Messages without a module or action are
 * dropped. The module picks an INotify class through NotifyEnum; the screen is woken, the class is
 * created by reflection, and that instance's dispatch builds and shows the notification.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.push.pushmanager.notify.parser.INotify;
import com.tuya.push.pushmanager.notify.parser.NotifyEnum;
import com.syteno.stencil.app.StencilApp;

public class NotifyDispatcher {
    private INotify notifier;
    private Context context;

    public NotifyDispatcher(Context context) {
        this.context = context;
    }

    public void dispatch(PushBean message) {
        if (message == null || TextUtils.isEmpty(message.getModule())
                || TextUtils.isEmpty(message.getAction())) {
            return;
        }

        NotifyEnum executeEnum = NotifyEnum.to(message.getModule());
        if (executeEnum != null) {
            Class<?> notifyImplClazz = executeEnum.getClazz();
            try {
                PushUtil.wakeScreen(StencilApp.context, true);
                // The class needs an accessible no-argument constructor; instantiation failures
                // are only printed.
                notifier = (INotify) notifyImplClazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Reached even when NotifyEnum knows no module; notifier then holds whatever was assigned
        // by an earlier call.
        if (notifier != null) {
            notifier.dispatch(context, message);
        }
    }
}
