package com.tuya.smart.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.sdk.api.bluemesh.IAddSubDevCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMesh;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.BlueMeshGroupBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.sdk.cloud.MeshCloud;

import java.util.List;

/**
 * Stand-in for the cloud SDK's Bluetooth mesh entry: the home's meshes and, for one mesh, its
 * sub-devices and groups, as the cloud stand-in holds them.
 */
public class TuyaBlueMesh {

    private static final MeshInstance MESH_INSTANCE = new MeshInstance();

    public static MeshInstance getMeshInstance() {
        return MESH_INSTANCE;
    }

    public static ITuyaBlueMesh newBlueMeshInstance(String meshId) {
        return new BlueMesh(meshId);
    }

    public static class MeshInstance {

        public List<BlueMeshBean> getBlueMeshList() {
            return MeshCloud.get().getMeshes();
        }
    }

    private static class BlueMesh implements ITuyaBlueMesh {

        private final String mMeshId;
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        BlueMesh(String meshId) {
            mMeshId = meshId;
        }

        @Override
        public BlueMeshSubDevBean getMeshSubDevBean(String devId) {
            return MeshCloud.get().getSubDev(mMeshId, devId);
        }

        @Override
        public List<BlueMeshSubDevBean> getMeshSubDevList() {
            return MeshCloud.get().getSubDevs(mMeshId);
        }

        @Override
        public List<BlueMeshGroupBean> getMeshGroupList() {
            return MeshCloud.get().getGroups(mMeshId);
        }

        /**
         * Registers a paired node in the cloud as a sub-device of the mesh; its name, category and
         * data points come from the product the product key names.
         */
        @Override
        public void addSubDev(String uuid, String nodeId, String authKey, String productKey, String version,
                              final IAddSubDevCallback callback) {
            final BlueMeshSubDevBean bean = MeshCloud.get().addSubDev(mMeshId, uuid, nodeId, productKey, version);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (bean == null) {
                        callback.onError("MESH_PRODUCT_NOT_EXIST", "unknown product");
                    } else {
                        callback.onSuccess(bean);
                    }
                }
            });
        }
    }
}
