/*
 * An immutable holder of four strings, passed as a Parcelable. writeToParcel writes name, device
 * id, icon URL and node id in that order, and the Parcel constructor reads them back in the same
 * order, so a change to one order must be made in the other too.
 */
package com.tuya.smart.bluemesh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A paired mesh device as the pairing pages show it.
 */
public class MeshUiBean implements Parcelable {

    private final String name;
    private final String deviceId;
    private final String iconUrl;
    private final String nodeId;

    public MeshUiBean(String name, String deviceId, String iconUrl, String nodeId) {
        this.name = name;
        this.deviceId = deviceId;
        this.iconUrl = iconUrl;
        this.nodeId = nodeId;
    }

    protected MeshUiBean(Parcel in) {
        name = in.readString();
        deviceId = in.readString();
        iconUrl = in.readString();
        nodeId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(deviceId);
        dest.writeString(iconUrl);
        dest.writeString(nodeId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    /**
     * Parcelable needs this public static field to rebuild beans and arrays from a parcel.
     */
    public static final Creator<MeshUiBean> CREATOR = new Creator<MeshUiBean>() {
        @Override
        public MeshUiBean createFromParcel(Parcel in) {
            return new MeshUiBean(in);
        }

        @Override
        public MeshUiBean[] newArray(int size) {
            return new MeshUiBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getNodeId() {
        return nodeId;
    }
}
