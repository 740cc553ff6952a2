/*
 * Defines the catalogue of shortcut actions as enum constants, each grouped under a GroupEnum and
 * carrying a display name, remark, drawable icon, two feature flags, a minimum Android API level,
 * a detail flag and a tint flag. Callers read these values through getters. Every field also has a
 * setter, and because each enum constant is a single shared instance, a setter's change is seen by
 * every user of that constant for as long as the process runs.
 */
package com.brabevel.likuaijie.AcitonSDK;

import android.os.Build;

import com.brabevel.likuaijie.R;

/**
 * 指令枚举 各类动作
 **/
public enum ActionEnum {
    //APP功能
    APP_OPEN(GroupEnum.APP, "打开APP", "", R.drawable.app_open, false, false, Build.VERSION_CODES.O, true,false),//打开APP

    //快捷工具
    TOOL_Scan(GroupEnum.TOOL, "文档扫描", "", R.drawable.a_scan, false, false, Build.VERSION_CODES.O, false, false),
    /**
     * Arguments map by position to the constructor: group, name, remark, icon, isAs, isVip,
     * minimum API, hasDetail, colorTint. In every constant here the remark is "" and isAs, isVip
     * and colorTint are false.
     */
    TOOL_PDF(GroupEnum.TOOL, "PDF转图片", "", R.drawable.a_pdf, false, false, Build.VERSION_CODES.O, false, false),
    TOOL_Lock(GroupEnum.TOOL, "模拟锁屏", "", R.drawable.a_lock, false, false, Build.VERSION_CODES.O, false, false),
    /**
     * The two screenshot entries pass hasDetail as true. Scan, PDF, Lock and the WeChat and Alipay
     * entries pass false.
     */
    TOOL_CUT_FULL(GroupEnum.TOOL, "全屏截图", "", R.drawable.cut_full, false, false, Build.VERSION_CODES.O, true, false),
    TOOL_CUT_RECT(GroupEnum.TOOL, "区域截图", "", R.drawable.cut_rect, false, false, Build.VERSION_CODES.O, true, false),
    TOOL_CALL(GroupEnum.TOOL, "打电话", "", R.drawable.kuai_call, false, false, Build.VERSION_CODES.O, true, false),
    TOOL_WX_SAO(GroupEnum.TOOL, "微信扫一扫", "", R.drawable.wx01, false, false, Build.VERSION_CODES.O, false, false),
    TOOL_ZFB_SAO(GroupEnum.TOOL, "支付宝扫一扫", "", R.drawable.zfb_01, false, false, Build.VERSION_CODES.O, false, false),
    TOOL_ZFB_SHOU(GroupEnum.TOOL, "支付宝收钱", "", R.drawable.zfb_03, false, false, Build.VERSION_CODES.O, false, false),
    TOOL_ZFB_FU(GroupEnum.TOOL, "支付宝付钱", "", R.drawable.zfb_02, false, false, Build.VERSION_CODES.O, false, false),
    TOOL_WEB(GroupEnum.TOOL, "打开网页", "", R.drawable.web, false, false, Build.VERSION_CODES.O, true, false),//打开网页
    TOOL_URL_SCHEME(GroupEnum.TOOL, "打开URL Scheme", "", R.drawable.url_scheme, false, false, Build.VERSION_CODES.O, true, false),
    TOOL_CAMERA(GroupEnum.TOOL, "相机", "", R.drawable.a_camera, false, false, Build.VERSION_CODES.O, true, false),//相机
    TOOL_PHOTO(GroupEnum.TOOL, "图册", "", R.drawable.a_photo, false, false, Build.VERSION_CODES.O, true, false),
    TOOL_LIGHT(GroupEnum.TOOL, "手电筒", "", R.drawable.a_light, false, false, Build.VERSION_CODES.O, true, false),//手电筒

