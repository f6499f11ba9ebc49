/*
 * Saves mesh sub-device lists and group lists, keyed by mesh id, inside one shared-preferences
 * entry that holds a whole TuyaMeshData object as fastjson JSON. Each save reads that entry and
 * parses it, starting from a new object when it is empty or fails to parse. It then replaces the
 * list for one mesh id and writes the whole object back. Devices and groups therefore share one
 * stored value. The single instance is created lazily and bound to the SDK application context.
 */
package com.tuya.smart.bluemesh.mesh.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.BlueMeshGroupBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

import java.util.HashMap;
import java.util.List;

public class TuyaMeshDataStorage {
    private static final String TAG = "TuyaMeshDataStorage";
    private SharedPreferences mSharedPref;
    private static final String SHARED_NAME = "dev_data_storage";


    private static final String TUYA_MESH_DATA = "tuya_mesh_data";
    private static TuyaMeshDataStorage mDataStorage;

    private TuyaMeshDataStorage(Context context) {
        // MODE_MULTI_PROCESS makes the preferences reload when the file changes in another
        // process.
        mSharedPref = context.getSharedPreferences(SHARED_NAME, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized TuyaMeshDataStorage getInstance() {
        if (mDataStorage == null)
            mDataStorage = new TuyaMeshDataStorage(TuyaSdk.getApplication());
        return mDataStorage;
    }


    /**
     * dataList must not be null, because its size is logged first. For example, saving 3 devices
     * for mesh "a" leaves other mesh ids' entries as they were.
     */
    public void saveDeviceLocalData(String meshId, List<BlueMeshSubDevBean> dataList) {
        L.d(TAG, "saveDeviceLocalData:" + dataList.size());

        String value = mSharedPref.getString(TUYA_MESH_DATA, "");
        TuyaMeshData data;
        if (TextUtils.isEmpty(value)) {
            data = new TuyaMeshData();
        } else {
            // A corrupt stored value is dropped and replaced by a new object, so the next write
            // discards all earlier device and group data.
            try {
                data = JSONObject.parseObject(value, TuyaMeshData.class);
            } catch (Exception e) {
                e.printStackTrace();
                data = new TuyaMeshData();
            }
        }

        // The parsed or new object may have no device map yet, so one is created before put.
        if (data.getMeshSubDeviceBean() == null) {
            data.setMeshSubDeviceBean(new HashMap<>());
        }

        data.getMeshSubDeviceBean().put(meshId, dataList);
        L.d(TAG, "putString:" + data.getMeshSubDeviceBean().size());
        // apply writes asynchronously. DisableCircularReferenceDetect writes repeated references
        // in full instead of fastjson reference markers.
        mSharedPref.edit().putString(TUYA_MESH_DATA, JSONObject.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect)).apply();
    }

    public void saveGroupLocalData(String meshId, List<BlueMeshGroupBean> dataList) {
        String value = mSharedPref.getString(TUYA_MESH_DATA, "");
        TuyaMeshData data;
        if (TextUtils.isEmpty(value)) {
            data = new TuyaMeshData();
        } else {
            try {
                data = JSONObject.parseObject(value, TuyaMeshData.class);
            } catch (Exception e) {
                e.printStackTrace();
                data = new TuyaMeshData();
            }
        }
        if (data.getMeshSubGroupBean() == null) {
            data.setMeshSubGroupBean(new HashMap<>());
        }

        // put replaces any earlier group list for this meshId.
        data.getMeshSubGroupBean().put(meshId, dataList);
        mSharedPref.edit().putString(TUYA_MESH_DATA, JSONObject.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect)).apply();
    }

    /**
     * Both the empty-entry path and the failed-parse path return a new TuyaMeshData. Its maps may
     * be null, so callers should check them as the save methods do.
     */
    public TuyaMeshData getLocalData() {
        TuyaMeshData data = new TuyaMeshData();
        String value = mSharedPref.getString(TUYA_MESH_DATA, "");
        if (!TextUtils.isEmpty(value)) {
            try {
                data = JSONObject.parseObject(value, TuyaMeshData.class);
                L.d(TAG, "getLocalData:" + (data.getMeshSubDeviceBean() == null ? 0 : data.getMeshSubDeviceBean().size()));
            } catch (Exception e) {
                e.printStackTrace();
                data = new TuyaMeshData();
            }
        }
        return data;
    }

    /**
     * Stores an empty string instead of removing the key. Readers treat an empty value as no data.
     */
    public void clearData() {
        mSharedPref.edit().putString(TUYA_MESH_DATA, "").apply();
    }
}
