/*
 * Builds a checkGuideScore action for PersonalProvider carrying the given context and hands it to
 * the inherited sendAction.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.router.ActionBusiness;

public class GuideScoreAction extends ActionBusiness {

    public void checkGuideScore(Context context) {
        ActionParams actionParams = new ActionParams("PersonalProvider", "checkGuideScore");
        actionParams.setContext(context);
        sendAction(actionParams);
    }
}
