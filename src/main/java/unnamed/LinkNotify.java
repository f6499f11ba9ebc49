/*
 * Builds a notification whose tap target comes from the push's link. The link is URL-decoded as
 * UTF-8 and handed to UrlParser, which produces the intent; a null or empty link opens the message
 * center activity instead. As in the other builders, the sound follows an Integer "media" extra
 * and defaults to COMMON.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.syteno.stencil.component.media.PlayMediaEnum;
import com.syteno.stencil.utils.UrlParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LinkNotify extends BaseNotify {

    @Override
    public void onBuild() {
        populateInfo();
    }

    private void populateInfo() {
        notifyInfo = new NotifyInfo();
        notifyInfo.notifyId = MsgIdGenerator.generateMsgId();
        notifyInfo.title = pushBean.getCategory();
        notifyInfo.content = pushBean.getChannel();
        notifyInfo.timestamp = pushBean.getTimestamp();

        // Extras must be non-null; a present "media" value must be an Integer or the cast throws.
        if (pushBean.getExtras().get("media") != null) {
            notifyInfo.mediaType = PlayMediaEnum.to((Integer) pushBean.getExtras().get("media"));
        } else {
            notifyInfo.mediaType = PlayMediaEnum.COMMON;
        }
        notifyInfo.module = pushBean.getModule();
        notifyInfo.intent = createLinkIntent();
        notifyInfo.specialChannel = pushBean.isSpecialChannel();
        sendNotify();
    }

    private Intent createLinkIntent() {
        String link = pushBean.getLink();
        L.d("pushlog", "link" + link);
        Intent intent;
        if (!TextUtils.isEmpty(link)) {
            try {
                // If decoding throws the encoding exception, link keeps its encoded form and is
                // still parsed below.
                link = URLDecoder.decode(link, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            UrlParser urlParser = new UrlParser(link);
            L.d("pushlog", "after link=" + urlParser.toString());
            // The resulting intent depends entirely on what UrlParser makes of the decoded link.
            intent = urlParser.getIntent(context);
        } else {
            intent = createMessageCenterIntent();
        }
        return intent;
    }

    private Intent createMessageCenterIntent() {
        return new Intent(context, ActionRouter.getInstance().getActivityClass("messageCenter"));
    }
}