    //手机设置
    SYSTEM_WIFI(GroupEnum.SYSTEM, "wifi控制", "", R.drawable.setting_wifi, false, false, Build.VERSION_CODES.O, true, false),
    SYSTEM_BLUE(GroupEnum.SYSTEM, "蓝牙控制", "", R.drawable.setting_blue, false, false, Build.VERSION_CODES.O, true, false),
    SYSTEM_VOLUME_NUM(GroupEnum.SYSTEM, "音量大小", "", R.drawable.set_volume, false, false, Build.VERSION_CODES.O, true, false),
    SYSTEM_SCREEN_NUM(GroupEnum.SYSTEM, "屏幕亮度", "", R.drawable.screen_ligth, false, false, Build.VERSION_CODES.O, true, false),
    /**
     * The three ringer-mode entries pass hasDetail as false. WiFi, Bluetooth, volume and
     * brightness above pass true.
     */
    SYSTEM_MODEL_QUEIT(GroupEnum.SYSTEM, "静音模式", "", R.drawable.setting_queit, false, false, Build.VERSION_CODES.O, false, false),
    SYSTEM_MODEL_VIBRARY(GroupEnum.SYSTEM, "振动模式", "", R.drawable.setting_vibrate, false, false, Build.VERSION_CODES.O, false, false),
    SYSTEM_MODEL_STANDER(GroupEnum.SYSTEM, "标准模式", "", R.drawable.setting_standard, false, false, Build.VERSION_CODES.O, false, false),
    /**
     * This lone semicolon ends the constant list and is required because fields and a constructor
     * follow it.
     */
    ;


    /**
     * None of these fields are final, so the setters below rewrite state on a shared constant
     * rather than on a copy.
     */
    private GroupEnum groupType;
    private String actionName;
    private String actionRemark;//快捷方式备注
    private int actionImg;//快捷方式图标
    private boolean isAs;
    private boolean isVip;
    /**
     * Every constant declared here passes Build.VERSION_CODES.O (API 26).
     */
    private int AndroidOS;
    /**
     * Set to true for entries that open an extra settings step, such as APP_OPEN, TOOL_WEB and
     * SYSTEM_WIFI.
     */
    private boolean hasDetail;//是否有详情可设置
    private boolean colorTint;

    /**
     * Enum constructors are implicitly private and run once per constant when the class loads. The
     * constant list above is therefore the only source of initial values.
     */
    ActionEnum(GroupEnum groupType, String actionName, String actionRemark, int actionImg, boolean isAs, boolean isVip, int androidOS, boolean hasDetail, boolean colorTint) {
        this.groupType = groupType;
        this.actionName = actionName;
        this.actionRemark = actionRemark;
        this.actionImg = actionImg;
        this.isAs = isAs;
        this.isVip = isVip;
        // The capitalised field name differs from the parameter, so no "this." is needed here.
        AndroidOS = androidOS;
        this.hasDetail = hasDetail;
        this.colorTint = colorTint;
    }

    public GroupEnum getGroupType() {
        return groupType;
    }

    /**
     * Reassigning the group of a constant affects every place that groups or filters actions by
     * getGroupType().
     */
    public void setGroupType(GroupEnum groupType) {
        this.groupType = groupType;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionRemark() {
        return actionRemark;
    }

    public void setActionRemark(String actionRemark) {
        this.actionRemark = actionRemark;
    }

    public int getActionImg() {
        return actionImg;
    }

    public void setActionImg(int actionImg) {
        this.actionImg = actionImg;
    }

    public boolean isAs() {
        return isAs;
    }

    public void setAs(boolean as) {
        isAs = as;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * Returns Build.VERSION_CODES.O for each constant unless setAndroidOS has changed it at
     * runtime.
     */
    public int getAndroidOS() {
        return AndroidOS;
    }

    public void setAndroidOS(int androidOS) {
        AndroidOS = androidOS;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    public boolean isColorTint() {
        return colorTint;
    }

    public void setColorTint(boolean colorTint) {
        this.colorTint = colorTint;
    }
}
