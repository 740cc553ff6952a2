/*
 * Shows a static help screen whose only behavior is the title bar's back action, which closes the
 * activity; title and menu taps are ignored.
 */
package com.brabevel.likuaijie.BaseUI;

import android.os.Bundle;
import android.view.View;

import com.brabevel.likuaijie.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class BindHelpActivity extends BaseActivity {


    TitleBarView mIdTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_help);

        initView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }
        });

    }

    private void initView() {
        // Must run after setContentView, since findViewById searches the inflated layout and
        // returns null before it exists.
        mIdTitleBar =  findViewById(R.id.id_title_bar);
    }

}
