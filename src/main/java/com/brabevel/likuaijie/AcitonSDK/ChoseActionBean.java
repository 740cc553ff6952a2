/*
 * Holds one entry of the action chooser: its group and ActionEnum type, a display name and remark,
 * an image resource id, several flags and an Android version number, all set once by the
 * constructor. Only the drawable can change after construction.
 */
package com.brabevel.likuaijie.AcitonSDK;

import android.graphics.drawable.Drawable;

/**
 * One row of the action chooser in BindFragmentAction.
 */
public class ChoseActionBean {
    private GroupEnum groupType;
    private ActionEnum actionType;
    private String actionName;
    private String actionRemark;
    /**
     * A drawable resource id, kept apart from the drawable field below.
     */
    private int actionImg;
    private boolean isAs;
    private boolean isVip;
    private int androidOS;
    private boolean hasDetail;
    /**
     * Null until setDrawable is called, because the constructor does not set it.
     */
    private Drawable drawable;

    public ChoseActionBean(GroupEnum groupType, ActionEnum actionType, String actionName, String actionRemark, int actionImg, boolean isAs, boolean isVip, int androidOS, boolean hasDetail) {
        this.groupType = groupType;
        this.actionType = actionType;
        this.actionName = actionName;
        this.actionRemark = actionRemark;
        this.actionImg = actionImg;
        this.isAs = isAs;
        this.isVip = isVip;
        this.androidOS = androidOS;
        this.hasDetail = hasDetail;
    }

    public ActionEnum getActionType() {
        return actionType;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionRemark() {
        return actionRemark;
    }

    public int getActionImg() {
        return actionImg;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
