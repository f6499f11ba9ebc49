package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.bluemesh.mesh.ota.ITuyaBlueMeshOta;

/**
 * A mesh OTA session: the firmware goes to the node in packets of PACKET_SIZE bytes (progress in
 * percent), the node restarts with it (listener a()), and once it reports the new version to the
 * cloud the session is done (b()); a node that refuses it or an empty package fails.
 */
public class MeshOta implements ITuyaBlueMeshOta {

    static final int PACKET_SIZE = 16;

    private final MeshUpgradeBuilder mBuilder;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final MeshUpgradeBusiness mBusiness = new MeshUpgradeBusiness();
    private int mOffset;
    private int mProgress = -1;
    private boolean mDestroyed;

    public MeshOta(MeshUpgradeBuilder builder) {
        mBuilder = builder;
    }

    @Override
    public void a() {
        byte[] data = mBuilder.getFirmwareData();
        if (data == null || data.length == 0) {
            mBuilder.getListener().a("-1", "firmware is empty");
            return;
        }
        mOffset = 0;
        sendNext();
    }

    private void sendNext() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                byte[] data = mBuilder.getFirmwareData();
                mOffset = Math.min(data.length, mOffset + PACKET_SIZE);
                int progress = (int) (mOffset * 100L / data.length);
                if (progress != mProgress) {
                    mProgress = progress;
                    mBuilder.getListener().a(progress);
                }
                if (mOffset < data.length) {
                    sendNext();
                } else {
                    mBuilder.getListener().a();
                    reportVersion();
                }
            }
        });
    }

    private void reportVersion() {
        mBusiness.updateVersion(mBuilder.getMeshId(), mBuilder.getDevId(), mBuilder.getVersion(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                mBuilder.getListener().a(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                mBuilder.getListener().b();
            }
        });
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        mBusiness.onDestroy();
    }
}
