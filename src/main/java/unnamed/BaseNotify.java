/*
 * Template for every notification builder. dispatch runs onPrepare, stores the context and
 * PushBean, then calls onBuild, where a subclass fills notifyInfo and calls sendNotify.
 * NotifyRender then reads notifyInfo back through getStyle. show, isEnabled and isCancelable each
 * read one optional integer extra.
 */
package unnamed;

import android.content.Context;

import com.tuya.push.pushmanager.notify.parser.INotify;

public abstract class BaseNotify implements INotify {

    protected Context context;

    protected PushBean pushBean;

    protected NotifyInfo notifyInfo;

    public void onPrepare(Context context, PushBean pushBean) {

    }

    @Override
    public void dispatch(Context context, PushBean pushBean) {
        // onPrepare runs before the fields are assigned, so an override must use its arguments; on
        // the first dispatch, context and pushBean are still null.
        onPrepare(context, pushBean);
        this.context = context;
        this.pushBean = pushBean;
        onBuild();
    }

    public void onBuild() {

    }

    @Override
    public boolean show() {
        // A null extras map or a missing "show" key counts as 1, so only an explicit 0 returns
        // false. A value that is not an Integer makes the cast throw.
        int show = (pushBean.getExtras() == null || pushBean.getExtras().get("show") == null)
                ? 1 : (Integer) pushBean.getExtras().get("show");
        return show == 0 ? false : true;
    }

    @Override
    public boolean isEnabled() {//震动
        // Uses the same default-to-true rule as show, keyed on "shake"; isCancelable below uses
        // "media".
        int vibration = (pushBean.getExtras() == null || pushBean.getExtras().get("shake") == null)
                ? 1 : (Integer) pushBean.getExtras().get("shake");
        return vibration == 0 ? false : true;
    }

    @Override
    public boolean isCancelable() {//铃声
        int isCancelable = (pushBean.getExtras() == null || pushBean.getExtras().get("media") == null)
                ? 1 : (Integer) pushBean.getExtras().get("media");
        return isCancelable == 0 ? false : true;
    }

    @Override
    public NotifyInfo getStyle() {
        return notifyInfo;
    }

    protected void sendNotify() {
        NotifyRender render = new NotifyRender();
        render.render(context,this);
    }
}
