/*
 * Builds a notification that opens BrowserActivity. It takes a random id from MsgIdGenerator and
 * the push's category and channel as title and content. The address comes from the "url" extra; an
 * empty or absent value falls back to a fixed default address, and "Login" is always passed as
 * false.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.syteno.stencil.base.activity.BrowserActivity;
import com.syteno.stencil.component.media.PlayMediaEnum;

/**
 * 跳转到浏览器页
 *
 */

public class BrowserNotify extends BaseNotify {
    @Override
    public void onBuild() {
        notifyInfo = new NotifyInfo();
        notifyInfo.notifyId = MsgIdGenerator.generateMsgId();
        notifyInfo.title = pushBean.getCategory();
        notifyInfo.content = pushBean.getChannel();
        notifyInfo.mediaType = PlayMediaEnum.COMMON;
        notifyInfo.intent = createBrowserIntent();
        notifyInfo.module = pushBean.getModule();
        notifyInfo.specialChannel = pushBean.isSpecialChannel();
        sendNotify();
    }

    public Intent createBrowserIntent() {
        Intent intent = new Intent(context, BrowserActivity.class);
        // Needs a non-null extras map. A missing "url" key gives null, which TextUtils.isEmpty
        // treats like an empty string.
        String url = (String) pushBean.getExtras().get("url");
        if (TextUtils.isEmpty(url)) {
            url = "https://www.smarthome.example";
        }
        intent.putExtra("Uri", url);
        intent.putExtra("Login", false);
        return intent;
    }
}
