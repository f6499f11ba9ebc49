/*
 * Builds the notification for an "about" push. onBuild fills a fresh NotifyInfo from the PushBean
 * that BaseNotify.dispatch stored: a fixed notify id, the push's category and channel as title and
 * content, the common sound, and an intent to the activity registered under "about". It then
 * renders the notification through sendNotify.
 */
package unnamed;

import android.content.Intent;

import com.syteno.stencil.component.media.PlayMediaEnum;
import com.syteno.stencil.utils.ActivityHashMap;

public class AboutNotify extends BaseNotify {

    @Override
    public void onBuild() {
        populateInfo();
    }

    private void populateInfo() {
        notifyInfo = new NotifyInfo();
        notifyInfo.notifyId = 201492001;
        notifyInfo.title = pushBean.getCategory();
        notifyInfo.content = pushBean.getChannel();
        notifyInfo.mediaType = PlayMediaEnum.COMMON;
        notifyInfo.intent = createAboutIntent();
        notifyInfo.module = pushBean.getModule();
        notifyInfo.specialChannel = pushBean.isSpecialChannel();
        sendNotify();
    }

    private Intent createAboutIntent() {
        return new Intent(context, ActivityHashMap.getInstance().getActivityClass("about"));
    }
}
