package com.syteno.stencil.bean;

/**
 * What the cloud knows of a device's connection: its network name, signal, IP and MAC (each
 * missing when unknown).
 */
public class DevInfoBean {

    /**
     * Each field is typed Object, so a value keeps whatever type it was parsed as; read it as text
     * rather than casting.
     */
    private Object devNetName;
    private Object devStrength;
    private Object devIp;
    private Object mac;

    public Object getDevNetName() {
        return devNetName;
    }

    public void setDevNetName(Object devNetName) {
        this.devNetName = devNetName;
    }

    public Object getDevStrength() {
        return devStrength;
    }

    public void setDevStrength(Object devStrength) {
        this.devStrength = devStrength;
    }

    public Object getDevIp() {
        return devIp;
    }

    public void setDevIp(Object devIp) {
        this.devIp = devIp;
    }

    public Object getMac() {
        return mac;
    }

    public void setMac(Object mac) {
        this.mac = mac;
    }
}
