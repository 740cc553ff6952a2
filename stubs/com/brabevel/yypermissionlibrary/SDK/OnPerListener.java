/** Stand-in for the maker's yypermissionlibrary (not available): the answer of a permission check. */
package com.brabevel.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isSuccess, String message);
}
