/*
 * A mutable holder for six camera strings whose identity rests on p2p_uuid alone. equals and
 * hashCode read only that field, so beans with the same p2p_uuid but a different sn, ip or mac are
 * equal and act as one key in sets and maps.
 */
package com.tuya.camera.bean;

public class ZZCameraBean {

    String  p2p_uuid;
    String  sn;
    String  ip;
    String  mac;
    String  gw;
    String  pid;

    public String getP2p_uuid() {
        return p2p_uuid;
    }

    public void setP2p_uuid(String p2p_uuid) {
        this.p2p_uuid = p2p_uuid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getGw() {
        return gw;
    }

    public void setGw(String gw) {
        this.gw = gw;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes instead of using instanceof means an instance of a subclass never
        // equals a ZZCameraBean.
        if (o == null || getClass() != o.getClass()) return false;

        ZZCameraBean that = (ZZCameraBean) o;

        // Two beans whose p2p_uuid values are both null count as equal.
        return p2p_uuid != null ? p2p_uuid.equals(that.p2p_uuid) : that.p2p_uuid == null;

    }

    @Override
    public String toString() {
        return "ZZCameraBean{" +
                "p2p_uuid='" + p2p_uuid + '\'' +
                ", sn='" + sn + '\'' +
                ", ip='" + ip + '\'' +
                ", mac='" + mac + '\'' +
                ", gw='" + gw + '\'' +
                ", pid='" + pid + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // A null p2p_uuid hashes to 0, which matches the null case in equals.
        return p2p_uuid != null ? p2p_uuid.hashCode() : 0;
    }
}
