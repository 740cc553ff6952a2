/** Stand-in for the maker's yyscreencutlibrary (not available): event posted on EventBus to bring the app's main screen back. */
package com.brabevel.yyscreencutlibrary;

public class ShowMainActivity {
    public ShowMainActivity() { }
}
