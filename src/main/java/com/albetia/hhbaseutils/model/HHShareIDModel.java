/*
 * A plain holder, with getters and setters, for a QQ app name and the app IDs for QQ, Sina Weibo
 * and WeChat; each value is null until set.
 */
package com.albetia.hhbaseutils.model;

/**
 * 三方分享平台的应用ID
 */
public class HHShareIDModel {
    private String qq;
    private String qqName;
    private String sina;
    private String weixin;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQqName() {
        return qqName;
    }

    public void setQqName(String qqName) {
        this.qqName = qqName;
    }

    public String getSina() {
        return sina;
    }

    public void setSina(String sina) {
        this.sina = sina;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
