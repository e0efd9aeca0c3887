/*
 * Holds three string values, the image, the package id and vip, all set by the constructor. Each
 * can be read and replaced through its getter and setter. vip is stored as a String rather than a
 * boolean, so callers interpret it.
 */
package com.calnovo;

public class TxJavabea {

    private String img111;
    private String packageid;
    private String vip;

    public TxJavabea(String img111, String packageid, String vip) {
        this.img111 = img111;
        this.packageid = packageid;
        this.vip = vip;
    }

    public String getImg111() {
        return img111;
    }

    public void setImg111(String img111) {
        this.img111 = img111;
    }

    public String getPackageid() {
        return packageid;
    }

    public void setPackageid(String packageid) {
        this.packageid = packageid;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
