/*
 * Checks for, downloads, verifies and flashes firmware for one mesh sub-device, reporting check,
 * download and file results to the handler through resultSuccess and resultError with codes 1001
 * to 1005. upgradeCheck yields a BLEUpgradeInfoBean whose gw entry supplies the URL, size and MD5
 * that downloadFirmware uses. The verified file path can then be passed with that info to
 * downloadOverRequestFirmwareUpgrade, which builds a mesh OTA session whose events go through
 * meshUpgradeListener. Both that mesh session and the TuyaOta session started by startUpgrade
 * report to the one IOtaListener stored by setOtaListener.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.bluemesh.bean.BLEUpgradeBean;
import com.tuya.smart.bluemesh.bean.BLEUpgradeInfoBean;
import com.tuya.smart.bluemesh.mesh.ota.ITuyaBlueMeshOta;
import com.tuya.smart.bluemesh.model.IFirmwareUpgradeMeshModel;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.TuyaOta;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.tuyamesh.listener.MeshUpgradeListener;
import com.syteno.stencil.component.download.Downloader;
import com.syteno.stencil.component.download.OkHttpDownloader;
import com.syteno.stencil.utils.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FirmwareMeshUpgrader extends BaseModel implements IFirmwareUpgradeMeshModel {
    private String devId;
    private String meshId;
    private ITuyaOta ota;
    private ITuyaBlueMeshOta meshOta;
    private IOtaListener otaListener;
    private BlueMeshSubDevBean subDevBean;
    /**
     * Queries the cloud for the upgrade entries of devId in upgradeCheck.
     */
    private MeshUpgradeBusiness firmwareBusiness = new MeshUpgradeBusiness();
    /**
     * This reads otaListener at each event, so the null checks cover events that arrive before
     * setOtaListener(IOtaListener) is called. Both ending callbacks release meshOta after notifying.
     */
    private MeshUpgradeListener meshUpgradeListener = new MeshUpgradeListener() {
        @Override
        public void onProgress(int progress) {
            if (otaListener != null) {
                // Mesh transfer progress is forwarded with first argument 1, the same value that
                // onSendSuccess reports.
                otaListener.onProgress(1, progress);
            }
        }

        @Override
        public void onSendSuccess() {
            if (otaListener != null) {
                otaListener.onSuccess(1);
            }
        }

        @Override
        public void onUpgradeSuccess() {
            if (otaListener != null) {
                otaListener.onSuccess(3);
            }
            if (null != meshOta) {
                meshOta.onDestroy();
            }
        }

        @Override
        public void onFailure(String errorCode, String errorMsg) {
            if (otaListener != null) {
                // Failures pass the SDK's code and message through unchanged, with first argument
                // 0.
                otaListener.onFailure(0, errorCode, errorMsg);
            }
            if (null != meshOta) {
                meshOta.onDestroy();
            }
        }
    };

    public FirmwareMeshUpgrader(Context context, SafeHandler handler, String devId, String meshId) {
        super(context, handler);
        this.devId = devId;
        this.meshId = meshId;
        // subDevBean is only set here, and downloadOverRequestFirmwareUpgrade(info, filePath) reads its product and node id, so it
        // must be non-null by then.
        subDevBean = TuyaBlueMesh.newBlueMeshInstance(meshId).getMeshSubDevBean(devId);
        // ota is created here and started only by startUpgrade(). onDestroy releases it.
        ota = TuyaOta.newOtaInstance(this.devId);
    }

    @Override
    public void autoCheck() {

    }

    /**
     * 主动升级check接口调用
     */
    @Override
    public void upgradeCheck() {
        firmwareBusiness.queryUpgradeInfo(devId, new Business.ResultListener<ArrayList<BLEUpgradeBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<BLEUpgradeBean> bleUpgradeBeen, String s) {
                L.e("FirmwareUpgradeMeshModel", "upgradeCheck error:   " + businessResponse.getErrorCode() + "  " + businessResponse.getErrorMsg());
                // Reported under 1002 with the cloud's error code and message.
                resultError(1002, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<BLEUpgradeBean> bleUpgradeBeens, String s) {
                L.e("FirmwareUpgradeMeshModel", "upgradeCheck success:   " + JSONObject.toJSONString(bleUpgradeBeens));
                BLEUpgradeInfoBean infoBean = new BLEUpgradeInfoBean();
                // Defaults to the first entry (none for an empty list: no upgrade). The loop
                // replaces it with the last entry whose upgradeStatus is 1, and the versions keep
                // the last entry of type 0 and of type 1.
                BLEUpgradeBean firstBean = bleUpgradeBeens.isEmpty() ? null : bleUpgradeBeens.get(0);
                String wifiVersion = "";
                String bleVersion = "";
                for (BLEUpgradeBean bleUpgradeBean : bleUpgradeBeens) {
                    if (bleUpgradeBean.getUpgradeStatus() == 1) {
                        firstBean = bleUpgradeBean;
                    }

                    if (bleUpgradeBean.getType() == 0) {
                        wifiVersion = bleUpgradeBean.getCurrentVersion();
                    }

                    if (bleUpgradeBean.getType() == 1) {
                        bleVersion = bleUpgradeBean.getCurrentVersion();
                    }
                }

                infoBean.setGw(firstBean);
                // The two versions are joined with no separator: current versions "1.2" and "3.4"
                // give "1.23.4", and a missing type leaves its part empty.
                infoBean.setVersionHintMessage(wifiVersion + bleVersion);
                resultSuccess(1001, infoBean);
            }
        });
    }

    @Override
    public void downloadOverRequestFirmwareUpgrade(BLEUpgradeInfoBean info, String filePath) {
        L.e("FirmwareUpgradeMeshModel", "downloadOverRequestFirmwareUpgrade path:" + filePath);
        // A null result covers both a missing file and a read error, and leads to code 1005
        // instead of starting the OTA.
        byte[] bytes = readFileBytes(filePath);
        if (bytes != null) {
            // The version comes from the checked gw entry, or is "1.0" when no info is given.
            // subDevBean supplies the product key and node id read at construction.
            MeshUpgradeBuilder builder = new MeshUpgradeBuilder()
                    .setFirmwareData(bytes)
                    .setMeshId(meshId)
                    .setProductKey(subDevBean.getProductId())
                    .setNodeId(subDevBean.getNodeId())
                    .setListener(meshUpgradeListener)
                    .setDevId(devId)
                    .setVersion(info == null? "1.0":info.getGw().getVersion())
                    .build();
            // The new session replaces any earlier meshOta reference, and its events reach
            // otaListener through meshUpgradeListener.
            meshOta = MeshOtaFactory.newMeshOta(builder);
            meshOta.startOta();
        } else {
            resultError(1005, "-9", "file check fail");
        }
    }

    /**
     * Reads the whole file into one array sized from available(). It returns null when the file is
     * absent or any exception occurs, and closes the stream whenever one was opened.
     */
    private byte[] readFileBytes(String fileName) {
        FileInputStream fin = null;
        try {
            File f = new File(fileName);
            if (!f.exists()) {
                Log.d("FirmwareUpgradeMeshModel", "bin file not exist. ");
                return null;
            }
            fin = new FileInputStream(f);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            return buffer;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * 开始升级
     */
    @Override
    public void startUpgrade() {
        // The listener current at this moment is passed to ota. A later setOtaListener(IOtaListener) call does
        // not change what ota already holds.
        ota.setOtaListener(otaListener);
        // startOta begins the TuyaOta path for devId, which is separate from the mesh session
        // built by downloadOverRequestFirmwareUpgrade.
        ota.startOta();
    }

    /**
     * 升级结果回调
     */
    @Override
    public void setOtaListener(IOtaListener otaListener) {
        this.otaListener = otaListener;
    }

    /**
     * 下载升级文件
     */
    @Override
    public void downloadFirmware(final BLEUpgradeInfoBean info) {
        OkHttpDownloader mDefaultDownloader = new OkHttpDownloader(mContext);
        // Every download targets the same file name, MESH, in the deletable cache directory.
        String filePath = StorageUtil.getTuyaDeletableCacheDirectory() + "/" + "MESH";
        mDefaultDownloader.setListener(new Downloader.OnDownloaderListener() {
            @Override
            public void onDownloadProgress(int progress) {
                L.d("FirmwareUpgradeMeshModel", "onDownloadProgress: " + progress);
            }

            @Override
            public void onDownloadError(int i, String s) {
                L.e("FirmwareUpgradeMeshModel", "onDownloadError: " + i + "  " + s);
                // Download errors and failed checks both use code 1003. An error passes the
                // downloader's int code as a string, and a failed check uses "-9".
                resultError(1003, String.valueOf(i), s);
            }

            @Override
            public void onDownloadFinish(String s) {
                // A finished file is accepted only after isFileValid matches it to the gw entry,
                // so code 1004 always carries a path that passed the size and MD5 checks.
                if (isFileValid(s, info)) {
                    L.e("FirmwareUpgradeMeshModel", "onDownloadFinish: " + s);
                    resultSuccess(1004, s);
                } else {
                    resultError(1003, "-9", "file check fail");
                }
            }
        });
        // The expected size goes to the downloader as well, and info and its gw entry must be
        // non-null here.
        mDefaultDownloader.download(info.getGw().getUrl(), filePath, info.getGw().getFileSize());
    }

    /**
     * Checks run from cheapest to costliest and stop at the first miss: a 1000-byte file against
     * an expected size of 2048 is rejected without hashing. Only a size match leads to the Base64
     * MD5 comparison.
     */
    private boolean isFileValid(String gwFilePath, BLEUpgradeInfoBean info) {
        boolean isValid = true;
        File gwFile = new File(gwFilePath);
        if (!gwFile.exists()) {
            isValid = false;
        } else {
            long size = gwFile.length();
            if (size != info.getGw().getFileSize()) {
                isValid = false;
            } else {
                try {
                    // An IOException while hashing counts as invalid rather than propagating.
                    String md5 = MD5Util.md5AsBase64(gwFile);
                    if (!md5.equals(info.getGw().getMd5())) {
                        isValid = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    isValid = false;
                }
            }
        }
        return isValid;
    }

    /**
     * 停止升级
     */
    @Override
    public void onDestroy() {
        // Releases whichever sessions exist. ota is always set by the constructor, and meshOta
        // only after downloadOverRequestFirmwareUpgrade(info, filePath).
        if (null != meshOta) {
            meshOta.onDestroy();
        }
        if (null != ota) {
            ota.onDestroy();
        }
    }
}
