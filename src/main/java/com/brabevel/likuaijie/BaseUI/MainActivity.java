/*
 * Entry screen that asks MyApp to set up its services, ads and floating ball, then shows the saved
 * actions in a grid with settings, help and exit buttons. The actions come from ActionBeanSqlUtil
 * in sortNum order.
 */
package com.brabevel.likuaijie.BaseUI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabevel.likuaijie.Adapter.ActionAdapter;
import com.brabevel.likuaijie.App.MyApp;
import com.brabevel.likuaijie.Bean.SQL.ActionBeanSqlUtil;
import com.brabevel.likuaijie.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * 主界面：启动各 SDK 和悬浮球，网格显示已保存的动作
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private SwipeMenuRecyclerView mIdGridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These three calls run on every creation of this activity, including recreation after a
        // configuration change, and they run before the layout is set.
        MyApp.getInstance().init();
        MyApp.getInstance().initAD();
        MyApp.getInstance().showFloatView();
        setContentView(R.layout.activity_main);
        mIdGridview = findViewById(R.id.id_gridview);
        findViewById(R.id.id_setting).setOnClickListener(this);
        findViewById(R.id.id_help).setOnClickListener(this);
        findViewById(R.id.id_exit).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so an action added in FloatEditActivity shows at once.
        mIdGridview.setAdapter(new ActionAdapter(this, mIdGridview, ActionBeanSqlUtil.getInstance().searchAll()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_setting:
                startActivity(new Intent(this, BindSettingActivity.class));
                break;
            case R.id.id_help:
                startActivity(new Intent(this, BindHelpActivity.class));
                break;
            case R.id.id_exit:
                // Exit is left to MyApp instead of finishing only this activity.
                MyApp.getInstance().exit();
                break;
        }
    }
}
