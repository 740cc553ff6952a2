/*
 * Carries the parameters one action needs, such as a package name, a phone number, a web address,
 * a URL scheme or a progress value. ActionBeanSqlUtil turns it to and from JSON with Gson.
 */
package com.brabevel.likuaijie.AcitonSDK;

/**
 * The input an action needs to run, kept as JSON inside ActionBean.
 */
public class DetailBean {
    /**
     * Gson writes these fields under their names, so renaming one makes rows already saved read
     * back with that value unset.
     */
    private String packName;
    private String appName;
    private String callNum;
    private String web;
    private String urlScheme;
    private int progress;

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCallNum() {
        return callNum;
    }

    public void setCallNum(String callNum) {
        this.callNum = callNum;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getUrlScheme() {
        return urlScheme;
    }

    public void setUrlScheme(String urlScheme) {
        this.urlScheme = urlScheme;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
