package com.brabevel.likuaijie.BaseUI;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.brabevel.likuaijie.App.MyApp;

/**
 * Every activity is tracked by MyApp so that MyApp.exit() can finish it.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        MyApp.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
