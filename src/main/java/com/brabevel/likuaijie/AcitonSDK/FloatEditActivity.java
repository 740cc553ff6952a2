/*
 * Shows one action-chooser fragment at a time under three tab buttons. Each tap builds a new
 * fragment from the tab index and the action id taken from the intent.
 */
package com.brabevel.likuaijie.AcitonSDK;

import android.os.Bundle;
import android.view.View;

import com.brabevel.likuaijie.BaseUI.BaseActivity;
import com.brabevel.likuaijie.R;

/**
 * 添加或替换动作：三个标签页（快捷工具、应用、手机设置），替换时带 "actionID"
 */
public class FloatEditActivity extends BaseActivity implements View.OnClickListener {
    private String mActionID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_edit);
        // Stays null when the intent has no such extra, and every fragment built here receives it
        // as it is.
        mActionID = getIntent().getStringExtra("actionID");
        findViewById(R.id.id_tab_tool).setOnClickListener(this);
        findViewById(R.id.id_tab_app).setOnClickListener(this);
        findViewById(R.id.id_tab_system).setOnClickListener(this);
        // After recreation the fragment manager restores the last fragment, so the first tab is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tab_tool:
                showTab(0);
                break;
            case R.id.id_tab_app:
                showTab(1);
                break;
            case R.id.id_tab_system:
                showTab(2);
                break;
        }
    }

    private void showTab(int type) {
        // replace removes the current fragment, so tapping the same tab again builds a new one
        // with fresh state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_container, new BindFragmentAction(this, mActionID, type))
                .commit();
    }
}
