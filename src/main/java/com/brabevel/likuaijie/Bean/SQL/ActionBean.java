/*
 * Holds one saved action as ActionBeanSqlUtil stores it: its id, type name, display name, optional
 * icon text, sort position and DetailBean input.
 */
package com.brabevel.likuaijie.Bean.SQL;

import com.brabevel.likuaijie.AcitonSDK.DetailBean;

/**
 * 一个动作：类型是 ActionEnum 的名字，图标是 base64 PNG（可为空）
 */
public class ActionBean {
    /**
     * Primary key of the table, so saving another bean with the same id replaces this row.
     */
    private String actionID;
    /**
     * Must match an ActionEnum constant name exactly, because ImgUtil.setAutoIcon passes it to
     * valueOf.
     */
    private String actionType;
    private String actionName;
    private String actionIcon;
    /**
     * Smaller values come first in every query.
     */
    private int sortNum;
    private DetailBean detailBean;

    public ActionBean() {
    }

    public String getActionID() {
        return actionID;
    }

    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionIcon() {
        return actionIcon;
    }

    public void setActionIcon(String actionIcon) {
        this.actionIcon = actionIcon;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public DetailBean getDetailBean() {
        return detailBean;
    }

    public void setDetailBean(DetailBean detailBean) {
        this.detailBean = detailBean;
    }
}
