/*
 * Callback that reports whether an operation succeeded, with a string value.
 */
package com.brabevel.likuaijie.inteface;

public interface OnBasicListener {
    void result(boolean isSuccess, String value);
}
