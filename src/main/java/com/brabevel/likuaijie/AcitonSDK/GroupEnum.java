/*
 * Three groups, and each chooser entry is tagged with one of them.
 */
package com.brabevel.likuaijie.AcitonSDK;

/**
 * 动作分组：APP、快捷工具、手机设置
 */
public enum GroupEnum {
    APP, TOOL, SYSTEM
}
