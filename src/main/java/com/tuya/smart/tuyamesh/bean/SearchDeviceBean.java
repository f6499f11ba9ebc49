/*
 * Holds plain fields with getters and setters, and moves between pages as a Parcelable, for
 * example as the found-device list in fragment arguments. writeToParcel and the Parcel constructor
 * must keep the same field order, or a field would be read into the wrong member.
 */
package com.tuya.smart.tuyamesh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mesh node found by a scan: its address, the mesh name it advertises, its mesh address, vendor
 * and product ids and version from the scan record, and the session key once logged in.
 */
public class SearchDeviceBean implements Parcelable {

    private String macAdress;
    private String meshName;
    private int meshAddress;
    private int vendorId;
    private String productId;
    private String version;
    private int rssi;
    /**
     * Set for nodes that also have Wi-Fi; MeshSearchPresenter keeps only these as gateways.
     */
    private boolean wifi;
    private byte[] sessionKey;

    public SearchDeviceBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: address, mesh name, mesh
     * address, vendor id, product id, version, rssi, wifi flag, session key.
     */
    protected SearchDeviceBean(Parcel in) {
        macAdress = in.readString();
        meshName = in.readString();
        meshAddress = in.readInt();
        vendorId = in.readInt();
        productId = in.readString();
        version = in.readString();
        rssi = in.readInt();
        // The wifi flag travels as an int: 1 reads as true, any other value as false.
        wifi = in.readInt() == 1;
        // writeByteArray and createByteArray keep a null session key null.
        sessionKey = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(macAdress);
        dest.writeString(meshName);
        dest.writeInt(meshAddress);
        dest.writeInt(vendorId);
        dest.writeString(productId);
        dest.writeString(version);
        dest.writeInt(rssi);
        dest.writeInt(wifi ? 1 : 0);
        dest.writeByteArray(sessionKey);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Required by Parcelable; getParcelableArrayList uses it to rebuild each bean.
     */
    public static final Creator<SearchDeviceBean> CREATOR = new Creator<SearchDeviceBean>() {
        @Override
        public SearchDeviceBean createFromParcel(Parcel in) {
            return new SearchDeviceBean(in);
        }

        @Override
        public SearchDeviceBean[] newArray(int size) {
            return new SearchDeviceBean[size];
        }
    };

    public String getMacAdress() {
        return macAdress;
    }

    public void setMacAdress(String macAdress) {
        this.macAdress = macAdress;
    }

    public String getMeshName() {
        return meshName;
    }

    public void setMeshName(String meshName) {
        this.meshName = meshName;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }
}
