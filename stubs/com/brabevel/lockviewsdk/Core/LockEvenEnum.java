/** Stand-in for the maker's lockviewsdk (not available): the lock / key events reported to the app. */
package com.brabevel.lockviewsdk.Core;

public enum LockEvenEnum {
    SCREEN_ON("亮屏"),
    SCREEN_OFF("熄屏"),
    SCREEN_UnLock("解锁"),
    Key_Home("Home键"),
    Key_Recent("最近任务键");

    private final String name;

    LockEvenEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
