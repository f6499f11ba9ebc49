/*
 * Polls the cloud for the device activated with a given token. sendToken resets the try count and
 * makes the first request. Each failure schedules the next request on the main looper 2 s later.
 * After 30 failed tries (about 60 s) it posts code 51 with the last error, and the first success
 * posts code 50 with the sub-device bean. onDestroy removes pending retries and ends the business
 * calls.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

/**
 * After a gateway got its Wi-Fi and token, waits for it to activate in the cloud with that token:
 * asks every 2 s, up to 60 s. Posts 50 with the gateway's sub-device, or 51 with the last error.
 */
public class WifiInfoSender extends BaseModel {

    private static final long INTERVAL = 2000;
    private static final int TRIES = 30;

    private final MeshBusiness business = new MeshBusiness();
    private final Handler poll = new Handler(Looper.getMainLooper());
    private int tries;

    public WifiInfoSender(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void sendToken(final String token) {
        // Resetting here gives each sendToken a fresh budget of 30 tries.
        tries = 0;
        ask(token);
    }

    private void ask(final String token) {
        business.getTokenDevice(token, new Business.ResultListener<BlueMeshSubDevBean>() {
            @Override
            public void onFailure(BusinessResponse response, BlueMeshSubDevBean bean, String apiName) {
                // Pre-increment: the first failure makes tries 1 and the 30th makes it 30, which
                // stops the polling. That allows at most 30 requests with 29 waits of 2 s between
                // them.
                if (++tries >= TRIES) {
                    resultError(51, response.getErrorCode(), response.getErrorMsg());
                    return;
                }
                poll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ask(token);
                    }
                }, INTERVAL);
            }

            @Override
            public void onSuccess(BusinessResponse response, BlueMeshSubDevBean bean, String apiName) {
                resultSuccess(50, bean);
            }
        });
    }

    @Override
    public void onDestroy() {
        // A null token makes removeCallbacksAndMessages drop every pending retry on this handler.
        poll.removeCallbacksAndMessages(null);
        business.onDestroy();
    }
}
